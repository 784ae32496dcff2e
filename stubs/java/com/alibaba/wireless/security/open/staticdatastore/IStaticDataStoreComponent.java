/*
 * Stand-in for SecurityGuard's IStaticDataStoreComponent (Alibaba SecurityGuard, the device-bound security component the mini-app host ships; not served and its native library cannot load here).
 */
package com.alibaba.wireless.security.open.staticdatastore;

/**
 * Declares no methods, unlike SecurityGuard's component.
 */
public interface IStaticDataStoreComponent {
}
