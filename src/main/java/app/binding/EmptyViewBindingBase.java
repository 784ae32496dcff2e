/*
 * Base for the empty-state binding: it holds the image and text views taken from the layout, plus
 * the bindable EmptyViewInfo that the subclass setter writes and executeBindings reads.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.common.model.EmptyViewInfo;

public abstract class EmptyViewBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @Bindable
    public EmptyViewInfo emptyViewInfo;

    @NonNull
    public final TextView textView;

    public EmptyViewBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView imageView, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.textView = textView;

    }

}
