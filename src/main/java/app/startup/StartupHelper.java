/*
 * start hands the application to FileDownloader.setup, so it has to run before any download starts
 * through FileDownloader.
 */
package app.startup;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * The start-up work that runs once the user has agreed and the SDKs are configured: the file
 * downloader, which the open-screen ad and the update download use, is set up here.
 */
public class StartupHelper {
    public static void start(Application application) {
        FileDownloader.setup(application);
    }
}
