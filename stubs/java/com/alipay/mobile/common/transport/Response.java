/*
 * Stand-in for mPaaS transport's Response (the mini-app host's network library, not served by
 * Maven Central; the host is not rebuilt here). Nothing in this project reads a member of it.
 */
package com.alipay.mobile.common.transport;

public class Response {
}
