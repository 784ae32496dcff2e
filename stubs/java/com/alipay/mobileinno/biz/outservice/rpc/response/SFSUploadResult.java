/*
 * Stand-in for mPaaS's SFSUploadResult (answer of the mini-app host's file-upload RPC, not served
 * by Maven Central; the service is not part of this build). The fields this project reads.
 */
package com.alipay.mobileinno.biz.outservice.rpc.response;

public class SFSUploadResult {
    public String path;
    public String bindId;
    public int resultStatus;
}
