package user.ui.fragment

import android.os.Bundle
import android.view.View
import app.base2.BaseDataBindingFragment
import app.databinding2.UserCenterBinding
import user.UserBindingVariables
import app.livedata.LiveDataBus
import app.login.LoginManager
import app.util.ActivityUtils
import app.util.LogUtils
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
        return UserBindingVariables.viewModel
    }

    /**
     * Rereads the login state each time the fragment becomes visible, so changes made on other
     * screens appear here.
     */
    override fun onVisible(isFirstVisible: Boolean) {
        super.onVisible(isFirstVisible)
        postUserState()
    }

    /**
     * postValue is used so this can be called off the main thread; the two values may reach
     * observers in separate dispatches.
     */
    private fun postUserState() {
        viewModel?.loggedIn?.postValue(LoginManager.isLoggedIn())
        viewModel?.loginInfo?.postValue(LoginManager.getLoginInfo())
    }

    override fun observeData() {
        super.observeData()
        // The key strings and types must match the ones the posting side uses, or these observers
        // never fire.
        LiveDataBus.getInstance().with("LOGIN_SUCCESS", LoginInfo::class.java)
                .observe(this, {
                    LogUtils.log("LiveDataBus LOGIN_SUCCESS")
                    postUserState()
                })
        LiveDataBus.getInstance().with("LOGOUT", Boolean::class.java)
                .observe(this, {
                    LogUtils.log("LiveDataBus LOGOUT")
                    // The logout event runs the shared logout handling first, then marks the user
                    // as logged out without rereading LoginManager.
                    ActivityUtils.handleLogout(activity)
                    viewModel?.loggedIn?.postValue(false)
                })
        LiveDataBus.getInstance().with("BIND_PHONE_SUCCESS", LoginInfo::class.java)
                .observe(this, {
                    LogUtils.log("LiveDataBus BIND_PHONE_SUCCESS")
                    postUserState()
                })
    }


}
