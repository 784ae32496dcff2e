/*
 * Shows each emitted SelfCodeErrorModel's resultMsg as a toast; one shared object serves every
 * observer.
 */
package com.fenvolin.xixianbus.code.activity

import androidx.lifecycle.Observer
import app.media.ToastUtils
import com.fenvolin.xixianbus.code.model.SelfCodeErrorModel

object ErrorMessageObserver : Observer<SelfCodeErrorModel> {
    override fun onChanged(t: SelfCodeErrorModel) {
        ToastUtils.showToast(t.resultMsg)
    }
}
