/*
 * Stand-in for mPaaS Nebula's H5LogData (the mini-app host's log record, not served by Maven
 * Central; the host is not rebuilt here): a named record with key/value pairs.
 */
package com.alipay.mobile.nebula.log;

import java.util.LinkedHashMap;
import java.util.Map;

public class H5LogData {
    private final String seedId;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private H5LogData(String seedId) {
        this.seedId = seedId;
    }

    public static H5LogData seedId(String seedId) {
        return new H5LogData(seedId);
    }

    /** Selects the record's fourth parameter group; this stand-in keeps one group. */
    public H5LogData param4() {
        return this;
    }

    public H5LogData add(String key, Object value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return seedId + " " + values;
    }
}
