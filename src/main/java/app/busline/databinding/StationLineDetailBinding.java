/*
 * Fills a two-direction line row from a StationLineInfo: setStationLineInfo stores it and sets bit
 * 0x1, and executeBindings reads every field once, derives destination texts, direction presence
 * and arrival state, then writes texts, text colors, drawables and visibility flags. A group's
 * flag depends on its line id being non-null, and an icon's flag also needs a stop count of zero
 * or more. Nothing is observed, so a changed StationLineInfo appears only after setStationLineInfo
 * or invalidateAll runs again.
 */
package app.busline.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class StationLineDetailBinding extends StationLineBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only the ll_line_name LinearLayout is found by id, in slot 10; the other ten slots come
        // from binding tags, which is why the constructor clears their tags but not this one's.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_line_name, 10);
    }
    // views
    public @NonNull
    final ConstraintLayout rootLayout;
    public final @NonNull
    TextView lineNameView;

    // 0x1: lineInfo, 0x2: rebind everything
    public long mDirtyFlags = -1L;

    public StationLineDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover indices 0 through 10 read by the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public StationLineDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array indices do not follow the parameter order: slot 9 is the negative group and slot 2
        // the positive destination text, so each index must be rechecked when the layout's tags
        // change.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[8]
            , (ImageView) bindings[7]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.negativeGroup.setTag(null);
        this.positiveGroup.setTag(null);
        this.negativeIcon.setTag(null);
        this.positiveIcon.setTag(null);
        // rootLayout and lineNameView are declared in this class, so they are cast from slots 0
        // and 1 here rather than passed to the superclass.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.lineNameView = (TextView) bindings[1];
        this.lineNameView.setTag(null);
        this.negativeDestinationView.setTag(null);
        this.negativeStopsView.setTag(null);
        this.positiveDestinationView.setTag(null);
        this.positiveStopsView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the rebind-everything bit; replacing the -1 start value leaves only defined
            // bits.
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
        // Any id other than BR.stationLineInfo is rejected with false.
        if (BR.stationLineInfo == variableId) {
            setStationLineInfo((com.fenvolin.xixianbus.busline.model.StationLineInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStationLineInfo(@Nullable com.fenvolin.xixianbus.busline.model.StationLineInfo StationLineInfo) {
        this.mLineInfo = StationLineInfo;
        synchronized(this) {
            // Setting 0x1 alone suffices, because every view write below is gated on 0x1 or 0x2.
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
            // Copying then zeroing under the lock lets a setter call made during binding mark a
            // fresh pass instead of being cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StationLineInfo stationLineInfo = this.mLineInfo;
        Integer positiveStopsFromCurrentStation = null;
        String negativeLineId = null;
        Drawable positiveIconDrawable = null;
        Drawable negativeIconDrawable = null;
        int busStatusNegative = 0;
        String negativeEndStationText = null;
        String lineName = null;
        String negativeStopsFromCurrentStationText = null;
        Integer negativeStopsFromCurrentStation = null;
        int busStatus = 0;
        String positiveLineId = null;
        String positiveEndStationText = null;
        String positiveStopsFromCurrentStationText = null;
        int positiveStops = 0;
        int negativeStops = 0;
        boolean hasPositiveLine = false;
        boolean hasNegativeLine = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null StationLineInfo every local keeps its default: null strings and
                // Integers, 0 for both bus statuses.
                if (stationLineInfo != null) {
                    // read stationLineInfo.positiveStopsFromCurrentStation
                    positiveStopsFromCurrentStation = stationLineInfo.getPositiveStopsFromCurrentStation();
                    // read stationLineInfo.busStatus
                    busStatus = stationLineInfo.getBusStatus();
                    // read stationLineInfo.busStatusNegative
                    busStatusNegative = stationLineInfo.getBusStatusNegative();
                    // read stationLineInfo.positiveStopsFromCurrentStationText
                    positiveStopsFromCurrentStationText = stationLineInfo.getPositiveStopsFromCurrentStationText();
                    // read stationLineInfo.negativeEndStationName
                    negativeEndStationText = stationLineInfo.getNegativeEndStationName();
                    // read stationLineInfo.positiveEndStationName
                    positiveEndStationText = stationLineInfo.getPositiveEndStationName();
                    // read stationLineInfo.negativeStopsFromCurrentStation
                    negativeStopsFromCurrentStation = stationLineInfo.getNegativeStopsFromCurrentStation();
                    // read stationLineInfo.positiveLineId
                    positiveLineId = stationLineInfo.getPositiveLineId();
                    // read stationLineInfo.negativeLineId
                    negativeLineId = stationLineInfo.getNegativeLineId();
                    // read stationLineInfo.lineName
                    lineName = stationLineInfo.getLineName();
                    negativeStopsFromCurrentStationText = stationLineInfo.getNegativeStopsFromCurrentStationText();
                }

            // safeUnbox turns a null stop count into 0. Example: null info gives positiveStops 0,
            // positiveArrived true and the arrive drawable, while the null line id makes
            // hasPositiveLine false; a null end station name concatenates as the text null after
            // the prefix.
            positiveStops = ViewDataBinding.safeUnbox(positiveStopsFromCurrentStation);
            // read "开往  " + stationLineInfo.negativeEndStationName
            negativeEndStationText = "开往  " + negativeEndStationText;
            // read "开往  " + stationLineInfo.positiveEndStationName
            positiveEndStationText = "开往  " + positiveEndStationText;
            negativeStops = ViewDataBinding.safeUnbox(negativeStopsFromCurrentStation);
            // read (stationLineInfo.positiveLineId) != (null)
            hasPositiveLine = (positiveLineId) != (null);
            // read (stationLineInfo.negativeLineId) != (null)
            hasNegativeLine = (negativeLineId) != (null);
            // the bus has arrived when no stops are left
            boolean positiveArrived = positiveStops == 0;
            // Both arrival flags choose drawables below: a count of 3 gives false and the
            // signal-bus drawable, a count of 0 gives true and the arrive drawable.
            boolean negativeArrived = negativeStops == 0;
        // The bits 0x4 to 0x200 exist only in the local copy and record which branch each
        // condition took; 0x20 (positive line present) and 0x8 (negative line present) are read
        // below to gate the icon checks.
        if((dirtyFlags & 0x3L) != 0) {
            if(positiveArrived) {
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x100L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(hasPositiveLine) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(hasNegativeLine) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(negativeArrived) {
                dirtyFlags |= 0x80L;
            }
            else {
                dirtyFlags |= 0x40L;
            }
        }

            // Resolves each drawable through AppCompatResources with the icon's own context, on
            // every pass where 0x1 or 0x2 is set.
            positiveIconDrawable = AppCompatResources.getDrawable(positiveIcon.getContext(), positiveArrived ? R.drawable.icon_nearby_station_arrive : R.drawable.icon_signal_bus);
            negativeIconDrawable = AppCompatResources.getDrawable(negativeIcon.getContext(), negativeArrived ? R.drawable.icon_nearby_station_arrive : R.drawable.icon_signal_bus);
        }


        // an icon is shown only when its direction exists and the stop count is not negative
        boolean positiveIconStopsFromCurrentStationGEZero = false;
        boolean negativeIconStopsFromCurrentStationGEZero = false;
        // 0x20 is set only when the positive line id is non-null. Example: line id present with 2
        // stops gives true; 2 stops without a line id gives false; line id present with -1 stops
        // gives false.
        if((dirtyFlags & 0x20L) != 0) {
            positiveIconStopsFromCurrentStationGEZero = positiveStops >= 0;
        }
        // Same rule for the negative direction, gated on 0x8.
        if((dirtyFlags & 0x8L) != 0) {
            negativeIconStopsFromCurrentStationGEZero = negativeStops >= 0;
        }
        // All views are written together, so each setStationLineInfo rewrites every view in the
        // row.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.bindVisible(this.negativeGroup, hasNegativeLine);
            ViewBindingAdapters.bindVisible(this.positiveGroup, hasPositiveLine);
            ViewBindingAdapters.bindVisible(this.negativeIcon, negativeIconStopsFromCurrentStationGEZero);
            ImageViewBindingAdapter.setImageDrawable(this.negativeIcon, negativeIconDrawable);
            ViewBindingAdapters.bindVisible(this.positiveIcon, positiveIconStopsFromCurrentStationGEZero);
            ImageViewBindingAdapter.setImageDrawable(this.positiveIcon, positiveIconDrawable);
            TextViewBindingAdapter.setText(this.lineNameView, lineName);
            TextViewBindingAdapter.setText(this.negativeDestinationView, negativeEndStationText);
            TextViewBindingAdapter.setText(this.negativeStopsView, negativeStopsFromCurrentStationText);
            // bindTextColor gets a null second argument and one status per direction:
            // busStatusNegative for the negative stops text, busStatus for the positive one.
            ViewBindingAdapters.bindTextColor(this.negativeStopsView, null, busStatusNegative);
            TextViewBindingAdapter.setText(this.positiveDestinationView, positiveEndStationText);
            TextViewBindingAdapter.setText(this.positiveStopsView, positiveStopsFromCurrentStationText);
            ViewBindingAdapters.bindTextColor(this.positiveStopsView, null, busStatus);
        }
    }
}
