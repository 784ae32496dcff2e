/*
 * Shows the signed-in user's profile and lets them edit fields, bind third-party accounts, log out
 * or cancel the account. Editing goes through EditUserInfoActivity with a type number and request
 * code, and onActivityResult writes a changed value into the current login account and asks the
 * view model to update it. A bind request yields a ThirdAuthInfo that the observer in onViewsReady
 * turns into a bindThirdUser call. Both confirmation dialogs close the screen after their positive
 * action.
 */
package com.fenvolin.xixianbus.user.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import app.location.LoginManager2
import app.config.CommonConstant
import app.dialog.common.CommonAlertDialog.ButtonClickListener
import app.dialog.common.DialogsKt.createCommonAlert
import app.BR
import app.databinding2.UserInfoBaseBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.common.model.LoginInfo
import com.fenvolin.xixianbus.common.model.ThirdUserListEntity
import com.fenvolin.xixianbus.user.R
import com.fenvolin.xixianbus.user.model.response.ThirdAuthInfo
import com.fenvolin.xixianbus.user.viewmodel.UserViewModel

@Route(path = "/user/UserInfoActivity")
class UserInfoActivity : BaseBindingActivity<UserInfoBaseBinding, UserViewModel>() {
    override fun getDefaultTitleBarStyle(): Int = TITLE_BAR_WHITE

    override fun getDefaultTitle2(): String = "\u4e2a\u4eba\u8d44\u6599"

    override fun getLayoutId(): Int = BR.viewModel
    override fun getLayoutRes2(): Int = R.layout.activity_user_info

    override fun initViewData(savedInstanceState: Bundle?) {}
    override fun onViewsReady() {
        super.onViewsReady()
        // Seeds loginInfo from LoginManager2; the observer added next ignores every value, so it
        // only gives the LiveData an active observer for this activity's lifecycle.
        viewModel?.loginInfo?.value = LoginManager2.INSTANCE.getLoginInfo()
        viewModel?.loginInfo?.observe(this, NoOpLoginObserver)
        val thirdAuthInfoLiveData = viewModel?.thirdAuthInfo
        thirdAuthInfoLiveData?.observe(this, Observer { thirdAuthInfo: ThirdAuthInfo? ->
            if (thirdAuthInfo == null) {
                dismissLoadingDialog()
                return@Observer
            }
            val loginInfo = thirdAuthInfo.loginInfo
            // A missing loginInfo or a status other than 0 skips the bind and leaves the loading
            // dialog as it is.
            val status = loginInfo?.status
            // Only status 0 continues. The first entry of the answer's channel in thirdUserList is
            // the one bound.
            if (loginInfo != null && status == 0) {
                val thirdUserList = loginInfo.thirdUserList
                var thirdUser: ThirdUserListEntity? = null
                if (!thirdUserList.isNullOrEmpty()) {
                    for (userModel in thirdUserList) {
                        // Example: with channelType 2 and entries whose channelId is 1 and then 2,
                        // the loop stops at the second entry and its userId is used.
                        if (userModel?.channelId == thirdAuthInfo.channelType) {
                            thirdUser = userModel
                            break
                        }
                    }
                }
                val thirdUserId = thirdUser?.userId
                // No matching entry, or a match without a userId, ends here and closes the loading
                // dialog.
                if (thirdUserId == null) {
                    dismissLoadingDialog()
                    return@Observer
                }
                viewModel?.bindThirdUser(thirdAuthInfo.channelType!!, thirdUserId)
            }
        })
    }

    override fun getLayoutMode(): Int = LAYOUT_LINEAR

    private fun showLogoutDialog() {
        createCommonAlert("\u63d0\u793a", "\u786e\u8ba4\u9000\u51fa\u5f53\u524d\u8d26\u53f7\u5417\uff1f", "\u786e\u8ba4", "\u53d6\u6d88", object : ButtonClickListener {
            override fun onPositiveClick(view: View?) {
                // Logout goes through the view model, while the cancel-account dialog below calls
                // LoginManager2 directly.
                viewModel?.logout()
                finish()
            }

            // Cancel runs no code of its own here.
            override fun onNegativeClick(view: View) {

            }
        }, true, true, null, null).show(supportFragmentManager, null)
    }

    private fun showUnregisterDialog() {
        createCommonAlert("\u8d26\u53f7\u6ce8\u9500", "\u60a8\u662f\u5426\u786e\u8ba4\u8981\u6ce8\u9500\u8d26\u53f7\uff1f", "\u786e\u8ba4", "\u53d6\u6d88", object : ButtonClickListener {
            override fun onPositiveClick(view: View?) {
                //注销逻辑
                LoginManager2.INSTANCE.logout()
                finish()
            }

            override fun onNegativeClick(view: View) {
            }
        }, true, true, null, null).show(supportFragmentManager, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val loginAccount = LoginManager2.INSTANCE.getLoginInfo()?.loginAccount
        // A result is used only when there is a stored login account, an Intent and RESULT_OK;
        // anything else is ignored.
        if (loginAccount == null || data == null || resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_NICK_NAME -> {
                val nickName = data.getStringExtra(EditUserInfoActivity.KEY_NICK_NAME)
                // An unchanged nickname is not sent; a change is written into loginAccount before
                // updateUserInfo is called.
                if (!TextUtils.equals(nickName, loginAccount.nickName)) {
                    loginAccount.nickName = nickName
                    viewModel?.updateUserInfo(loginAccount)
                }
            }

            REQUEST_CODE_PERSONAL_SIGNATURE -> {
                val personalSignature = data.getStringExtra(EditUserInfoActivity.KEY_SIGNATURE)
                if (!TextUtils.equals(personalSignature, loginAccount.signature)) {
                    loginAccount.signature = personalSignature
                    viewModel?.updateUserInfo(loginAccount)
                }
            }
            REQUEST_CODE_GENDER -> {
                // 3 is used when the extra is absent. Example: a current gender of 1 with 1
                // returned sends nothing, while 2 returned, or a null current gender, sends an
                // update.
                val gender = data.getIntExtra(EditUserInfoActivity.KEY_GENDER, 3)
                val currentGender = loginAccount.gender
                if (currentGender == null || gender != currentGender) {
                    loginAccount.gender = gender
                    viewModel?.updateUserInfo(loginAccount)
                }
            }
        }
    }

    fun onClick(view: View) {
        val id = view.id
        if (id == R.id.btn_log_out) {
            showLogoutDialog()
        } else if (id == R.id.ll_gender) {
            // Each editor launch pairs a type number (3 gender, 1 nickname, 2 signature) with the
            // request code that onActivityResult switches on.
            ARouter.getInstance().build("/user/EditUserInfoActivity").withInt("edit_user_info_type",
                3)
                .navigation(this, REQUEST_CODE_GENDER)
        } else if (id == R.id.ll_nick_name) {
            ARouter.getInstance().build("/user/EditUserInfoActivity").withInt("edit_user_info_type",
                1)
                .navigation(this, REQUEST_CODE_NICK_NAME)
        } else if (id == R.id.ll_personal_signature) {
            ARouter.getInstance().build("/user/EditUserInfoActivity").withInt("edit_user_info_type",
                2)
                .navigation(this, REQUEST_CODE_PERSONAL_SIGNATURE)
        } else if (id == R.id.ll_wechat_bind) {
            // Only the Alipay bind also passes this activity to the view model.
            viewModel?.bindThirdAccount(CommonConstant.CHANEL_TYPE_WXPAY)
        } else if (id == R.id.ll_alipay_bind) {
            viewModel?.bindThirdAccount(CommonConstant.CHANEL_TYPE_ALIPAY, this)
        } else if (id == R.id.btn_unregister) {
            showUnregisterDialog()
        }
    }

    /**
     * Singleton observer whose onChanged is empty; it is registered only for loginInfo.
     */
    private object NoOpLoginObserver : Observer<LoginInfo?> {
        override fun onChanged(t: LoginInfo?) {
        }
    }

    companion object {
        /**
         * Distinct codes let onActivityResult tell which editor returned.
         */
        private const val REQUEST_CODE_GENDER = 1001
        private const val REQUEST_CODE_NICK_NAME = 1002
        private const val REQUEST_CODE_PERSONAL_SIGNATURE = 1003
    }
}
