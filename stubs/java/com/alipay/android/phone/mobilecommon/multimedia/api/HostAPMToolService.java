/*
 * Stand-in for the mini-app host's multimedia tool service (mPaaS's APMToolService implementation,
 * not served by Maven Central; the host is not rebuilt here). It hands out local ids for file paths
 * ("apml" and a number, the same id for the same path) and turns an id it gave back into its path;
 * an id it never gave has no path (null).
 */
package com.alipay.android.phone.mobilecommon.multimedia.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HostAPMToolService implements APMToolService {
    private final Map<String, String> pathsById = new ConcurrentHashMap<>();
    private final Map<String, String> idsByPath = new ConcurrentHashMap<>();

    @Override
    public String decodeToPath(String localId) {
        return localId == null ? null : pathsById.get(localId);
    }

    @Override
    public synchronized String encodeToLocalId(String path) {
        if (path == null) {
            return null;
        }
        String id = idsByPath.get(path);
        if (id == null) {
            id = "apml" + (pathsById.size() + 1);
            idsByPath.put(path, id);
            pathsById.put(id, path);
        }
        return id;
    }
}
