/*
 * On cancel, dismisses the assigned ShareDialog and ignores the dialog passed in, so assign dialog
 * before use.
 */
package com.fenvolin.xixianbus.common.dialog

import app.dialog.common.ShareDialog

class ShareLinkDialogCancelListener<D : BaseDialog> : BaseDialog.OnCancelListner<BaseDialog> {
    lateinit var dialog: ShareDialog
    override fun onCancel(dialog: BaseDialog) {
        this.dialog.dismiss()
    }
}
