/*
 * Reads the application's manifest meta-data through the package manager on every call, and
 * returns the CHANNEL string or the fallback.
 */
package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel the app was built for: the manifest's meta-data "CHANNEL", or
 * "official" when the manifest names none.
 */
public class ChannelUtils {
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing meta-data bundle and a missing or non-string CHANNEL entry both give null
            // here, so all three cases end in "official".
            String channel = metaData == null ? null : metaData.getString("CHANNEL");
            return channel == null ? "official" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "official";
        }
    }
}
