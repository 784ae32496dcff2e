/*
 * Abstract base for the real-name authentication layout that keeps the bound view model, the three
 * input fields and four other views. Only seven of its seventeen view arguments are stored, some
 * under another name. statusText holds the btnAuth view and faceView holds guideTitle, so code
 * that reads those fields gets those views.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.code.viewmodel.RealAuthViewModel;

public abstract class RealAuthBinding extends ViewDataBinding {

    @Bindable
    public RealAuthViewModel mViewModel;
    @NonNull
    public final EditText idCardInput;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final View bottomView;
    @NonNull
    public final View faceView;
    @NonNull
    public final View maskView;

    public RealAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView btnAuth, EditText idCardInput, EditText nameInput,
                              EditText phoneInput, ImageView guideImg, ImageView closeImg,
                              ImageView textView2, ImageView finishImg, View guideTitle, View vBottom,
                              TextView textView3, TextView textView4, TextView textView5,
                              TextView startFaceText, TextView tvIdCard, TextView tvName,
                              View vMask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idCardInput = idCardInput;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        // The authentication button is exposed through the statusText field.
        this.statusText = btnAuth;
        this.bottomView = vBottom;
        this.faceView = guideTitle;
        this.maskView = vMask;
    }
}
