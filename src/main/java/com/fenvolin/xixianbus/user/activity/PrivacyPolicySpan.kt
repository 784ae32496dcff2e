/*
 * A clickable span that opens a fixed web page through MPNebula when tapped; LoginActivity places
 * it over the privacy keyword.
 */
package com.fenvolin.xixianbus.user.activity

import android.view.View
import com.mpaas.nebula.adapter.api.MPNebula
import ui.click.ClickableLinkSpan

class PrivacyPolicySpan : ClickableLinkSpan() {
    override fun onClick(widget: View) {
        MPNebula.startUrl("https://h.protocol.example/BB54394D473592E3/protocolOwner.html")
    }
}
