/*
 * Abstract data-binding base for the review dialog layout. It keeps six views as public final
 * fields: a back icon, a background LinearLayout, a waiting-list RecyclerView, and content, line
 * and submit TextViews. Each field is assigned from the constructor argument in the same position.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReviewDialogBaseBinding extends ViewDataBinding{
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final LinearLayout backgroundLayout;
    @NonNull
    public final RecyclerView waitList;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView lineText;
    @NonNull
    public final TextView submitText;


    /**
     * Subclasses must pass the views in this parameter order. The base ViewDataBinding gets only
     * the component, the root and the local field count.
     */
    public ReviewDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backIcon, LinearLayout backgroundLayout, RecyclerView waitList
        , TextView contentText, TextView lineText, TextView submitText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.backgroundLayout = backgroundLayout;
        this.waitList = waitList;
        this.contentText = contentText;
        this.lineText = lineText;
        this.submitText = submitText;
    }

}
