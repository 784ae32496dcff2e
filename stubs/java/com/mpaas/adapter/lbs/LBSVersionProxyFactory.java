/*
 * Stand-in for mPaaS's LBSVersionProxyFactory (the mini-app host's location adapter, not served
 * by Maven Central; the host is not rebuilt here). There is one LBS version here, the new one.
 */
package com.mpaas.adapter.lbs;

public final class LBSVersionProxyFactory {
    private LBSVersionProxyFactory() {
    }

    public static AbsLBSVersionProxy createILBSVersionProxy() {
        return new NewLBSVersionProxy();
    }
}
