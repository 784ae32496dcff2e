/*
 * Stand-in for AMap's RouteBusWalkItem (AMap search SDK, not served by Maven Central; its searches
 * are a server that is not part of this build). The walk of a bus step: from its origin to its
 * destination, with its walk steps.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteBusWalkItem extends Path implements Parcelable {
    private LatLonPoint origin;
    private LatLonPoint destination;
    private List<WalkStep> steps = new ArrayList<>();

    public RouteBusWalkItem() {
    }

    protected RouteBusWalkItem(Parcel in) {
        super(in);
        origin = Parcels.readPoint(in);
        destination = Parcels.readPoint(in);
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            WalkStep step = new WalkStep();
            step.setInstruction(in.readString());
            step.setDistance(in.readFloat());
            step.setDuration(in.readFloat());
            step.setPolyline(Parcels.readPoints(in));
            steps.add(step);
        }
    }

    public LatLonPoint getOrigin() {
        return origin;
    }

    public void setOrigin(LatLonPoint origin) {
        this.origin = origin;
    }

    public LatLonPoint getDestination() {
        return destination;
    }

    public void setDestination(LatLonPoint destination) {
        this.destination = destination;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }

    public void setSteps(List<WalkStep> steps) {
        this.steps = steps;
    }

    /**
     * Each walk step goes into the parcel as its instruction, distance, duration and polyline
     * only. AMap's WalkStep also has a road, an orientation and an action, and a parcel written
     * here does not carry them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writePath(dest);
        Parcels.writePoint(dest, origin);
        Parcels.writePoint(dest, destination);
        dest.writeInt(steps.size());
        for (WalkStep step : steps) {
            dest.writeString(step.getInstruction());
            dest.writeFloat(step.getDistance());
            dest.writeFloat(step.getDuration());
            Parcels.writePoints(dest, step.getPolyline());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RouteBusWalkItem> CREATOR = new Creator<RouteBusWalkItem>() {
        @Override
        public RouteBusWalkItem createFromParcel(Parcel in) {
            return new RouteBusWalkItem(in);
        }

        @Override
        public RouteBusWalkItem[] newArray(int size) {
            return new RouteBusWalkItem[size];
        }
    };
}
