// Stand-in for the androidx.databinding runtime, which Maven Central does not serve.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/** The View binding adapter the generated bindings call. */
public class ViewBindingAdapter {

    /**
     * Always calls setBackground, which exists from API 16 on, unlike the library, which uses
     * setBackgroundDrawable below API 16.
     */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
