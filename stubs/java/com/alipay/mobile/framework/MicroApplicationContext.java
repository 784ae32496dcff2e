/*
 * Stand-in for the mPaaS framework's MicroApplicationContext (mini-app host, not served by Maven
 * Central; the host is not rebuilt here). The host's services (download, RPC, H5 service, ...) do
 * not exist in this build, so the registry starts empty and a lookup of an unregistered service
 * returns null, which the callers check.
 */
package com.alipay.mobile.framework;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MicroApplicationContext {
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    /** Registers a service under its interface name, for code or tests that provide one. */
    public void registerService(String interfaceName, Object service) {
        services.put(interfaceName, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String interfaceName) {
        return interfaceName == null ? null : (T) services.get(interfaceName);
    }
}
