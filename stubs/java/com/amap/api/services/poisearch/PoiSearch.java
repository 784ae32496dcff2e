/*
 * Stand-in for AMap's PoiSearch (AMap search SDK, not served by Maven Central; its searches are a
 * server that is not part of this build). It answers from the place list backend/places.json
 * (see com.amap.api.services.core.Places), computed from each query:
 * - a keyword matches places whose name, address, type, district or city contains it; an empty
 *   keyword matches every place;
 * - a category ("a|b|c") keeps places of one of those types;
 * - a bound keeps places within its radius of its centre, nearest first, with their distance;
 * - pages of pageSize, the first page being 0 or 1.
 * searchPOIAsyn answers on the main thread.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is neither kept nor used here, and searches read the local place list, unlike
     * AMap's PoiSearch, which sends them to its server.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public SearchBound getBound() {
        return bound;
    }

    /**
     * The search runs to its end on the calling thread before this returns, and only the answer is
     * posted to the main thread, unlike AMap, which searches on a worker thread. The listener is
     * read at the moment of the call, so one set afterwards is not told.
     */
    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        PoiResult result;
        int code;
        try {
            result = searchPOI();
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (AMapException e) {
            result = null;
            code = e.getErrorCode();
        }
        final PoiResult answer = result;
        final int rCode = code;
        if (target != null) {
            mainHandler.post(() -> target.onPoiSearched(answer, rCode));
        }
    }

    public PoiResult searchPOI() throws AMapException {
        Query q = query;
        if (q == null || (TextUtils.isEmpty(q.getQueryString()) && TextUtils.isEmpty(q.getCategory()) && bound == null)) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER,
                    AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<PoiItem> candidates = bound != null ? Places.near(bound.getCenter(), bound.getRange()) : Places.all();
        // The query's city is never read, so places in any city can match, whereas AMap takes the
        // city into account when searching.
        String keyword = q.getQueryString() == null ? "" : q.getQueryString().trim();
        List<String> types = TextUtils.isEmpty(q.getCategory()) ? null : Arrays.asList(q.getCategory().split("\\|"));
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : candidates) {
            if (!keyword.isEmpty() && !(contains(item.getTitle(), keyword) || contains(item.getSnippet(), keyword)
                    || contains(item.getTypeDes(), keyword) || contains(item.getAdName(), keyword)
                    || contains(item.getCityName(), keyword))) {
                continue;
            }
            if (types != null && !types.contains(item.getTypeDes())) {
                continue;
            }
            found.add(item);
        }
        int size = Math.max(1, q.getPageSize());
        int page = Math.max(1, q.getPageNum());
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            pois.add(found.get(i));
        }
        return new PoiResult(q, bound, pois, (found.size() + size - 1) / size);
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        /**
         * This stub never calls it, because it offers no search by place id.
         */
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String ctgr) {
            this(query, ctgr, null);
        }

        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.category = ctgr;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }
}
