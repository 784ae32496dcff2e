/*
 * Stand-in for AMap's GeocodeSearch (AMap search SDK, not served by Maven Central; its searches
 * are a server that is not part of this build). Reverse geocoding answers from the place list
 * backend/places.json (see com.amap.api.services.core.Places): the address of a point is that of
 * the nearest place within the query's radius, with the places within the radius as its POIs; a
 * point with no place within the radius has no address. Forward geocoding finds the places whose
 * name or address contains the given text. Answers come on the main thread.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String GPS = "gps";
    public static final String AMAP = "autonavi";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK geocodes on a worker thread; here the lookup runs on the calling thread, and only
     * the callback is posted to the main thread.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        RegeocodeAddress address = null;
        int code = AMapException.CODE_AMAP_SUCCESS;
        try {
            address = getFromLocation(query);
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final RegeocodeResult result = new RegeocodeResult(query, address);
        final int rCode = code;
        if (target != null) {
            mainHandler.post(() -> target.onRegeocodeSearched(result, rCode));
        }
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER,
                    AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<PoiItem> near = Places.near(query.getPoint(), Math.round(query.getRadius()));
        if (near.isEmpty()) {
            return null;
        }
        PoiItem nearest = near.get(0);
        RegeocodeAddress address = new RegeocodeAddress();
        address.province = Places.city("province");
        address.city = Places.city("name");
        address.cityCode = Places.city("cityCode");
        address.adCode = Places.city("adCode");
        address.district = nearest.getAdName();
        address.building = nearest.getTitle();
        address.formatAddress = (address.province == null ? "" : address.province)
                + (address.city == null ? "" : address.city)
                + (nearest.getSnippet() == null ? "" : nearest.getSnippet());
        address.pois.addAll(near);
        return address;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        int code = AMapException.CODE_AMAP_SUCCESS;
        List<GeocodeAddress> found = new ArrayList<>();
        if (query == null || TextUtils.isEmpty(query.getLocationName())) {
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            // The query's city is ignored here, so every place in places.json is searched, while
            // the SDK uses the city to limit the search.
            for (PoiItem item : Places.all()) {
                if ((item.getTitle() != null && item.getTitle().contains(query.getLocationName()))
                        || (item.getSnippet() != null && item.getSnippet().contains(query.getLocationName()))) {
                    found.add(new GeocodeAddress(item.getSnippet(), item.getLatLonPoint(), item.getCityName(), item.getAdName()));
                }
            }
        }
        final GeocodeResult result = new GeocodeResult(query, found);
        final int rCode = code;
        if (target != null) {
            mainHandler.post(() -> target.onGeocodeSearched(result, rCode));
        }
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
