/*
 * Stand-in for mPaaS's SFSResourceRpcService (an RPC interface of the mini-app host's file
 * service, not served by Maven Central; the service is not part of this build).
 */
package com.alipay.mobileinno.biz.outservice.rpc.api;

import com.alipay.mobileinno.biz.outservice.rpc.request.SFSUploadReq;
import com.alipay.mobileinno.biz.outservice.rpc.response.SFSUploadResult;

public interface SFSResourceRpcService {
    SFSUploadResult sfsUpload(SFSUploadReq request);
}
