/*
 * Map helpers around AMap types: great-circle distance between two coordinates, conversion of
 * LatLonPoint search points to LatLng map points, and display text for distances, durations and
 * numeric strings.
 */
package app.bus.util;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 高德API帮助类
 *
 */

public class MapUtils {

    /**
     * 计算两点间距（单位：米）
     *
     * @param lng1 经度
     * @param lat1 纬度
     * @param lng2 经度
     * @param lat2 纬度
     */
    public static int distanceBetween(double lng1, double lat1, double lng2, double lat2) {
        // Degrees become radians by multiplying by π/180; asin of half the chord between the unit
        // vectors is half the central angle, so multiplying by the Earth's diameter in meters
        // equals radius times angle, truncated to whole meters.
        double radLng1 = lng1 * 0.01745329251994329;
        double radLat1 = lat1 * 0.01745329251994329;
        double radLng2 = lng2 * 0.01745329251994329;
        double radLat2 = 0.01745329251994329 * lat2;
        double sinLng1 = Math.sin(radLng1);
        double sinLat1 = Math.sin(radLat1);
        double cosLng1 = Math.cos(radLng1);
        double cosLat1 = Math.cos(radLat1);
        double sinLng2 = Math.sin(radLng2);
        double sinLat2 = Math.sin(radLat2);
        double cosLng2 = Math.cos(radLng2);
        double cosLat2 = Math.cos(radLat2);
        // 两点在单位球面上的坐标
        double[] point1 = new double[3];
        double[] point2 = new double[3];
        point1[0] = cosLng1 * cosLat1;
        point1[1] = cosLat1 * sinLng1;
        point1[2] = sinLat1;
        point2[0] = cosLng2 * cosLat2;
        point2[1] = cosLat2 * sinLng2;
        point2[2] = sinLat2;
        // 由弦长求圆心角，再乘以地球直径得到弧长
        return (int) (Math.asin(Math.sqrt((point1[0] - point2[0]) * (point1[0] - point2[0])
                + (point1[1] - point2[1]) * (point1[1] - point2[1])
                + (point1[2] - point2[2]) * (point1[2] - point2[2])) / 2.0) * 1.27420015798544E07);
    }

    /**
     * Builds a new list in the same order as the input, converting each point with toLatLng.
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> points) {
        ArrayList<LatLng> list = new ArrayList<>();
        for (LatLonPoint point : points) {
            list.add(toLatLng(point));
        }
        return list;
    }

    public static LatLng toLatLng(LatLonPoint point) {
        // LatLng takes latitude first, the reverse of this method's usual lng, lat parameter order
        // elsewhere in the class.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static String formatDistance(long distance) {
        StringBuilder sb = new StringBuilder("");
        // From 1000 meters the value is shown in km with one decimal, e.g. 1234 gives 1.2km and
        // 1000 gives 1.0km; below that whole meters, e.g. 850m.
        if (distance >= 1000) {
            DecimalFormat df = new DecimalFormat("#.0");
            sb.append(df.format(distance / 1000f));
            sb.append("km");
        } else {
            sb.append(distance);
            sb.append("m");
        }
        return sb.toString();
    }

    public static String formatTime(int time) {
        // Only above 3600 seconds are hours shown, with seconds dropped, e.g. 3725 gives 1小时2分钟;
        // exactly 3600 gives 60分钟, 125 gives 2分钟, and anything below 60, negatives included, is
        // shown as seconds.
        if (time > 3600) {
            int hour = time / 3600;
            time = time % 3600;
            int minute = time / 60;
            return hour + "小时" + minute + "分钟";
        } else if (time >= 60) {
            return time / 60 + "分钟";
        } else {
            return time + "秒";
        }
    }

    /**
     * Null, empty and unparseable text all return negative infinity instead of throwing, so a
     * caller can tell a missing value from a real coordinate such as 0.
     */
    public static double parseDoubleSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return Double.NEGATIVE_INFINITY;
        }

        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return Double.NEGATIVE_INFINITY;
        }
    }
}
