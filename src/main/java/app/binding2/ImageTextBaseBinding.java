/*
 * Abstract holder for an icon, its container and a text, passed in by a subclass constructor;
 * getFunText and getFunIcon hand back the same instances as the public fields.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivFunContentIcon;
    @NonNull
    public final LinearLayout llFunContentContainer;
    @NonNull
    public final TextView tvFunContent;

    /**
     * Arguments go in the order icon, container, text; FunButtonBinding fills them from binding
     * slots 1, 0 and 2.
     */
    public ImageTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivFunContentIcon
            , LinearLayout llFunContentContainer
            , TextView tvFunContent
    ) {
            super(_bindingComponent, _root, _localFieldCount);
        this.ivFunContentIcon = ivFunContentIcon;
        this.llFunContentContainer = llFunContentContainer;
        this.tvFunContent = tvFunContent;
    }

    public TextView getFunText() { return tvFunContent; }
    public ImageView getFunIcon() { return ivFunContentIcon; }
}
