/*
 * Builds a path under the photo folder that CacheDirs gives, creating the folder first if it is
 * missing. Only the path is returned; the file itself is not created here.
 */
package app.client.core.common.utils;

import android.content.Context;

import com.fenvolin.xixianbus.common.base.BaseApp;

import java.io.File;

import app.media.CacheDirs;

/** Files the app writes: a photo taken with the camera goes under the cache's "photo" folder. */
public final class FileUtils {
    private FileUtils() {
    }

    public static File getPhotoFile(String name) {
        Context context = BaseApp.getAppContext();
        File dir = CacheDirs.getCacheDir(context, "photo");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, name);
    }
}
