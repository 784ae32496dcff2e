/*
 * Abstract base for the result screen that forwards only the component, root and field count to
 * ViewDataBinding. The four views it receives are not kept in any field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ResultBinding extends ViewDataBinding {
    public ResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            Button backBtn, ConstraintLayout constraintLayout, ImageView successImg,
                            TextView successText) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
