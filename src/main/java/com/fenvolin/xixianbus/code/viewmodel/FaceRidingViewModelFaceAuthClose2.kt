/*
 * Callback object that ignores both strings and sets authStatus to 9.
 */
package com.fenvolin.xixianbus.code.viewmodel

class FaceRidingViewModelFaceAuthClose2(private val viewModel: FaceRidingViewModel) : Function2<String, String, Unit> {
    override fun invoke(p1: String, p2: String) {
        viewModel.authStatus.value = 9
    }

}
