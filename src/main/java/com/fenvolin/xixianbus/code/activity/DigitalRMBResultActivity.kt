/*
 * Shows the digital RMB result screen, which DigitalRMBActivity opens after a successful
 * verification. It needs no view data, and its back button only finishes the activity.
 */
package com.fenvolin.xixianbus.code.activity

import android.os.Bundle
import android.view.View
import app.BR
import app.databinding.ResultBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.xixianbus.code.R
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.common.base.BaseViewModel

@Route(path = "/code/DigitalRMBResultActivity")
class DigitalRMBResultActivity : BaseBindingActivity<ResultBinding, BaseViewModel>() {

    override fun initViewData(savedInstanceState: Bundle?) {}

    override fun getLayoutId(): Int = getLinearLayoutMode()

    override fun getDefaultTitleBarStyle(): Int = 2

    override fun getVariableId(): Int = BR.viewModel

    override fun getLayoutRes2(): Int = R.layout.activity_digital_rmb_result

    override fun getDefaultTitle2(): String = getString(R.string.digital_rmb)

    /**
     * Only btn_back is handled; clicks on any other id do nothing.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.btn_back -> finish()
        }
    }
}
