/*
 * Encodes a Bitmap as PNG bytes and can recycle the bitmap afterwards; the $default variant
 * recycles unless told otherwise.
 */
package app.extensions;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BitmapKt {
   
   @NotNull
   public static final byte[] toPngByteArray(@NotNull Bitmap $this$toByteArray,
      boolean recycle) {
      Intrinsics.checkNotNullParameter($this$toByteArray, "$this$toByteArray");
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // PNG is lossless, so the quality value 100 does not change the output.
      $this$toByteArray.compress(Bitmap.CompressFormat.PNG, 100, baos);
      // Recycling comes only after compress has written the pixels into the stream, so the bytes
      // stay valid while the bitmap must no longer be drawn.
      if (recycle) {
         $this$toByteArray.recycle();
      }
      
      byte[] bytes = baos.toByteArray();
      Intrinsics.checkNotNullExpressionValue(bytes, "baos.toByteArray()");
      return bytes;
   }

   public static byte[] toPngByteArray$default(Bitmap bitmap, boolean recycle, int mask, Object handler) {
      if ((mask & 1) != 0) {
         recycle = true;
      }

      return toPngByteArray(bitmap, recycle);
   }
}
