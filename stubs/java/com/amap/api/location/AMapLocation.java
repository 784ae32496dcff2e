/*
 * Stand-in for AMap's AMapLocation (AMap location SDK, not served by Maven Central; location is a
 * device that does not exist on this host). One fix, or an error code with its text. Only the
 * getters this project calls, and a constructor for the position a test or the start command gives.
 */
package com.amap.api.location;

/**
 * This stub extends nothing, unlike AMap's AMapLocation, which extends android.location.Location,
 * so the Location members are not available on it.
 */
public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    /** No position source: nothing set the device position (see AMapLocationClient). */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private final double latitude;
    private final double longitude;
    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String address = "";
    private String poiName = "";
    private String street = "";
    private String aoiName = "";

    public AMapLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** A failed fix. */
    public static AMapLocation error(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation(0, 0);
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        return location;
    }

    /** Sets the place names of a fix: any argument may be null, which leaves it empty. */
    public AMapLocation setPlace(String province, String city, String cityCode, String district,
                                 String adCode, String street, String address, String poiName, String aoiName) {
        this.province = nonNull(province);
        this.city = nonNull(city);
        this.cityCode = nonNull(cityCode);
        this.district = nonNull(district);
        this.adCode = nonNull(adCode);
        this.street = nonNull(street);
        this.address = nonNull(address);
        this.poiName = nonNull(poiName);
        this.aoiName = nonNull(aoiName);
        return this;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getStreet() {
        return street;
    }

    public String getAoiName() {
        return aoiName;
    }

    @Override
    public String toString() {
        return errorCode == LOCATION_SUCCESS
                ? "AMapLocation{" + latitude + "," + longitude + " " + city + " " + address + "}"
                : "AMapLocation{error " + errorCode + ": " + errorInfo + "}";
    }
}
