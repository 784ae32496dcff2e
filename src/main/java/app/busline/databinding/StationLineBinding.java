/*
 * Abstract binding base for a row showing one line in two directions, each with a group, an icon,
 * a destination text and a stops text supplied by the subclass. mLineInfo holds the
 * StationLineInfo that the subclass setter assigns and its executeBindings reads.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.busline.model.StationLineInfo;

public abstract class StationLineBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout negativeGroup;
    @NonNull
    public final LinearLayout positiveGroup;
    @NonNull
    public final ImageView negativeIcon;
    @NonNull
    public final ImageView positiveIcon;
    @NonNull
    public final TextView negativeDestinationView;
    @NonNull
    public final TextView negativeStopsView;
    @NonNull
    public final TextView positiveDestinationView;
    @NonNull
    public final TextView positiveStopsView;
    // variables
    @Bindable
    public StationLineInfo mLineInfo;

    /**
     * Callers must pass views in this order: groups and icons negative then positive, then
     * rootLayout, then the negative destination and stops texts before the positive ones; swapping
     * two arguments of the same type still compiles but binds the wrong view.
     */
    public StationLineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout negativeGroup
        , LinearLayout positiveGroup
        , ImageView negativeIcon
        , ImageView positiveIcon
        , LinearLayout rootLayout
        , TextView negativeDestinationView
        , TextView negativeStopsView
        , TextView positiveDestinationView
        , TextView positiveStopsView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.negativeGroup = negativeGroup;
        this.positiveGroup = positiveGroup;
        this.negativeIcon = negativeIcon;
        this.positiveIcon = positiveIcon;
        this.negativeDestinationView = negativeDestinationView;
        this.negativeStopsView = negativeStopsView;
        this.positiveDestinationView = positiveDestinationView;
        this.positiveStopsView = positiveStopsView;
    }
}
