/*
 * Uploads base64 image content through an RPC service and returns the stored path, bind id and
 * status together with the image's pixel size. It returns null whenever the upload cannot be
 * completed.
 */
package com.alipay.mobile.aompfilemanager.upload;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.nebula.util.H5ImageUtil;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobileinno.biz.outservice.rpc.api.SFSResourceRpcService;
import com.alipay.mobileinno.biz.outservice.rpc.request.SFSUploadReq;
import com.alipay.mobileinno.biz.outservice.rpc.response.SFSUploadResult;

public final class ImageUploadUtils {
    /**
     * Width and height come from decoding the content locally. If decoding fails they stay 0, but
     * the upload still goes ahead.
     */
    public static UploadResult uploadImage(String bizScene, String scope, String reference, String content) {
        UploadResult result = new UploadResult();
        Bitmap bitmap = H5ImageUtil.base64ToBitmap(content);
        if (bitmap != null) {
            result.width = bitmap.getWidth();
            result.height = bitmap.getHeight();
        }
        try {
            // If RpcService cannot be found, the null dereference here is caught by the Throwable
            // handler below, and the method returns null.
            SFSResourceRpcService sfsResourceRpcService = ((RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName())).getRpcProxy(SFSResourceRpcService.class);
            SFSUploadReq sfsRequest = new SFSUploadReq();
            sfsRequest.bizScene = bizScene;
            sfsRequest.scope = scope;
            sfsRequest.content = content;
            sfsRequest.reference = reference;
            SFSUploadResult sfsResult = sfsResourceRpcService.sfsUpload(sfsRequest);
            // A response without a path counts as failure, so callers get null instead of a
            // partial result.
            if (sfsResult != null && !TextUtils.isEmpty(sfsResult.path)) {
                result.path = sfsResult.path;
                result.bindId = sfsResult.bindId;
                result.resultStatus = sfsResult.resultStatus;
            } else {
                return null;
            }
        } catch (Throwable e) {
            // Only the exception message is logged, at debug level, before null is returned.
            H5Log.d("ImageHelpUtil", e.getMessage());
            return null;
        }

        return result;
    }

    /**
     * Holds the server's path, bind id and status, plus the locally measured width and height,
     * which are 0 when the content could not be decoded.
     */
    public static final class UploadResult {
        public String bindId;
        public String path;
        public int resultStatus;
        public int width;
        public int height;
    }

}
