/*
 * Stand-in for AMap's BusLineResult (AMap search SDK, not served by Maven Central; its searches
 * are a server that is not part of this build). One page of the lines a BusLineSearch found.
 */
package com.amap.api.services.busline;

import java.util.ArrayList;
import java.util.List;

public final class BusLineResult {
    private final BusLineQuery query;
    private final List<BusLineItem> busLines;
    private final int pageCount;

    BusLineResult(BusLineQuery query, List<BusLineItem> busLines, int pageCount) {
        this.query = query;
        this.busLines = busLines;
        this.pageCount = pageCount;
    }

    public BusLineQuery getQuery() {
        return query;
    }

    public List<BusLineItem> getBusLines() {
        return busLines;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Always an empty list in this stub, while the SDK can return keywords that the server
     * suggests when a line name finds nothing.
     */
    public List<String> getSearchSuggestionKeywords() {
        return new ArrayList<>();
    }
}
