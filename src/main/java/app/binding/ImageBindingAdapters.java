package app.binding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import app.extensions.ConvertKt;

import e.e.a.j.l.d.w;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageBindingAdapters {

    @BindingAdapter(value = {"imageUrl", "placeholder", "circle", "roundRadius", "centerCrop"}, requireAll = false)
    @JvmStatic
    public static final void bindImageUrl(@NotNull ImageView imageView, @Nullable String imageUrl, @Nullable Drawable placeholder, boolean circle, int roundRadius, boolean centerCrop) {
        e.e.a.n.a requestOptions = new e.e.a.n.e_2()
                .V(placeholder);
        if (centerCrop) {
            requestOptions.c();
        }
        if (circle) {
            requestOptions.e();
        } else if (roundRadius != 0) {
            requestOptions.e0(new w(ConvertKt.dpToPx(roundRadius)));
        }
        e.e.a.b_2.u(imageView).r(imageUrl).a(requestOptions).u0(imageView);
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
