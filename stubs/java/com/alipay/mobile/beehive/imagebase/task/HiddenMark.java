/*
 * Part of the stand-in for mPaaS beehive's hidden image mark (the host's own algorithm is not
 * served by Maven Central and is not part of this build). This one writes the token, after a
 * 4-byte length, into the lowest bit of each pixel's blue channel, and reads it back the same way.
 */
package com.alipay.mobile.beehive.imagebase.task;

import android.graphics.Bitmap;

final class HiddenMark {
    private HiddenMark() {
    }

    static Bitmap add(Bitmap source, byte[] token) {
        byte[] payload = new byte[4 + token.length];
        payload[0] = (byte) (token.length >>> 24);
        payload[1] = (byte) (token.length >>> 16);
        payload[2] = (byte) (token.length >>> 8);
        payload[3] = (byte) token.length;
        System.arraycopy(token, 0, payload, 4, token.length);
        int width = source.getWidth();
        int height = source.getHeight();
        if ((long) payload.length * 8 > (long) width * height) {
            throw new IllegalArgumentException("image too small for the token");
        }
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int bit = 0; bit < payload.length * 8; bit++) {
            int value = (payload[bit / 8] >>> (7 - bit % 8)) & 1;
            pixels[bit] = (pixels[bit] & ~1) | value;
        }
        Bitmap marked = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        marked.setPixels(pixels, 0, width, 0, 0, width, height);
        return marked;
    }

    static byte[] read(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        if (pixels.length < 32) {
            return null;
        }
        int length = 0;
        for (int bit = 0; bit < 32; bit++) {
            length = (length << 1) | (pixels[bit] & 1);
        }
        if (length < 0 || 32L + (long) length * 8 > pixels.length) {
            return null;
        }
        byte[] token = new byte[length];
        for (int bit = 0; bit < length * 8; bit++) {
            token[bit / 8] |= (byte) ((pixels[32 + bit] & 1) << (7 - bit % 8));
        }
        return token;
    }
}
