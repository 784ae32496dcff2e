/*
 * Shows whether the user is logged in, read from LoginManager2 and pushed into
 * UserCenterViewModel's loggedIn and loginInfo. The state is read again each time the fragment
 * becomes visible, and when LiveDataBus posts LOGIN_SUCCESS or BIND_PHONE_SUCCESS. A LOGOUT post
 * runs the logout handling and marks the user as logged out. All bus observers are bound to this
 * fragment's lifecycle.
 */
package user.ui.fragment

import android.os.Bundle
import android.view.View
import app.base2.BaseDataBindingFragment
import app.databinding2.UserCenterBinding
import app.BR
import app.livedata.LiveDataBus
import app.location.LoginManager2
import app.util.ActivityUtils
import app.media.LogUtils2
import com.fenvolin.xixianbus.common.model.LoginInfo
import com.fenvolin.xixianbus.user.R
import com.fenvolin.xixianbus.user.viewmodel.UserCenterViewModel

/**
 * Shows the user's login state and refreshes it on login, logout and phone binding events.
 */
class UserCenterFragment :
        BaseDataBindingFragment<UserCenterBinding, UserCenterViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_center
    }

    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
    }

    override fun resolveVariableId(): Int {
        return BR.viewModel
    }

    override fun onVisible(isFirstVisible: Boolean) {
        super.onVisible(isFirstVisible)
        // Runs on every visibility change, not only the first, so changes made while the fragment
        // was hidden are picked up.
        postUserState()
    }

    private fun postUserState() {
        // postValue delivers on the main thread later, so both values are read from LoginManager2
        // now and applied together afterwards.
        viewModel?.loggedIn?.postValue(LoginManager2.INSTANCE.isLoggedIn())
        viewModel?.loginInfo?.postValue(LoginManager2.INSTANCE.getLoginInfo())
    }

    override fun observeData() {
        super.observeData()
        LiveDataBus.instance.getChannel("LOGIN_SUCCESS", LoginInfo::class.java)
                .observe(this, {
                    LogUtils2.log("LiveDataBus LOGIN_SUCCESS")
                    // The posted LoginInfo payload is ignored, and the state is read again from
                    // LoginManager2.
                    postUserState()
                })
        LiveDataBus.instance.getChannel("LOGOUT", Boolean::class.java)
                .observe(this, {
                    LogUtils2.log("LiveDataBus LOGOUT")
                    ActivityUtils.handleLogout(activity)
                    // Only loggedIn is cleared here, and loginInfo keeps its last value.
                    viewModel?.loggedIn?.postValue(false)
                })
        LiveDataBus.instance.getChannel("BIND_PHONE_SUCCESS", LoginInfo::class.java)
                .observe(this, {
                    LogUtils2.log("LiveDataBus BIND_PHONE_SUCCESS")
                    postUserState()
                })
    }


}
