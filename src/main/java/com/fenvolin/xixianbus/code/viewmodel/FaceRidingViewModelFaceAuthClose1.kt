/*
 * Callback object that maps true to authStatus 4, and false or null to 9.
 */
package com.fenvolin.xixianbus.code.viewmodel

class FaceRidingViewModelFaceAuthClose1(private val viewModel: FaceRidingViewModel) : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        viewModel.authStatus.value = if (it == true) 4 else 9
    }

}
