/*
 * Decodes a Base64 string into an Android Bitmap. It accepts either plain Base64 or a string with
 * a header before a comma, such as a data URI.
 */
package app.extensions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class Base64Kt {
   @NotNull
   public static final Bitmap base64ToBitmap(@NotNull String $this$base64ToBitmap) {
      Intrinsics.checkNotNullParameter($this$base64ToBitmap, "$this$base64ToBitmap");
      Bitmap bitmap;
      // When a comma is present, only the piece after the first comma is decoded. For
      // "data:image/png;base64,iVBOR" that is "iVBOR", and any text after a second comma is
      // dropped.
      if (StringsKt.contains((CharSequence)$this$base64ToBitmap, (CharSequence)",", false)) {
         byte[] decode = Base64.decode(StringsKt.split((CharSequence)$this$base64ToBitmap, new String[]{","}, false, 0).get(1), 0);
         Intrinsics.checkNotNullExpressionValue(decode, "Base64.decode(formatStr, Base64.DEFAULT)");
         bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
         Intrinsics.checkNotNullExpressionValue(bitmap, "BitmapFactory.decodeByte…y(decode, 0, decode.size)");
      } else {
         byte[] decode = Base64.decode($this$base64ToBitmap, 0);
         Intrinsics.checkNotNullExpressionValue(decode, "Base64.decode(this, Base64.DEFAULT)");
         bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
         Intrinsics.checkNotNullExpressionValue(bitmap, "BitmapFactory.decodeByte…y(decode, 0, decode.size)");
      }

      return bitmap;
   }
}
