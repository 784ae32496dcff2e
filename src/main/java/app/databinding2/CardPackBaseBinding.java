/*
 * Abstract data-binding base for the card pack layout; its constructor passes the binding
 * component, root view and local field count on to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CardPackBaseBinding extends ViewDataBinding{

    public CardPackBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView equityCardTagIcon, RelativeLayout equityCardLayout, RelativeLayout couponLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
