/*
 * Abstract binding for the line-map layout that keeps the map header, map view, refresh icon and
 * three text views as fields, alongside a bindable LineMapViewModel.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.fenvolin.xixianbus.busline.viewmodel.LineMapViewModel;

public abstract class LineMapBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout mapHeader;
    @NonNull
    public final ImageView ivRefresh;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final TextView tvDepart;
    @NonNull
    public final TextView tvArrive;
    @NonNull
    public final TextView tvLineName;
    /**
     * Written by the implementation's setViewModel and read both during binding and on click.
     */
    @Bindable
    public LineMapViewModel viewModel;

    /**
     * The ivRefresh field receives the ivMapRefresh argument; the ivBack, ivMapArrive,
     * ivMapDepart, ivMapPoints and ivRefresh arguments are accepted but not stored.
     */
    public LineMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          ConstraintLayout mapHeader, ImageView ivBack, ImageView ivMapArrive, ImageView ivMapDepart, ImageView ivMapPoints, ImageView ivMapRefresh, ImageView ivRefresh,
                          MapView mapView, TextView tvDepart, TextView tvArrive, TextView tvLineName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapHeader = mapHeader;
        this.ivRefresh = ivMapRefresh;
        this.mapView = mapView;
        this.tvDepart = tvDepart;
        this.tvArrive = tvArrive;
        this.tvLineName = tvLineName;
    }
}
