/*
 * Stand-in for mPaaS's SFSUploadReq (request of the mini-app host's file-upload RPC, not served by
 * Maven Central; the service is not part of this build). The fields this project sets.
 */
package com.alipay.mobileinno.biz.outservice.rpc.request;

public class SFSUploadReq {
    public String bizScene;
    public String scope;
    public String content;
    public String reference;
}
