/*
 * Holds the five setting rows and their five state texts as final fields for the settings screen.
 * A subclass passes the views in once, when the binding is built, and ViewDataBinding receives the
 * binding component, root and local field count unchanged. The constructor pairs each row with its
 * text only by argument position, so two arguments passed in swapped order would land in the wrong
 * fields without any error.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the user settings screen (activity_setting): the five setting rows and the
 * text view that shows each row's current state.
 */
public abstract class UserSettingsBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llBusRemind;
    @NonNull
    public final LinearLayout llLocationState;
    @NonNull
    public final LinearLayout llPushState;
    @NonNull
    public final LinearLayout llRefreshFrquency;
    @NonNull
    public final LinearLayout llRemindRing;
    @NonNull
    public final TextView tvBusRemind;
    @NonNull
    public final TextView tvLocationState;
    @NonNull
    public final TextView tvPushState;
    @NonNull
    public final TextView tvRefreshFrquency;
    @NonNull
    public final TextView tvRemindRing;

    /**
     * The views come in the order UserSettingsBinding passes them: the rows, then the texts.
     */
    protected UserSettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llBusRemind, LinearLayout llLocationState, LinearLayout llPushState
        , LinearLayout llRefreshFrquency, LinearLayout llRemindRing, TextView tvBusRemind
        , TextView tvLocationState, TextView tvPushState, TextView tvRefreshFrquency
        , TextView tvRemindRing) {
        // Hands the component, root and local field count to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.llBusRemind = llBusRemind;
        this.llLocationState = llLocationState;
        this.llPushState = llPushState;
        this.llRefreshFrquency = llRefreshFrquency;
        this.llRemindRing = llRemindRing;
        // The texts follow the rows in the same order, so each tv field matches the ll field with
        // the same suffix.
        this.tvBusRemind = tvBusRemind;
        this.tvLocationState = tvLocationState;
        this.tvPushState = tvPushState;
        this.tvRefreshFrquency = tvRefreshFrquency;
        this.tvRemindRing = tvRemindRing;
    }
}
