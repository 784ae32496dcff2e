/*
 * Recognises ten payment-screen layouts for DataBinderMapperImpl in both directions. bind checks
 * the layout id together with the root view's tag and builds the matching binding, and layoutId
 * turns a root tag back into its layout id. Both walk the same ten pairs, so a layout added to one
 * needs the same tag string in the other. Unlike the mapper's own switch, a mismatched tag here
 * never throws; it only yields null or 0.
 */
package com.fenvolin.xixianbus.code;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.CameraActivityBinding;
import app.databinding.ChannelInfoItemBinding;
import app.databinding.ChannelNameBinding;
import app.databinding.ChannelSelectItemBinding;
import app.databinding.FaceRidingActivityBinding;
import app.databinding.PopupItemsBinding;
import app.databinding.RealAuthBinding2;
import app.databinding.RecyclerLayoutBinding;
import app.databinding.RegisterActivityBinding;
import app.databinding.ResultActivityBinding;

/**
 * The payment screens' layouts in this module's mapper (DataBinderMapperImpl asks here first):
 * each layout's root tag "layout/NAME_0" and the binding class its screen casts to.
 */
final class PaymentBindings {
    /**
     * The class holds only static lookups, so it is never instantiated.
     */
    private PaymentBindings() {
    }

    /**
     * Returns null when the id is none of the ten or the tag belongs to another layout, for
     * example activity_camera with the tag layout/item_channel_0; the mapper then returns that
     * null.
     */
    static ViewDataBinding bind(DataBindingComponent component, View view, int layoutId) {
        // The tag is read once for all ten checks; a null tag fails every equals call, so a view
        // without a tag gives null rather than an exception.
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_real_auth_register && "layout/activity_real_auth_register_0".equals(tag)) {
            // Each branch needs both the id and the tag, so the binding class always matches the
            // layout that was inflated.
            return new RealAuthBinding2(component, view);
        }
        if (layoutId == R.layout.activity_digital_rmb_register && "layout/activity_digital_rmb_register_0".equals(tag)) {
            return new RegisterActivityBinding(component, view);
        }
        if (layoutId == R.layout.activity_digital_rmb_result && "layout/activity_digital_rmb_result_0".equals(tag)) {
            return new ResultActivityBinding(component, view);
        }
        if (layoutId == R.layout.activity_deduction_channels && "layout/activity_deduction_channels_0".equals(tag)) {
            return new RecyclerLayoutBinding(component, view);
        }
        if (layoutId == R.layout.item_channel && "layout/item_channel_0".equals(tag)) {
            return new ChannelInfoItemBinding(component, view);
        }
        if (layoutId == R.layout.item_default_channel && "layout/item_default_channel_0".equals(tag)) {
            return new ChannelNameBinding(component, view);
        }
        if (layoutId == R.layout.dialog_set_default_pay_channel && "layout/dialog_set_default_pay_channel_0".equals(tag)) {
            return new PopupItemsBinding(component, view);
        }
        if (layoutId == R.layout.item_set_default_pay_channel && "layout/item_set_default_pay_channel_0".equals(tag)) {
            return new ChannelSelectItemBinding(component, view);
        }
        if (layoutId == R.layout.activity_face_riding && "layout/activity_face_riding_0".equals(tag)) {
            return new FaceRidingActivityBinding(component, view);
        }
        if (layoutId == R.layout.activity_camera && "layout/activity_camera_0".equals(tag)) {
            return new CameraActivityBinding(component, view);
        }
        return null;
    }

    /**
     * A null or unknown tag gives 0, which getLayoutId passes on as the answer for a tag this
     * module doesn't know.
     */
    static int layoutId(String tag) {
        if ("layout/activity_real_auth_register_0".equals(tag)) return R.layout.activity_real_auth_register;
        if ("layout/activity_digital_rmb_register_0".equals(tag)) return R.layout.activity_digital_rmb_register;
        if ("layout/activity_digital_rmb_result_0".equals(tag)) return R.layout.activity_digital_rmb_result;
        if ("layout/activity_deduction_channels_0".equals(tag)) return R.layout.activity_deduction_channels;
        if ("layout/item_channel_0".equals(tag)) return R.layout.item_channel;
        if ("layout/item_default_channel_0".equals(tag)) return R.layout.item_default_channel;
        if ("layout/dialog_set_default_pay_channel_0".equals(tag)) return R.layout.dialog_set_default_pay_channel;
        if ("layout/item_set_default_pay_channel_0".equals(tag)) return R.layout.item_set_default_pay_channel;
        if ("layout/activity_face_riding_0".equals(tag)) return R.layout.activity_face_riding;
        if ("layout/activity_camera_0".equals(tag)) return R.layout.activity_camera;
        return 0;
    }
}
