/*
 * Stand-in for the mPaaS framework's MicroApplicationContext (mini-app host, not served by Maven
 * Central; the host is not rebuilt here). Of the host's services the download, RPC and multimedia
 * tool services have stand-ins (HostDownloadService, HostRpcService, HostAPMToolService), registered
 * from the start; the others (H5 event service, ...) do not exist in this build, and a lookup of an
 * unregistered service returns null.
 */
package com.alipay.mobile.framework;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MicroApplicationContext {
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public MicroApplicationContext() {
        registerService(com.alipay.mobile.framework.service.common.DownloadService.class.getName(),
                new com.alipay.mobile.framework.service.common.HostDownloadService());
        registerService(com.alipay.mobile.framework.service.common.RpcService.class.getName(),
                new com.alipay.mobile.framework.service.common.HostRpcService());
        registerService(com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService.class.getName(),
                new com.alipay.android.phone.mobilecommon.multimedia.api.HostAPMToolService());
    }

    /** Registers a service under its interface name, for code or tests that provide one. */
    public void registerService(String interfaceName, Object service) {
        services.put(interfaceName, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String interfaceName) {
        return interfaceName == null ? null : (T) services.get(interfaceName);
    }
}
