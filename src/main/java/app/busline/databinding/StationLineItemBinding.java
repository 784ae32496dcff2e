/*
 * Fills a single-direction row from a StationLineInfo using only its positive-direction fields:
 * setStationLineInfo stores the object in the inherited stationLineInfo field and sets bit 0x1,
 * and executeBindings derives the destination text, stop count and arrival state, then writes
 * three texts, a text color and the station icon. lineNameText, stopNameText and directionText
 * come from StationLineBaseBinding, which receives them through the constructor. Nothing is
 * observed, so updates need another setStationLineInfo or invalidateAll call.
 */
package app.busline.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindingAdapters;
import app.BR;

import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.model.StationLineInfo;

public class StationLineItemBinding extends StationLineBaseBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // With no id-only views, mapBindings fills all 5 slots from binding tags, and the
        // constructor clears each view's tag.
        sViewsWithIds = null;
    }
    // views
    public @NonNull
    final ConstraintLayout rootLayout;
    public final @NonNull
    ImageView stationIcon;

    // 0x1: stationLineInfo, 0x2: rebind everything
    public long mDirtyFlags = -1L;

    public StationLineItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public StationLineItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three TextViews are passed as slots 3, 2 and 1; because they share a type, a
        // reordered argument still compiles.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.lineNameText.setTag(null);
        this.stopNameText.setTag(null);
        this.directionText.setTag(null);
        // The root ConstraintLayout (slot 0) and stationIcon (slot 4) are declared here, so they
        // are cast in this constructor.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stationIcon = (ImageView) bindings[4];
        this.stationIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 means rebind everything and opens the 0x3 gate in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.stationLineInfo == variableId) {
            setStationLineInfo((com.fenvolin.xixianbus.busline.model.StationLineInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStationLineInfo(@Nullable com.fenvolin.xixianbus.busline.model.StationLineInfo StationLineInfo) {
        this.stationLineInfo = StationLineInfo;
        synchronized(this) {
            // 0x1 is the only variable bit; when set, executeBindings rereads every
            // positive-direction field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stationLineInfo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshotting then zeroing under the lock keeps a setter call made mid-bind for the
            // next pass.
            mDirtyFlags = 0;
        }
        StationLineInfo stationLineInfo = this.stationLineInfo;
        Integer positiveStopsFromCurrentStation = null;
        Drawable stationIconDrawable = null;
        String positiveEndStationText = null;
        String lineName = null;
        String positiveStopsFromCurrentStationText = null;
        int busStatus = 0;
        boolean stationIconVisible = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null StationLineInfo the strings stay null, busStatus is 0 and the stop
                // count is null.
                if (stationLineInfo != null) {
                    // read stationLineInfo.positiveStopsFromCurrentStation
                    positiveStopsFromCurrentStation = stationLineInfo.getPositiveStopsFromCurrentStation();
                    // read stationLineInfo.busStatus
                    busStatus = stationLineInfo.getBusStatus();
                    // read stationLineInfo.positiveStopsFromCurrentStationText
                    positiveStopsFromCurrentStationText = stationLineInfo.getPositiveStopsFromCurrentStationText();
                    // read stationLineInfo.lineName
                    lineName = stationLineInfo.getLineName();
                    // read stationLineInfo.positiveEndStationName
                    positiveEndStationText = stationLineInfo.getPositiveEndStationName();
                }

            // Example: a null count unboxes to 0, so arrived and stationIconVisible are both true
            // and the arrive drawable is used; a count of 4 gives the signal-bus drawable, and -1
            // a false visibility flag. A null end station name concatenates as the text null.
            int positiveStops = ViewDataBinding.safeUnbox(positiveStopsFromCurrentStation);
            // read "开往  " + stationLineInfo.positiveEndStationName
            positiveEndStationText = "开往  " + positiveEndStationText;
            // the bus has arrived when no stops are left
            boolean arrived = positiveStops == 0;
            // read (stationLineInfo.positiveStopsFromCurrentStation) >= 0
            stationIconVisible = positiveStops >= 0;
        // Bits 0x4 and 0x8 live only in the local copy and record which arrival branch was taken.
        if((dirtyFlags & 0x3L) != 0) {
            if(arrived) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }

                // Looks up the drawable with AppCompatResources from the icon's own context on
                // every pass with 0x1 or 0x2.
                stationIconDrawable = AppCompatResources.getDrawable(stationIcon.getContext(), arrived ? R.drawable.icon_nearby_station_arrive : R.drawable.icon_signal_bus);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The stops text and its bus-status color go to lineNameText, the destination to
            // stopNameText and the line name to directionText.
            TextViewBindingAdapter.setText(this.lineNameText, positiveStopsFromCurrentStationText);
            ViewBindingAdapters.bindTextColor(this.lineNameText, null, busStatus);
            TextViewBindingAdapter.setText(this.stopNameText, positiveEndStationText);
            TextViewBindingAdapter.setText(this.directionText, lineName);
            // bindVisible receives the stop-count test alone; no line-id check applies in this
            // row.
            ViewBindingAdapters.bindVisible(this.stationIcon, stationIconVisible);
            ImageViewBindingAdapter.setImageDrawable(this.stationIcon, stationIconDrawable);
        }
    }
}
