/*
 * Loads an image from any source Glide accepts into an ImageView. One RequestOptions is built from
 * flags for placeholder, error image, center crop, circle crop, rounded corners and cross-fade.
 * The $default variant fills in omitted arguments from a bitmask and then delegates.
 */
package app.extensions;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ImageLoadKt {
   public static final void load(@NotNull ImageView imageView, @NotNull Object url,int placeholder,int error,boolean centerCrop,boolean circleCrop,int radius,boolean crossFade) {
      Intrinsics.checkNotNullParameter(imageView, "$this$load");
      Intrinsics.checkNotNullParameter(url, "url");

      RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);

      if (centerCrop) {
         options.centerCrop();
      }

      // Circle crop wins: when circleCrop is true, radius is ignored.
      if (circleCrop) {
         RequestOptions circleOptions = options.circleCrop();
         Intrinsics.checkNotNullExpressionValue(circleOptions, "circleCrop()");
      } else if (radius != 0) {
         // Both transformations go into one transform call, so the image is center-cropped first
         // and its corners are rounded afterwards. Passing RoundedCorners alone would replace the
         // earlier center crop.
         if (centerCrop) {
            options.transform(new CenterCrop(), new RoundedCorners(radius));
         } else {
            options.transform(new RoundedCorners(radius));
         }
      }
      Intrinsics.checkNotNullExpressionValue(options, "RequestOptions().placeho…dRadius))\n        }\n    }");
      RequestBuilder<Drawable> builder = Glide.with(imageView.getContext()).load(url).apply(options);

      if (crossFade) {
         builder.transition(DrawableTransitionOptions.withCrossFade());
      }

      builder.into(imageView);
   }

   /**
    * Each set bit in mask marks an omitted argument: 2 placeholder, 4 error, 8 centerCrop (default
    * true), 16 circleCrop, 32 radius, 64 crossFade. For example, mask 40 covers 8 and 32, so
    * centerCrop becomes true and radius 0.
    */
   public static void load$default(ImageView imageView, Object url, int placeholder, int error, boolean centerCrop, boolean circleCrop, int radius, boolean crossFade, int mask, Object handler) {
      if ((mask & 2) != 0) {
         placeholder = 0;
      }

      if ((mask & 4) != 0) {
         error = 0;
      }

      if ((mask & 8) != 0) {
         centerCrop = true;
      }

      if ((mask & 16) != 0) {
         circleCrop = false;
      }

      if ((mask & 32) != 0) {
         radius = 0;
      }

      if ((mask & 64) != 0) {
         crossFade = false;
      }

      load(imageView, url, placeholder, error, centerCrop, circleCrop, radius, crossFade);
   }
}
