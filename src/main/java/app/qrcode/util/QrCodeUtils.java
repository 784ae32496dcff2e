/*
 * Draws a QR code into an ARGB bitmap with ZXing, with an optional logo placed in the middle.
 * encodeQrCode picks a dark color from the level, shrinks the logo with scaleLogo, and gets a bit
 * matrix for the requested size. It then fills one pixel array row by row: inside the centered
 * logo rectangle it copies the logo's pixels, and elsewhere it uses the dark color or white.
 */
package app.qrcode.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtils {
    /**
     * 生成二维码
     *
     * @param content 二维码内容
     * @param logo    二维码中间小图标
     * @param level   级别
     * @return 生成的bitmap
     */
    public static Bitmap encodeQrCode(String content, int width, int height, Bitmap logo, Integer level) {
        // Empty or null content returns null before any encoding work is done.
        Bitmap logoScaleBitmap = null;
        Bitmap waterBitmap = null;
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (level == null) {
            // A null level falls back to 5, which is black. Levels that match no case, such as 4,
            // also keep the black default.
            level = 5;
        }

        int darkColor = 0xff000000;
        switch (level) {
            case 1:
                darkColor = 0xff00BA79;
                break;
            case 2:
                darkColor = 0xffFFA151;
                break;
            case 3:
                darkColor = 0xffFF3640;
                break;
            case 5:
                darkColor = 0xff000000;
        }

        try {
            logoScaleBitmap = scaleLogo(logo, width, height);
            // These starting values are never used to place the logo when there is no logo,
            // because the logo rectangle then has width and height 0 and no pixel falls inside it.
            int addX = width / 2;
            int addY = height / 2;
            int logoWidth = 0;
            int logoHeight = 0;
            if (logoScaleBitmap != null) {
                logoWidth = logoScaleBitmap.getWidth();
                logoHeight = logoScaleBitmap.getHeight();
                // Centers the logo. For example, a 500x500 code with a 100x50 scaled logo starts
                // the logo at x 200, y 225.
                addX = (width - logoWidth) / 2;
                addY = (height - logoHeight) / 2;
            }
            Hashtable hs = new Hashtable();
            // The lowest error correction level is used, and the margin is 0, so the modules fill
            // the full requested width and height.
            hs.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            hs.put(EncodeHintType.MARGIN, 0);//边框间距
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hs);
            // The pixels are stored row by row, so the index of (x, y) is y*width + x. This
            // matches the stride given to setPixels below.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // 中间 logo 区域取 logo 的像素，透明处按二维码取黑白
                    if (x >= addX && x < addX + logoWidth && y >= addY && y < addY + logoHeight) {
                        int pixel = logoScaleBitmap.getPixel(x - addX, y - addY);
                        // A fully transparent logo pixel (value 0) shows the QR module behind it
                        // instead. Those modules are always black, whatever the level color.
                        if (pixel == 0) {
                            if (bitMatrix.get(x, y)) {
                                pixel = 0xff000000;
                            } else {
                                pixel = 0xffffffff;
                            }
                        }
                        pixels[y * width + x] = pixel;
                    } else {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * width + x] = darkColor;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
            }
            waterBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            waterBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return waterBitmap;
    }

    /**
     * 缩放Logo
     *
     * @return 返回缩放后的logo
     */
    public static Bitmap scaleLogo(Bitmap bitmap, int w, int h) {
        // No logo gives null, and encodeQrCode then draws a plain code.
        if (null == bitmap) {
            return null;
        }
        Matrix matrix = new Matrix();

        // Each axis is scaled so the logo fits in one fifth of the target size. The smaller factor
        // is used so the aspect ratio stays the same. For example, a 200x100 logo for a 500x500
        // code gives factors 0.5 and 1.0, so the logo becomes 100x50.
        float scaleWidth = ((w * 1.0f / 5) / bitmap.getWidth());
        float scaleHeight = ((h * 1.0f / 5) / bitmap.getHeight());

        float scale = Math.min(scaleWidth, scaleHeight);
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
