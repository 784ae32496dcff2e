/*
 * Stand-in for AMap's BusStep (AMap search SDK, not served by Maven Central; its searches are a
 * server that is not part of this build). One step of a bus plan: the walk to it, then a ride on
 * one of its lines (or none, for the last walk). Railway and taxi steps, which the stand-in's
 * searches never make, are not written to a Parcel.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BusStep implements Parcelable {
    private RouteBusWalkItem walk;
    private List<RouteBusLineItem> busLines = new ArrayList<>();
    private Doorway entrance;
    private Doorway exit;
    private RouteRailwayItem railway;
    private TaxiItem taxi;

    public BusStep() {
    }

    protected BusStep(Parcel in) {
        walk = in.readParcelable(RouteBusWalkItem.class.getClassLoader());
        busLines = in.createTypedArrayList(RouteBusLineItem.CREATOR);
        entrance = in.readParcelable(Doorway.class.getClassLoader());
        exit = in.readParcelable(Doorway.class.getClassLoader());
    }

    public RouteBusWalkItem getWalk() {
        return walk;
    }

    public void setWalk(RouteBusWalkItem walk) {
        this.walk = walk;
    }

    public List<RouteBusLineItem> getBusLines() {
        return busLines;
    }

    public void setBusLines(List<RouteBusLineItem> busLines) {
        this.busLines = busLines;
    }

    /** The first line of the step, or null. */
    public RouteBusLineItem getBusLine() {
        return busLines == null || busLines.isEmpty() ? null : busLines.get(0);
    }

    public Doorway getEntrance() {
        return entrance;
    }

    public void setEntrance(Doorway entrance) {
        this.entrance = entrance;
    }

    public Doorway getExit() {
        return exit;
    }

    public void setExit(Doorway exit) {
        this.exit = exit;
    }

    public RouteRailwayItem getRailway() {
        return railway;
    }

    public void setRailway(RouteRailwayItem railway) {
        this.railway = railway;
    }

    public TaxiItem getTaxi() {
        return taxi;
    }

    public void setTaxi(TaxiItem taxi) {
        this.taxi = taxi;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(walk, flags);
        dest.writeTypedList(busLines);
        dest.writeParcelable(entrance, flags);
        dest.writeParcelable(exit, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BusStep> CREATOR = new Creator<BusStep>() {
        @Override
        public BusStep createFromParcel(Parcel in) {
            return new BusStep(in);
        }

        @Override
        public BusStep[] newArray(int size) {
            return new BusStep[size];
        }
    };
}
