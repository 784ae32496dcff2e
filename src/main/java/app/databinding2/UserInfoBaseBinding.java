/*
 * Abstract data-binding base for the user info layout. It exposes the phone TextView and a
 * @Bindable UserViewModel field, which subclasses assign and then announce through
 * notifyPropertyChanged.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.common.widget.roundcorner.RCImageView;
import com.fenvolin.xixianbus.user.viewmodel.UserViewModel;

public abstract class UserInfoBaseBinding extends ViewDataBinding{
    @NonNull
    public final TextView phoneText;

    @Bindable
    public UserViewModel userViewModel;

    public UserInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RCImageView avatar, Button logOutButton, Button unregisterButton
        , LinearLayout alipayBindLayout, LinearLayout genderLayout, LinearLayout nickNameLayout
        , LinearLayout personalSignatureLayout, LinearLayout wechatBindLayout, TextView phoneText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneText = phoneText;
    }
}
