/*
 * Static binding adapters that put an image into an ImageView from one of three sources: a URL
 * loaded through Glide with optional placeholder, crop and corner options, a drawable resource id,
 * or a Bitmap.
 */
package app.binding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import app.extensions.ConvertKt;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageBindingAdapters {

    /**
     * requireAll is false, so any attribute missing from the layout arrives as null, false or 0.
     * Circle cropping wins over roundRadius, and a radius of 0 applies no corner transform.
     * roundRadius passes through ConvertKt.dpToPx before reaching RoundedCorners.
     */
    @BindingAdapter(value = {"imageUrl", "placeholder", "circle", "roundRadius", "centerCrop"}, requireAll = false)
    @JvmStatic
    public static final void bindImageUrl(@NotNull ImageView imageView, @Nullable String imageUrl, @Nullable Drawable placeholder, boolean circle, int roundRadius, boolean centerCrop) {
        com.bumptech.glide.request.BaseRequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
                .placeholder(placeholder);
        if (centerCrop) {
            requestOptions.centerCrop();
        }
        if (circle) {
            requestOptions.circleCrop();
        } else if (roundRadius != 0) {
            requestOptions.transform(new RoundedCorners(ConvertKt.dpToPx(roundRadius)));
        }
        com.bumptech.glide.Glide.with(imageView).load(imageUrl).apply(requestOptions).into(imageView);
    }

    @BindingAdapter(value = "resId")
    @JvmStatic
    public static final void bindImageResId(@NotNull ImageView view, int resId) {
        view.setImageResource(resId);
    }

    @BindingAdapter(value = "bitmap")
    @JvmStatic
    public static final void bindBitmap(@NotNull ImageView view, @Nullable Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
