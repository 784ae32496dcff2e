/*
 * Opens the card explanation page in the Nebula container whenever any dialog item is selected,
 * whatever its position.
 */
package com.fenvolin.xixianbus.code.viewmodel

import app.dialog.common.SimpleSelectDialog
import com.mpaas.nebula.adapter.api.MPNebula

class  CardExplainCallback : SimpleSelectDialog.OnItemSelectListener {
    override fun onItemSelected(position: Int) {
        MPNebula.startUrl("https://h.buscard.example/BB54394D473592E3/cardExp.html")
    }
}
