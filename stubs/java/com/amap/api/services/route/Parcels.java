/*
 * Part of the AMap route-search stand-in (the SDK's searches are a server that is not part of this
 * build): how its result classes write points and stations to a Parcel. Not an SDK class.
 */
package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Writes and reads points, stations and dates in a fixed order that the route classes' Parcel
 * constructors must match: a null point or station is a 0 byte (else 1 then its fields), a null
 * list is count -1, and a null date is Long.MIN_VALUE.
 */
final class Parcels {
    private Parcels() {
    }

    static void writePoint(Parcel dest, LatLonPoint point) {
        dest.writeByte((byte) (point == null ? 0 : 1));
        if (point != null) {
            dest.writeDouble(point.getLatitude());
            dest.writeDouble(point.getLongitude());
        }
    }

    static LatLonPoint readPoint(Parcel in) {
        return in.readByte() == 0 ? null : new LatLonPoint(in.readDouble(), in.readDouble());
    }

    static void writePoints(Parcel dest, List<LatLonPoint> points) {
        dest.writeInt(points == null ? -1 : points.size());
        if (points != null) {
            for (LatLonPoint p : points) {
                writePoint(dest, p);
            }
        }
    }

    static List<LatLonPoint> readPoints(Parcel in) {
        int count = in.readInt();
        if (count < 0) {
            return null;
        }
        List<LatLonPoint> points = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            points.add(readPoint(in));
        }
        return points;
    }

    static void writeStation(Parcel dest, BusStationItem station) {
        dest.writeByte((byte) (station == null ? 0 : 1));
        if (station != null) {
            dest.writeString(station.getBusStationId());
            dest.writeString(station.getBusStationName());
            writePoint(dest, station.getLatLonPoint());
            dest.writeString(station.getCityCode());
        }
    }

    static BusStationItem readStation(Parcel in) {
        if (in.readByte() == 0) {
            return null;
        }
        return new BusStationItem(in.readString(), in.readString(), readPoint(in), in.readString());
    }

    static void writeStations(Parcel dest, List<BusStationItem> stations) {
        dest.writeInt(stations == null ? -1 : stations.size());
        if (stations != null) {
            for (BusStationItem s : stations) {
                writeStation(dest, s);
            }
        }
    }

    static List<BusStationItem> readStations(Parcel in) {
        int count = in.readInt();
        if (count < 0) {
            return null;
        }
        List<BusStationItem> stations = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            stations.add(readStation(in));
        }
        return stations;
    }

    static void writeDate(Parcel dest, Date date) {
        dest.writeLong(date == null ? Long.MIN_VALUE : date.getTime());
    }

    static Date readDate(Parcel in) {
        long time = in.readLong();
        return time == Long.MIN_VALUE ? null : new Date(time);
    }
}
