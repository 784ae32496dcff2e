/*
 * Abstract binding for the station-detail layout that keeps only the RecyclerView as a field, plus
 * a bindable StationDetailViewModel.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.busline.viewmodel.StationDetailViewModel;

public abstract class StationDetailBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvList;
    @Bindable
    public StationDetailViewModel viewModel;

    /**
     * btLogin and goToHere are accepted but not stored; only rvList is kept.
     */
    public StationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView btLogin, LinearLayout goToHere, RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvList = rvList;
    }
}
