/*
 * Abstract base for the registration form that keeps the four input fields, the check icon, the
 * protocol text and the verify-code text. The confirm button, the info container and the plain
 * text view are passed to the constructor but kept in no field, so only the seven stored views can
 * be reached through this type.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RegisterBinding extends ViewDataBinding {
    @NonNull
    public final EditText idCardInput;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final EditText verifyCodeInput;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final TextView protocolText;
    /**
     * Holds the view with id tv_get_verify_code, which RegisterActivityBinding maps to slot 7.
     */
    @NonNull
    public final TextView verifyCodeText;

    public RegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              Button confirmBtn, EditText idCardInput, EditText nameInput,
                              EditText phoneInput, EditText verifyCodeInput, ImageView checkIcon,
                              LinearLayout registerInfo, TextView textView,
                              TextView protocolText,
                              TextView verifyCodeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idCardInput = idCardInput;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.verifyCodeInput = verifyCodeInput;
        this.checkIcon = checkIcon;
        this.protocolText = protocolText;
        this.verifyCodeText = verifyCodeText;
    }
}
