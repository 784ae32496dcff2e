/*
 * Stand-in for AMap's RouteBusLineItem (AMap search SDK, not served by Maven Central; its searches
 * are a server that is not part of this build). The ride of a bus step on one line: the line, the
 * boarding and alighting stations, the stations passed between them, the line followed, and its
 * distance (metres) and time (seconds).
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RouteBusLineItem extends BusLineItem implements Parcelable {
    private String busLineId;
    private String busLineName;
    private String busLineType;
    private String originatingStation;
    private String terminalStation;
    private float basicPrice;
    private Date firstBusTime;
    private Date lastBusTime;
    private BusStationItem departureBusStation;
    private BusStationItem arrivalBusStation;
    private List<BusStationItem> passStations = new ArrayList<>();
    private List<LatLonPoint> polyline = new ArrayList<>();
    private float distance;
    private float duration;

    public RouteBusLineItem() {
    }

    protected RouteBusLineItem(Parcel in) {
        busLineId = in.readString();
        busLineName = in.readString();
        busLineType = in.readString();
        originatingStation = in.readString();
        terminalStation = in.readString();
        basicPrice = in.readFloat();
        firstBusTime = Parcels.readDate(in);
        lastBusTime = Parcels.readDate(in);
        departureBusStation = Parcels.readStation(in);
        arrivalBusStation = Parcels.readStation(in);
        passStations = Parcels.readStations(in);
        polyline = Parcels.readPoints(in);
        distance = in.readFloat();
        duration = in.readFloat();
    }

    @Override
    public String getBusLineId() {
        return busLineId;
    }

    public void setBusLineId(String busLineId) {
        this.busLineId = busLineId;
    }

    @Override
    public String getBusLineName() {
        return busLineName;
    }

    public void setBusLineName(String busLineName) {
        this.busLineName = busLineName;
    }

    @Override
    public String getBusLineType() {
        return busLineType;
    }

    public void setBusLineType(String busLineType) {
        this.busLineType = busLineType;
    }

    @Override
    public String getOriginatingStation() {
        return originatingStation;
    }

    public void setOriginatingStation(String originatingStation) {
        this.originatingStation = originatingStation;
    }

    @Override
    public String getTerminalStation() {
        return terminalStation;
    }

    public void setTerminalStation(String terminalStation) {
        this.terminalStation = terminalStation;
    }

    @Override
    public float getBasicPrice() {
        return basicPrice;
    }

    /**
     * Returns the basic price, so total and basic never differ here, whereas AMap's BusLineItem
     * keeps a separate total price.
     */
    @Override
    public float getTotalPrice() {
        return basicPrice;
    }

    public void setBasicPrice(float basicPrice) {
        this.basicPrice = basicPrice;
    }

    @Override
    public Date getFirstBusTime() {
        return firstBusTime;
    }

    public void setFirstBusTime(Date firstBusTime) {
        this.firstBusTime = firstBusTime;
    }

    @Override
    public Date getLastBusTime() {
        return lastBusTime;
    }

    public void setLastBusTime(Date lastBusTime) {
        this.lastBusTime = lastBusTime;
    }

    public BusStationItem getDepartureBusStation() {
        return departureBusStation;
    }

    public void setDepartureBusStation(BusStationItem departureBusStation) {
        this.departureBusStation = departureBusStation;
    }

    public BusStationItem getArrivalBusStation() {
        return arrivalBusStation;
    }

    public void setArrivalBusStation(BusStationItem arrivalBusStation) {
        this.arrivalBusStation = arrivalBusStation;
    }

    public List<BusStationItem> getPassStations() {
        return passStations;
    }

    public void setPassStations(List<BusStationItem> passStations) {
        this.passStations = passStations;
    }

    public int getPassStationNum() {
        return passStations == null ? 0 : passStations.size();
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    /** Length of the ride in metres. */
    @Override
    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /** Time of the ride in seconds. */
    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    @Override
    public List<LatLonPoint> getDirectionsCoordinates() {
        return polyline;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busLineId);
        dest.writeString(busLineName);
        dest.writeString(busLineType);
        dest.writeString(originatingStation);
        dest.writeString(terminalStation);
        dest.writeFloat(basicPrice);
        Parcels.writeDate(dest, firstBusTime);
        Parcels.writeDate(dest, lastBusTime);
        Parcels.writeStation(dest, departureBusStation);
        Parcels.writeStation(dest, arrivalBusStation);
        Parcels.writeStations(dest, passStations);
        Parcels.writePoints(dest, polyline);
        dest.writeFloat(distance);
        dest.writeFloat(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RouteBusLineItem> CREATOR = new Creator<RouteBusLineItem>() {
        @Override
        public RouteBusLineItem createFromParcel(Parcel in) {
            return new RouteBusLineItem(in);
        }

        @Override
        public RouteBusLineItem[] newArray(int size) {
            return new RouteBusLineItem[size];
        }
    };

    @Override
    public String toString() {
        return busLineName;
    }
}
