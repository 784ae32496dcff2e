/*
 * Stand-in for Youku's UpsCacheManager (the Youku player service the mini-app host ships; not served by Maven Central here and no decoder device).
 */
package com.youku.playerservice;

import java.util.HashMap;
import java.util.Map;

/** Video information fetched per video id, kept until removed. */
public final class UpsCacheManager {
    private static final Map<String, String> CACHE = new HashMap<>();

    private UpsCacheManager() {
    }

    public static synchronized void putCache(String vid, String upsRawData) {
        CACHE.put(vid, upsRawData);
    }

    public static synchronized void removeCache(String vid) {
        CACHE.remove(vid);
    }
}
