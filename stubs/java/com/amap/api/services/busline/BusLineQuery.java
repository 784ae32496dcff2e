/*
 * Stand-in for AMap's BusLineQuery (AMap search SDK, not served by Maven Central; its searches are
 * a server that is not part of this build). A bus line search: a line name or id, and a city.
 */
package com.amap.api.services.busline;

public class BusLineQuery implements Cloneable {
    public enum SearchType {
        BY_LINE_ID, BY_LINE_NAME
    }

    private String queryString;
    private SearchType category;
    private String city;
    private int pageSize = 20;
    private int pageNumber = 1;

    public BusLineQuery(String queryString, SearchType category, String city) {
        this.queryString = queryString;
        this.category = category;
        this.city = city;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public SearchType getCategory() {
        return category;
    }

    public void setCategory(SearchType category) {
        this.category = category;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** 1 to 100; other values leave the size as it was. */
    public void setPageSize(int pageSize) {
        if (pageSize > 0 && pageSize <= 100) {
            this.pageSize = pageSize;
        }
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /** Pages count from 1. */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = Math.max(1, pageNumber);
    }

    @Override
    public BusLineQuery clone() {
        BusLineQuery copy = new BusLineQuery(queryString, category, city);
        copy.pageSize = pageSize;
        copy.pageNumber = pageNumber;
        return copy;
    }
}
