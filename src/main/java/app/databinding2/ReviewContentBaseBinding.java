/*
 * Abstract data-binding base for a review content layout. It keeps a content TextView, a
 * waiting-list RecyclerView and a submit TextView as public final fields, each set once in the
 * constructor from the parameter of the same role.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReviewContentBaseBinding extends ViewDataBinding{
    @NonNull
    public final TextView contentText;
    @NonNull
    public final RecyclerView waitList;
    @NonNull
    public final TextView submitText;


    public ReviewContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView waitList, TextView contentText, TextView submitText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.waitList = waitList;
        this.contentText = contentText;
        this.submitText = submitText;
    }

}
