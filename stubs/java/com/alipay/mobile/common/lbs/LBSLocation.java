/*
 * Stand-in for mPaaS LBS's LBSLocation (the mini-app host's location result, not served by Maven
 * Central; location is a device that does not exist on this host). The getters this project
 * reads; LBSLocationManagerProxy fills it from a device fix.
 */
package com.alipay.mobile.common.lbs;

import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

public class LBSLocation {
    private double latitude;
    private double longitude;
    /**
     * Nothing sets accuracy, altitude or bearing, so their getters always give 0 here, while the
     * host fills them from the device's fix.
     */
    private float accuracy;
    private double altitude;
    private float bearing;
    private Long locationtime;
    private String country = "";
    private String province = "";
    private String city = "";
    private String cityAdcode = "";
    private String district = "";
    private String districtAdcode = "";
    private String adCode = "";
    private String street = "";
    private String address = "";
    private String aoiname = "";
    private boolean cache;
    private boolean reGeocoded;
    private ReGeocodeResult reGeocodeResult;

    LBSLocation(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationtime = time;
    }

    void setPlace(String province, String city, String cityAdcode, String district, String adCode,
                  String street, String address, String aoiname) {
        this.province = province;
        this.city = city;
        this.cityAdcode = cityAdcode;
        this.district = district;
        this.districtAdcode = adCode;
        this.adCode = adCode;
        this.street = street;
        this.address = address;
        this.aoiname = aoiname;
        this.reGeocoded = address != null && !address.isEmpty();
    }

    void setCache(boolean cache) {
        this.cache = cache;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public Long getLocationtime() {
        return locationtime;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityAdcode() {
        return cityAdcode;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictAdcode() {
        return districtAdcode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getAoiname() {
        return aoiname;
    }

    public boolean isCache() {
        return cache;
    }

    public boolean isReGeocoded() {
        return reGeocoded;
    }

    public ReGeocodeResult getReGeocodeResult() {
        return reGeocodeResult;
    }

    /** Whether the AMap app gave the fix; never here. */
    public boolean getIsGetAMapAPP() {
        return false;
    }

    /* The host's encrypted copies of the raw signals. No signals are collected here, so all are null. */

    public String getEncryptLocation() {
        return null;
    }

    public String getFineLocation() {
        return null;
    }

    public String getFineLocationkey() {
        return null;
    }

    public String getCorseLocation() {
        return null;
    }

    public String getCorseLocationkey() {
        return null;
    }

    public String getWifiLocation() {
        return null;
    }

    public String getWifiLocationkey() {
        return null;
    }

    public String getCellInfo() {
        return null;
    }

    public String getCellInfokey() {
        return null;
    }
}
