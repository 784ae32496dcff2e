package com.alipay.mobile.aompfilemanager;

import android.net.Uri;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.service.H5EventHandlerService;
import com.alipay.mobile.nebula.process.H5IpcServer;
import com.alipay.mobile.nebula.provider.H5LoginProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5UrlHelper;
import com.alipay.mobile.nebula.util.H5Utils;

public final class AompFileUtils {
    /**
     * Uses the logging context's user id first. Only when that is null or empty does it ask the
     * registered H5LoginProvider, so the result can still be null or empty when no provider
     * exists.
     */
    public static String         getCurrentUserId() {
        String userId = LoggerFactory.getLogContext().getUserId();
        if (TextUtils.isEmpty(userId)) {
            H5LoginProvider h5LoginProvider = (H5LoginProvider) H5Utils.getProvider(H5LoginProvider.class.getName());
            if (h5LoginProvider != null) {
                userId = h5LoginProvider.getUserId();
            }
        }
        return userId;
    }

    /**
     * Null or empty input gives null.
     */
    public static String stripFileScheme(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // The url is resolved to a real path before the scheme is stripped. If decoding fails the
        // result is null, and the emptiness check below lets that null through unchanged.
        path = resolveFilePath(path);
        if (!TextUtils.isEmpty(path) && path.startsWith("file://")) {
            String replaceString = "file://";
            path = path.replaceAll(replaceString, "");
        }
        return path;
    }

    /**
     * The path must not be null, since endsWith is called on it directly. The type is picked from
     * the path's ending in a fixed order: image, video, audio, then each office type, with "other"
     * as the fallback. When an id is found, the path is replaced by whatever decodeLocalId
     * returns, which may be null. Otherwise the input comes back unchanged.
     */
    public static String               resolveFilePath(String path) {
        String id = null;
        if (path.endsWith("image")) {
            id = extractIdFromUrl(path, "image");
            if (!TextUtils.isEmpty(id)) {
                path = decodeLocalId(id);
            }
        } else if (path.endsWith("video")) {
            id = extractIdFromUrl(path, "video");
            if (!TextUtils.isEmpty(id)) {
                path = decodeLocalId(id);
            }
        } else if (path.endsWith("audio")) {
            id = extractIdFromUrl(path, "audio");
            if (!TextUtils.isEmpty(id)) {
                path = decodeLocalId(id);
            }
        } else if (path.endsWith(OfficeFileType.Pdf.fileType())) {
            id = extractIdFromUrl(path, OfficeFileType.Pdf.fileType());
            if (!TextUtils.isEmpty(id)) {
                path = decodeLocalId(id);
            }
        } else if (path.endsWith(OfficeFileType.Doc.fileType())) {
            id = extractIdFromUrl(path, OfficeFileType.Doc.fileType());
            if (!TextUtils.isEmpty(id)) {
                path = decodeLocalId(id);
            }
        } else if (path.endsWith(OfficeFileType.Docx.fileType())) {
            id = extractIdFromUrl(path, OfficeFileType.Docx.fileType());
            if (!TextUtils.isEmpty(id)) {
                path = decodeLocalId(id);
            }
        } else if (path.endsWith(OfficeFileType.Xls.fileType())) {
            id = extractIdFromUrl(path, OfficeFileType.Xls.fileType());
            if (!TextUtils.isEmpty(id)) {
                path = decodeLocalId(id);
            }
        } else if (path.endsWith(OfficeFileType.Xlsx.fileType())) {
            id = extractIdFromUrl(path, OfficeFileType.Xlsx.fileType());
            if (!TextUtils.isEmpty(id)) {
                path = decodeLocalId(id);
            }
        } else if (path.endsWith(OfficeFileType.PPt.fileType())) {
            id = extractIdFromUrl(path, OfficeFileType.PPt.fileType());
            if (!TextUtils.isEmpty(id)) {
                path = decodeLocalId(id);
            }
        } else if (path.endsWith(OfficeFileType.PPtx.fileType())) {
            id = extractIdFromUrl(path, OfficeFileType.PPtx.fileType());
            if (!TextUtils.isEmpty(id)) {
                path = decodeLocalId(id);
            }
        } else {
            // In this fallback, extractIdFromUrl only succeeds for a url that literally ends in
            // "other". The "apml" branch below handles a bare id that is not a url.
            id = extractIdFromUrl(path, "other");
            if (!TextUtils.isEmpty(id)) {
                path = decodeLocalId(id);
            } else if (!TextUtils.isEmpty(path) && path.startsWith("apml")) {
                // the path itself is a local id
                id = path;
                path = decodeLocalId(path);
            }
        }
        H5Log.d("AOMPFileTinyAppUtils", "id:" + id + " filePath:" + path);
        return path;
    }

    /**
     * Matches substrings anywhere in the path, not only at its end. The first match wins in the
     * order image, video, audio, pdf, so "/video/image1.mp4" gives "image". Null input, or any
     * office type other than pdf, gives "other".
     */
    public static String               classifyFileType(String filePath) {
        String fileType = "other";
        if (filePath == null) {
            return fileType;
        }
        if (filePath.contains("image")) {
            fileType = "image";
        } else if (filePath.contains("video")) {
            fileType = "video";
        } else if (filePath.contains("audio")) {
            fileType = "audio";
        } else if (filePath.contains(OfficeFileType.Pdf.fileType())) {
            fileType = OfficeFileType.Pdf.fileType();
        }
        return fileType;
    }

    /**
     * Inside the tiny-app process, the id is decoded by H5IpcServer over IPC, and any Throwable is
     * logged and turns into null. Outside it, APMToolService is called directly. A missing service
     * or proxy also gives null.
     */
    private static String decodeLocalId(String id) {
        if (H5Utils.isInTinyProcess()) {
            H5EventHandlerService h5EventService = (H5EventHandlerService) H5Utils.findServiceByInterface(H5EventHandlerService.class.getName());
            if (h5EventService != null) {
                try {
                    H5IpcServer h5IpcServer = h5EventService.getIpcProxy(H5IpcServer.class);
                    if (h5IpcServer != null) {
                        return h5IpcServer.decodeToPath(id);
                    }
                } catch (Throwable throwable) {
                    H5Log.e("AOMPFileTinyAppUtils", throwable);
                }
            }
        } else {
            APMToolService apmToolService = (APMToolService) H5Utils.findServiceByInterface(APMToolService.class.getName());
            if (apmToolService != null) {
                String path = apmToolService.decodeToPath(id);
                H5Log.d("AOMPFileTinyAppUtils", "localId :" + id + " path:" + path);
                return path;
            } else {
                H5Log.e("AOMPFileTinyAppUtils", "apmToolService ==null ");
            }
        }
        return null;
    }

    /**
     * Works like decodeLocalId in the opposite direction, turning a path into a local id with the
     * same process split and the same null results.
     */
    public static String encodeToLocalId(String path) {
        if (H5Utils.isInTinyProcess()) {
            H5EventHandlerService h5EventService = (H5EventHandlerService) H5Utils.findServiceByInterface(H5EventHandlerService.class.getName());
            if (h5EventService != null) {
                try {
                    H5IpcServer h5IpcServer = h5EventService.getIpcProxy(H5IpcServer.class);
                    if (h5IpcServer != null) {
                        return h5IpcServer.encodeToLocalId(path);
                    }
                } catch (Throwable throwable) {
                    H5Log.e("AOMPFileTinyAppUtils", throwable);
                }
            }
        } else {
            APMToolService apmToolService = (APMToolService) H5Utils.findServiceByInterface(APMToolService.class.getName());
            if (apmToolService != null) {
                String id = apmToolService.encodeToLocalId(path);
                H5Log.d("AOMPFileTinyAppUtils", "localId :" + id + " path:" + path);
                return id;
            } else {
                H5Log.e("AOMPFileTinyAppUtils", "apmToolService ==null ");
            }
        }
        return null;
    }

    private static String extractIdFromUrl(String url, String fileType) {
        if (url != null && url.startsWith("https://resource/") && url.endsWith(fileType)) {
            Uri uri = H5UrlHelper.parseUrl(url);
            if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                String[] arr = uri.getPath().replace("/", "").split("\\.");
                if (arr != null && arr.length > 1) {
                    String id = arr[0];
                    try {
                        if (!TextUtils.isEmpty(id)) {
                            return id;
                        }
                    } catch (Exception e) {
                        H5Log.e("AOMPFileTinyAppUtils", e);
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }
}
