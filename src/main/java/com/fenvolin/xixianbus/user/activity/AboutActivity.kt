/*
 * Renders a static about screen whose taps do one of three things: open fixed web pages through
 * MPNebula.startUrl, open the phone dialer, or share a text link after a permission request. All
 * of these branches live in onClick. The remaining overrides only supply the layout, title and
 * title-bar style to the base binding activity.
 */
package com.fenvolin.xixianbus.user.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.xixianbus.common.base.BaseApp
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.common.base.BaseViewModel
import com.fenvolin.xixianbus.user.R
import com.mpaas.nebula.adapter.api.MPNebula
import com.fenvolin.xixianbus.common.utils.permission.PermissionCallback
import com.fenvolin.xixianbus.common.utils.permission.PermissionRequester
import app.BR
import app.databinding2.ActivityAboutBinding

@Route(path = "/user/AboutActivity")
class AboutActivity :BaseBindingActivity<ActivityAboutBinding,BaseViewModel>(){
    override fun getLayoutId(): Int {
        // Returns the data-binding variable id used for this screen's binding, not a layout; the
        // layout resource comes from getLayoutRes2.
        return BR.screenView
    }

    override fun initViewData(savedInstanceState: Bundle?) {
    }

    override fun getLayoutRes2(): Int {
        return R.layout.activity_about
    }

    fun onClick(v: View) {
        when(v.id){
            R.id.version->{
                MPNebula.startUrl("https://h.busapp.example/BB54394D473592E3/version.html?version=1.1.1")
            }
            R.id.contact->{
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call
                // and needs no call permission.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:4001234567")
                startActivity(intent)
            }
            R.id.protocol->{
                MPNebula.startUrl("https://h.busapp.example/BB54394D473592E3/protocol.html")
            }
            R.id.privacy_protocol->{
                MPNebula.startUrl("https://h.busapp.example/BB54394D473592E3/protocolOwner.html")
            }
            R.id.share->{
                // The permission request runs against whatever activity BaseApp reports as top,
                // and the rationale string is loaded from that same activity.
                PermissionRequester.with(BaseApp.getInstance().topActivity)
                .request(BaseApp.getInstance().topActivity.getString(R.string.privacy_storage_app_share), 2,
                        object : PermissionCallback() {
                            override fun onResult(fails: MutableList<String>?, isDoNotAskAgain: Boolean) {
                                // The share intent is built however the request ends, since fails
                                // and isDoNotAskAgain are not checked; the chooser lets the user
                                // pick the target app.
                                super.onResult(fails, isDoNotAskAgain)
                                val intent = Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_SUBJECT, "分享")
                                intent.putExtra(Intent.EXTRA_TEXT, "--来自畅行巴士 https://h.busapp.example/BB54394D473592E3/share.html")
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(Intent.createChooser(intent, "分享到"));
                            }
                        })
            }
        }
    }

    override fun getDefaultTitleBarStyle(): Int {
        return TITLE_BAR_WHITE
    }

    override fun getDefaultTitle2(): String {
        return "关于"
    }
}
