/*
 * Abstract data-binding base for the registration form. It exposes the phone, picture-code and
 * verification-code inputs, the picture-code image and the get-code text as public final fields,
 * so callers can read and wire them directly.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RegisterBaseBinding extends ViewDataBinding{
    @NonNull
    public final TextView getVerifyCodeText;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    public final EditText picVerifyCodeEdit;
    @NonNull
    public final EditText verifyCodeEdit;
    @NonNull
    public final ImageView picVerifyIcon;


    /**
     * Arguments are positional, so a subclass must pass each view in exactly this order. The base
     * ViewDataBinding receives only the component, the root and the local field count.
     */
    public RegisterBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button confirmButton, EditText phoneEdit, EditText picVerifyCodeEdit
        , EditText verifyCodeEdit, ImageView picVerifyIcon, LinearLayout phoneLayout
        , LinearLayout picVerifyCodeLayout, LinearLayout verifyCodeLayout, TextView getVerifyCodeText
        , TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneEdit = phoneEdit;
        this.picVerifyCodeEdit = picVerifyCodeEdit;
        this.verifyCodeEdit = verifyCodeEdit;
        this.picVerifyIcon = picVerifyIcon;
        this.getVerifyCodeText = getVerifyCodeText;
    }

}
