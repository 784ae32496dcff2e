/*
 * Shows the real-name registration form for riding and submits it through the view model. When the
 * views are ready it opens a loading dialog, asks the view model to query any existing record, and
 * closes the dialog when realAuthInfo emits. onClick reads the name, mobile and ID card from that
 * same LiveData value and checks them in turn. It calls addRealAuth only after all three pass.
 */
package com.fenvolin.xixianbus.code.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.xixianbus.code.R
import com.fenvolin.xixianbus.code.viewmodel.RealAuthViewModel
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import app.BR
import app.databinding.RealAuthBinding
import app.extensions.isIDCard
import app.extensions.isPhone
import app.media.ToastUtils

@Route(path = "/code/RealAuthRegisterActivity")
class RealAuthRegisterActivity :
        BaseBindingActivity<RealAuthBinding, RealAuthViewModel>() {
    /**
     * 布局id
     */
    override fun getLayoutRes2(): Int {
        return R.layout.activity_real_auth_register
    }

    override fun getVariableId(): Int {
        return BR.viewModel
    }

    /**
     * 设置标题
     */
    override fun getDefaultTitle2() = "实名登记乘车"

    /**
     * 标题栏样式
     */
    override fun getDefaultTitleBarStyle() = 2

    override fun initViewData(savedInstanceState: Bundle?) {}

    override fun onViewsReady() {
        // The dialog opens before the query starts, and the observer below dismisses it on every
        // realAuthInfo emission, so it stays up until the query posts a value.
        showLoadingDialog()
        viewModel?.queryRealAuth()
        viewModel?.realAuthInfo?.observe(this, Observer {
            dismissLoadingDialog()
        })
    }

    fun onClick(view: View) {
        // All three fields come from the current realAuthInfo value; if nothing has been posted,
        // each is null, and the name check stops first with its toast.
        val name = viewModel?.realAuthInfo?.value?.identityName
        if (name.isNullOrEmpty()) {
            ToastUtils.show("请输入您的姓名")
            return
        }
        val mobile = viewModel?.realAuthInfo?.value?.mobile
        if (mobile.isNullOrEmpty() || !mobile.isPhone()) {
            ToastUtils.show("请输入有效的电话号码")
            return
        }
        val idCard = viewModel?.realAuthInfo?.value?.identityCard
        if (idCard.isNullOrEmpty() || !idCard.isIDCard()) {
            ToastUtils.show("请输入有效的身份证号")
            return
        }
        // finish is handed over as a callback, so the screen closes only when the view model
        // invokes it after adding the record.
        viewModel?.addRealAuth {finish()}
    }
}
