/*
 * Holds one location fix as plain fields: coordinates, the administrative address parts, several
 * opaque location strings each paired with a key string, accuracy, timing and reverse-geocoding
 * data. Instances are filled either by create, which copies values one by one from an LBSLocation,
 * or by the Parcel constructor, which reads them back from a Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order and with the same types, because the
 * Parcel records no field names. The class exposes getters only, so a built instance is not
 * changed afterwards by this code.
 */
package com.alipay.mobile.mpaas.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

/**
 * 定位结果
 */
public class MPLocation implements Parcelable {
    //latitude and longitude
    private double latitude;//纬度
    private double longitude;//经度

    /**
     * Although deprecated, it is still copied by create, written to and read from the Parcel, and
     * printed by toString.
     */
    @Deprecated
    private String encryptLocation;//定位结果加密串
    /*
    国家
     */
    private String country;
    /*
    省
     */
    private String province;
    /*
    市
     */
    private String city;
    /*
    区
     */
    private String district;
    /*
    城市编码
     */
    @Deprecated
    private String cityCode;
    /*
    区域编码
     */
    private String adCode;

    /**
     * Filled from LBSLocation.getIsGetAMapAPP in create and returned by isGetAMapAPP.
     */
    private boolean fromAmapApp = false;//是否由高德定位sdk获取

    /**
     * These eight strings form four value and key pairs; this class only copies them from
     * LBSLocation and passes them through the Parcel, without parsing or checking them.
     */
    private String fineLocation;
    private String fineLocationkey;
    private String corseLocation;
    private String corseLocationkey;
    private String wifiLocation;
    private String wifiLocationkey;
    private String cellInfo;
    private String cellInfokey;

    private float accuracy;//精度

    private String street;//街道
    private String address;//地址

    /**
     * Boxed so that "no time" can be held as null; writeToParcel and the Parcel constructor carry
     * that null through a marker byte.
     */
    private Long locationtime;//定位时间
    private String aoiname; //兴趣点
    private String cityAdcode;//城市编码
    private String districtAdcode; //区域编码

    private boolean isCache;
    private boolean isReGeocoded;//是否逆地址解析

    /**
     * Starts at -1 and create never assigns it, so an instance built by create keeps -1; only the
     * Parcel constructor gives it another value.
     */
    private int reGeocodeLevel = -1;
    private ReGeocodeResult reGeocodeResult;

    /**
     * Like localTime, this is not set by create; it holds a value other than its default only
     * after being read back from a Parcel.
     */
    private boolean wifiCompensation = false;

    private long localTime;
    /**
     * bearing and altitude are filled by create and carried through the Parcel as the last two
     * values, but toString does not print them.
     */
    private float bearing;
    private double altitude;

    /**
     * Leaves every field at its default, with reGeocodeLevel at -1; create uses it and then
     * assigns the fields itself.
     */
    public MPLocation() {
        super();
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getAoiname() {
        return aoiname;
    }

    public String getCellInfo() {
        return cellInfo;
    }

    public String getCellInfokey() {
        return cellInfokey;
    }

    public String getCity() {
        return city;
    }

    public String getCityAdcode() {
        return cityAdcode;
    }

    public String getCorseLocation() {
        return corseLocation;
    }

    public String getCorseLocationkey() {
        return corseLocationkey;
    }

    public String getCountry() {
        return country;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictAdcode() {
        return districtAdcode;
    }

    public String getEncryptLocation() {
        return encryptLocation;
    }

    public String getFineLocation() {
        return fineLocation;
    }

    public String getFineLocationkey() {
        return fineLocationkey;
    }

    public double getLatitude() {
        return latitude;
    }

    public Long getLocationtime() {
        return locationtime;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getStreet() {
        return street;
    }

    public String getWifiLocation() {
        return wifiLocation;
    }

    public String getWifiLocationkey() {
        return wifiLocationkey;
    }

    /**
     * Returns fromAmapApp; the getter name does not match the field name.
     */
    public boolean isGetAMapAPP() {
        return fromAmapApp;
    }

    @Override
    public String toString() {
        // Prints fields in roughly the Parcel order; a null string shows as 'null' inside the
        // quotes, and reGeocodeResult is printed through its own toString.
        final StringBuffer sb = new StringBuffer("MPLocation{");
        sb.append("latitude=").append(latitude);
        sb.append(", longitude=").append(longitude);
        sb.append(", encryptLocation='").append(encryptLocation).append('\'');
        sb.append(", country='").append(country).append('\'');
        sb.append(", province='").append(province).append('\'');
        sb.append(", city='").append(city).append('\'');
        sb.append(", district='").append(district).append('\'');
        sb.append(", cityCode='").append(cityCode).append('\'');
        sb.append(", adCode='").append(adCode).append('\'');
        sb.append(", isGetAMapAPP=").append(fromAmapApp);
        sb.append(", fineLocation='").append(fineLocation).append('\'');
        sb.append(", fineLocationkey='").append(fineLocationkey).append('\'');
        sb.append(", corseLocation='").append(corseLocation).append('\'');
        sb.append(", corseLocationkey='").append(corseLocationkey).append('\'');
        sb.append(", wifiLocation='").append(wifiLocation).append('\'');
        sb.append(", wifiLocationkey='").append(wifiLocationkey).append('\'');
        sb.append(", cellInfo='").append(cellInfo).append('\'');
        sb.append(", cellInfokey='").append(cellInfokey).append('\'');
        sb.append(", accuracy=").append(accuracy);
        sb.append(", street='").append(street).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append(", locationtime=").append(locationtime);
        sb.append(", aoiname='").append(aoiname).append('\'');
        sb.append(", cityAdcode='").append(cityAdcode).append('\'');
        sb.append(", districtAdcode='").append(districtAdcode).append('\'');
        sb.append(", isCache=").append(isCache);
        sb.append(", isReGeocoded=").append(isReGeocoded);
        sb.append(", reGeocodeLevel=").append(reGeocodeLevel);
        sb.append(", reGeocodeResult=").append(reGeocodeResult);
        sb.append(", isWifiCompensation=").append(wifiCompensation);
        sb.append(", localTime=").append(localTime);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.encryptLocation);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.cityCode);
        dest.writeString(this.adCode);
        dest.writeByte(this.fromAmapApp ? (byte) 1 : (byte) 0);
        dest.writeString(this.fineLocation);
        dest.writeString(this.fineLocationkey);
        dest.writeString(this.corseLocation);
        dest.writeString(this.corseLocationkey);
        dest.writeString(this.wifiLocation);
        dest.writeString(this.wifiLocationkey);
        dest.writeString(this.cellInfo);
        dest.writeString(this.cellInfokey);
        dest.writeFloat(this.accuracy);
        dest.writeString(this.street);
        dest.writeString(this.address);
        // Writes a single 0 byte for a null time, or a 1 byte followed by the long, so a null time
        // takes 1 byte and a set time takes 1 + 8 bytes.
        if (this.locationtime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.locationtime);
        }
        dest.writeString(this.aoiname);
        dest.writeString(this.cityAdcode);
        dest.writeString(this.districtAdcode);
        dest.writeByte(this.isCache ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReGeocoded ? (byte) 1 : (byte) 0);
        dest.writeInt(this.reGeocodeLevel);
        // The nested result is written with its class name, so the reader can rebuild it or get
        // null back if it was null.
        dest.writeParcelable(this.reGeocodeResult, flags);
        dest.writeByte(this.wifiCompensation ? (byte) 1 : (byte) 0);
        dest.writeLong(this.localTime);
        dest.writeFloat(this.bearing);
        dest.writeDouble(this.altitude);
    }

    /**
     * Reads the values back in the exact order writeToParcel wrote them; a Parcel written by any
     * other layout gives wrong values without an error.
     */
    public MPLocation(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.encryptLocation = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.cityCode = in.readString();
        this.adCode = in.readString();
        this.fromAmapApp = in.readByte() != 0;
        this.fineLocation = in.readString();
        this.fineLocationkey = in.readString();
        this.corseLocation = in.readString();
        this.corseLocationkey = in.readString();
        this.wifiLocation = in.readString();
        this.wifiLocationkey = in.readString();
        this.cellInfo = in.readString();
        this.cellInfokey = in.readString();
        this.accuracy = in.readFloat();
        this.street = in.readString();
        this.address = in.readString();
        // Mirrors the marker byte: 0 means no long follows and the time stays null; any other
        // value means the next 8 bytes are the time.
        if (in.readByte() == 0) {
            this.locationtime = null;
        } else {
            this.locationtime = in.readLong();
        }
        this.aoiname = in.readString();
        this.cityAdcode = in.readString();
        this.districtAdcode = in.readString();
        this.isCache = in.readByte() != 0;
        this.isReGeocoded = in.readByte() != 0;
        this.reGeocodeLevel = in.readInt();
        // The class loader of ReGeocodeResult is passed so that the nested Parcelable's class can
        // be found when it is rebuilt.
        this.reGeocodeResult = in.readParcelable(ReGeocodeResult.class.getClassLoader());
        this.wifiCompensation = in.readByte() != 0;
        this.localTime = in.readLong();
        this.bearing = in.readFloat();
        this.altitude = in.readDouble();
    }

    /**
     * Android looks up this static field to rebuild MPLocation objects and arrays from a Parcel;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<MPLocation> CREATOR = new Creator<MPLocation>() {
        @Override
        public MPLocation createFromParcel(Parcel source) {
            return new MPLocation(source);
        }

        @Override
        public MPLocation[] newArray(int size) {
            return new MPLocation[size];
        }
    };

    /**
     * Returns null for a null input; otherwise it copies each value from the LBSLocation getters
     * into a new instance, leaving cityCode, reGeocodeLevel, wifiCompensation and localTime at
     * their defaults. reGeocodeResult is assigned by reference, so both objects then point to the
     * same result.
     */
    public static MPLocation create(LBSLocation lbsLocation) {
        if (lbsLocation == null){
            return null;
        }
        MPLocation mpLocation = new MPLocation();
        mpLocation.accuracy = lbsLocation.getAccuracy();
        mpLocation.adCode = lbsLocation.getAdCode();
        mpLocation.address = lbsLocation.getAddress();
        mpLocation.aoiname = lbsLocation.getAoiname();
        mpLocation.cellInfo = lbsLocation.getCellInfo();
        mpLocation.cellInfokey = lbsLocation.getCellInfokey();
        mpLocation.city = lbsLocation.getCity();
        mpLocation.country = lbsLocation.getCountry();
        mpLocation.cityAdcode = lbsLocation.getCityAdcode();
        mpLocation.corseLocation = lbsLocation.getCorseLocation();
        mpLocation.corseLocationkey = lbsLocation.getCorseLocationkey();
        mpLocation.district = lbsLocation.getDistrict();
        mpLocation.districtAdcode = lbsLocation.getDistrictAdcode();
        mpLocation.encryptLocation = lbsLocation.getEncryptLocation();
        mpLocation.fineLocation = lbsLocation.getFineLocation();
        mpLocation.fineLocationkey = lbsLocation.getFineLocationkey();
        mpLocation.fromAmapApp = lbsLocation.getIsGetAMapAPP();
        mpLocation.latitude = lbsLocation.getLatitude();
        mpLocation.locationtime = lbsLocation.getLocationtime();
        mpLocation.longitude = lbsLocation.getLongitude();
        mpLocation.province = lbsLocation.getProvince();
        mpLocation.street = lbsLocation.getStreet();
        mpLocation.wifiLocation = lbsLocation.getWifiLocation();
        mpLocation.wifiLocationkey = lbsLocation.getWifiLocationkey();
        mpLocation.isCache = lbsLocation.isCache();
        mpLocation.fromAmapApp = lbsLocation.getIsGetAMapAPP();
        mpLocation.isReGeocoded = lbsLocation.isReGeocoded();
        mpLocation.bearing = lbsLocation.getBearing();
        mpLocation.altitude = lbsLocation.getAltitude();
        mpLocation.reGeocodeResult = lbsLocation.getReGeocodeResult();
        return mpLocation;
    }
}
