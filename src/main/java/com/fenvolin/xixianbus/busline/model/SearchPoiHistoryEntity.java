package com.fenvolin.xixianbus.busline.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A place picked from a place search, as PlanHistoryDatabase stores it in search_poi_history_table
 * (written from its callers and that table's CREATE statement).
 */
@Entity(indices = {@Index(unique = true, value = {"addressName"})}, tableName = "search_poi_history_table")
public class SearchPoiHistoryEntity {
    // With autoGenerate, an entity inserted while id is 0 gets a new key from SQLite.
    @PrimaryKey(autoGenerate = true)
    public int id;
    // NonNull makes these NOT NULL columns, and addressName also carries the unique index, so no
    // two rows share a name.
    @NonNull
    public String addressName;
    @NonNull
    public String address;
    public double lat;
    public double lng;
    public long lastQueryTimes;

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getLastQueryTimes() {
        return lastQueryTimes;
    }

    public void setLastQueryTimes(long lastQueryTimes) {
        this.lastQueryTimes = lastQueryTimes;
    }
}
