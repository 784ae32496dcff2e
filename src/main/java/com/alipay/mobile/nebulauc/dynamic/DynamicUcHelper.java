/*
 * Decides whether the UC web kernel can be initialised, and downloads a kernel package on request.
 * A kernel preset in the app's lib directory takes precedence; that check runs once and its result
 * is cached. Otherwise a downloaded kernel qualifies, as recorded by path and version in the
 * "h5_ucsdkLocalUpdatePath" preferences. downloadUcCore validates its parameters, confines the
 * target file to the private plugins_lib directory, raises isDownloading, and queues the request
 * with DownloadService. TransportCallbackWrapper lowers the flag when the download finishes, fails
 * or is cancelled, records the new path and version on success, and forwards every event to the
 * caller's callback.
 */
package com.alipay.mobile.nebulauc.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.DownloadService;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulauc.impl.UcServiceSetup;

import java.io.File;
import java.io.IOException;

@Keep
public class DynamicUcHelper {

    /**
     * Cached result of the preset check; it is only meaningful once sHasInitPresetUcCore is true.
     */
    private static boolean sHasPresetUcCore = false;
    /**
     * This is set in a finally block, so a check that throws is not repeated and leaves the preset
     * flag false.
     */
    private static boolean sHasInitPresetUcCore = false;

    /**
     * This is volatile because it is raised under the class lock but lowered from download
     * callbacks and read unlocked in canInit.
     */
    private static volatile boolean isDownloading = false;

    /**
     * These are overwritten with the stored values on every hasDownloadUcCore call.
     */
    private static String sUnzipLocalUpdatePath = "";
    private static String sUnzipLocalUpdateVersion = "";

    private static final String TAG = "DynamicUcHelper";

    /**
     * The preset kernel wins. Otherwise a download in progress blocks initialisation even when an
     * older downloaded kernel is stored.
     */
    public static boolean canInit(String proposedVersion) {
        if (hasPresetUcCore()) {
            return true;
        } else {
            H5Log.d(TAG, "do not use default uc so.");
            //uc so kernel is downloading,plz do not do other thing.
            if (isDownloading) {
                H5Log.e(TAG, "uc so is downloading, can not init.");
                return false;
            }
            if (hasDownloadUcCore(proposedVersion)) {
                return true;
            } else {
                H5Log.e(TAG, "can not use uc, plz download uc so.");
                return false;
            }
        }
    }

    /**
     * The class lock together with the isDownloading check stops two concurrent calls from both
     * queueing a download. Every early return leaves the flag false.
     */
    public static synchronized void downloadUcCore(Bundle params, TransportCallback callback) {
        //uc so kernel is downloading,plz do not download repeatedly
        if (isDownloading) {
            H5Log.e(TAG, "uc so is downloading,plz do not download repeatedly.");
            return;
        }

        String coreVersion = H5Utils.getString(params, "coreVersion", "");
        String fileName = H5Utils.getString(params, "classifier", "");
        String url = H5Utils.getString(params, "url", "");

        if (TextUtils.isEmpty(coreVersion) || TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            H5Log.e(TAG, "download uc error, param is empty.");
            return;
        }

        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        File plugDiectory = context.getDir("plugins_lib", Context.MODE_PRIVATE);
        // The download target is plugins_lib/<classifier>, taken from the "classifier" parameter.
        String path = plugDiectory + "/" + fileName;

        // This rejects a classifier such as "../x" that resolves outside plugins_lib. It also
        // rejects "." because it resolves to the directory itself.
        if (!isInsideDir(plugDiectory, new File(path))) {
            H5Log.e(TAG, "download uc error, invalid classifier.");
            return;
        }

        // The flag is raised only after validation, so bad parameters never block a later
        // download.
        isDownloading = true;

        //download
        DownloadService downloadService = (DownloadService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(DownloadService.class.getName());
        DownloadRequest downloadRequest = new DownloadRequest(url);
        downloadRequest.setPath(path);
        downloadRequest.setTransportCallback(new TransportCallbackWrapper(path, coreVersion, callback));
        downloadService.addDownload(downloadRequest);
    }

    /**
     * Canonical paths resolve ".." and symlinks. Adding the separator keeps a sibling such as
     * "plugins_lib2" from matching the prefix. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static class TransportCallbackWrapper implements TransportCallback {

        /**
         * This may be null; every forwarding call checks it.
         */
        public TransportCallback mCallback;
        /**
         * This holds the full target path, not just a name, and is stored as the "path" preference
         * on success.
         */
        public String fileName;
        public String coreVersion;

        private TransportCallbackWrapper(String fileName, String coreVersion, TransportCallback callback) {
            this.mCallback = callback;
            this.fileName = fileName;
            this.coreVersion = coreVersion;
        }

        @Override
        public void onPreExecute(Request request) {
            H5Log.d(TAG, "start download.");
            if (mCallback != null) {
                mCallback.onPreExecute(request);
            }
        }

        @Override
        public void onProgressUpdate(Request request, double percentageComplete) {
            H5Log.d(TAG, "downloading: " + percentageComplete);
            if (mCallback != null) {
                mCallback.onProgressUpdate(request, percentageComplete);
            }
        }

        @Override
        public void onCancelled(Request request) {
            H5Log.d(TAG, "download cancel.");
            // The flag is cleared before forwarding, so the caller's callback may start a new
            // download.
            isDownloading = false;
            if (mCallback != null) {
                mCallback.onCancelled(request);
            }
        }

        @Override
        public void onFailed(Request request, int httpStatus, String strInfo) {
            isDownloading = false;
            H5Log.e(TAG, "download error: " + strInfo);
            if (mCallback != null) {
                mCallback.onFailed(request, httpStatus, strInfo);
            }
        }

        @Override
        public void onPostExecute(Request request, Response response) {
            // Path and version are stored before the flag drops, so a canInit call made after that
            // sees the new kernel.
            APSharedPreferences sp = SharedPreferencesManager.getInstance(H5Utils.getContext(), "h5_ucsdkLocalUpdatePath");
            sp.putString("path", fileName);
            sp.putString("version", coreVersion);
            sp.commit();

            H5Log.d(TAG, "download finish.");
            isDownloading = false;
            if (mCallback != null) {
                mCallback.onPostExecute(request, response);
            }
        }
    }

    /**
     * check preset uc so.
     */
    public static synchronized boolean hasPresetUcCore() {
        // Only the first call probes the lib directory; later calls return the cached flag.
        if (!sHasInitPresetUcCore) {
            try {
                String zipFile = UcServiceSetup.getZipPathFromLibDir(LoggerFactory.getLogContext().getApplicationContext());
                if (!TextUtils.isEmpty(zipFile)) {
                    H5Log.d(TAG, "has preset uc so.");
                    sHasPresetUcCore = true;
                }
            } catch (Exception e) {
                H5Log.e(TAG, "hasPresetUcCore error. ", e);
            } finally {
                sHasInitPresetUcCore = true;
            }
        }
        return sHasPresetUcCore;
    }

    /**
     * check download uc so.
     */
    public static boolean hasDownloadUcCore(String proposedVersion) {
        // The preferences are read fresh on every call, so a download recorded since the last call
        // is seen.
        APSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(LoggerFactory.getLogContext().getApplicationContext(), "h5_ucsdkLocalUpdatePath");
        sUnzipLocalUpdatePath = sharedPreferences.getString("path", null);
        sUnzipLocalUpdateVersion = sharedPreferences.getString("version", null);

        if (!TextUtils.isEmpty(sUnzipLocalUpdatePath) && !TextUtils.isEmpty(sUnzipLocalUpdateVersion)) {
            StringBuilder builder = new StringBuilder("use dynamic uc so.");
            builder.append("\npath = ").append(sUnzipLocalUpdatePath).append("\nversion = ").append(sUnzipLocalUpdateVersion);
            H5Log.d(TAG, builder.toString());

            // An empty proposed version accepts any stored version. Otherwise the strings must
            // match exactly, so a stored "3.22" and a proposed "3.22.1" give false.
            if (!TextUtils.isEmpty(proposedVersion)) {
                return TextUtils.equals(proposedVersion, sUnzipLocalUpdateVersion);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}
