/*
 * Stand-in for mPaaS network SDK's SignRequest (request signing of the mini-app host's network
 * library, not served by Maven Central; the host is not rebuilt here). The fields this project uses.
 */
package com.alipay.mobile.common.netsdkextdependapi.security;

public class SignRequest {
    /** 3 hmac-sha256, 4 sha256, 5 digest, anything else md5. */
    public int signType;
    public String appSec;
    public String content;
}
