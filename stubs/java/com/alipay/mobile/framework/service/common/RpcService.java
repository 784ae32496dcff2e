/*
 * Stand-in for mPaaS's RpcService (the mini-app host's RPC client, not served by Maven Central;
 * the host and its gateway are not part of this build). Only the member this project calls.
 */
package com.alipay.mobile.framework.service.common;

public interface RpcService {
    <T> T getRpcProxy(Class<T> rpcInterface);
}
