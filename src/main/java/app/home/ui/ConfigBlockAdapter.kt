/*
 * Renders ConfigBlock items as icon-and-title tiles and routes taps to their targets. convert sets
 * the title and icon. A click shows a toast when detailUrl is empty and otherwise calls openBlock,
 * which chooses a runtime permission prompt by matching substrings of detailUrl. Pages matched
 * there are opened through PageRouter only from a permission callback, and any other URL is opened
 * directly.
 */
package app.home.ui

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.xixianbus.R
import com.fenvolin.xixianbus.common.model.ConfigBlock
import app.binding2.ImageTextBaseBinding
import app.extensions.ImageLoadKt.load
import app.media.AnalyticsUtils
import app.media.PageRouter
import app.media.ToastUtils
import com.fenvolin.xixianbus.common.utils.permission.PermissionCallback
import com.fenvolin.xixianbus.common.utils.permission.PermissionRequester

class ConfigBlockAdapter(layoutResId: Int) : BaseQuickAdapter<ConfigBlock, BaseDataBindingHolder<ImageTextBaseBinding>>(layoutResId) {

    override fun convert(holder: BaseDataBindingHolder<ImageTextBaseBinding>, item: ConfigBlock) {
        holder.dataBinding?.funText?.text = item.title
        // Titles starting with "更多" use the local "more" icon; all others load
        // bannerImageUrl when it is present.
        if (item.title?.startsWith("更多") == true) {
            holder.dataBinding?.funIcon?.let {
                load(it, R.drawable.icon_more_func, 0, 0, true, false, 0, false)
            }
        } else {
            // A null bannerImageUrl leaves the icon view untouched.
            val imageUrl = item.bannerImageUrl
            if (imageUrl != null) {
                holder.dataBinding?.funIcon?.let {
                    load(it, imageUrl, 0, 0, true, false, 0, false)
                }
            }
        }
        holder.dataBinding?.root?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The block's remark is passed as the analytics event name, and it is logged
                // before the URL check, so taps with an empty URL are counted too.
                AnalyticsUtils.trackEvent(context, item.remark)
                val url = item.detailUrl
                if (url.isNullOrEmpty()) {
                    ToastUtils.show("功能建设中，敬请期待")
                } else {
                    openBlock(item)
                }
            }
        })
    }

    private fun openBlock(item: ConfigBlock) {
        var text: String = ""
        // Reached only after the click handler saw a non-empty detailUrl. Checks run in order, so
        // a URL containing both the service supervision path and "busline/busQuery" gets the
        // supervision prompt.
        if (item.detailUrl!!.contains("pages/serviceSupervision/serviceSupervision")) {
            text = context.getString(R.string.privacy_storage_camera_service_supervision)
        } else if (item.detailUrl!!.contains("pages/feedback/feedback")) {
            text = context.getString(R.string.privacy_storage_camera_feedback)
        } else if (item.detailUrl!!.contains("busline/busQuery")) {
            openBusQuery(item)
            return
        }
        // An empty text means no path matched, so any other URL routes immediately without a
        // prompt.
        if (text.isEmpty()) {
            PageRouter.handleConfigBlock(item)
        } else {
            // The adapter context must be an Activity, or this cast throws ClassCastException.
            PermissionRequester.from((context as Activity)).request(text, OpenBlockPermissionCallback(item),
                    1, 2)
        }
    }

    private fun openBusQuery(item: ConfigBlock) {
        PermissionRequester.from((context as Activity))
                .requestLocation(context.getString(R.string.privacy_location_custom_bus), 3,
                        OpenBusPermissionCallback(item))
    }

    private class OpenBlockPermissionCallback(private val block: ConfigBlock) : PermissionCallback() {
        override fun onPermissionResult(permissions: MutableList<String>?, granted: Boolean) {
            super.onPermissionResult(permissions, granted)
            if (granted) {
                PageRouter.handleConfigBlock(block)
            }
        }
    }

    private class OpenBusPermissionCallback(private val block: ConfigBlock) : PermissionCallback() {
        override fun onPermissionResult(permissions: MutableList<String>?, granted: Boolean) {
            super.onPermissionResult(permissions, granted)
            // Navigation runs whether or not location was granted, unlike
            // OpenBlockPermissionCallback, which opens only on grant.
            PageRouter.handleConfigBlock(block)
        }
    }
}
