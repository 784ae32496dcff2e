/*
 * Stand-in for mPaaS Nebula's H5ImageUtil (the mini-app host's utilities, not served by Maven
 * Central; the host is not rebuilt here).
 */
package com.alipay.mobile.nebula.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public final class H5ImageUtil {
    private H5ImageUtil() {
    }

    /** Decodes base64 image data, with or without a "data:...;base64," prefix; null if it is not an image. */
    public static Bitmap base64ToBitmap(String content) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        String data = content;
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma >= 0) {
            data = data.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
