package app.dialog.common

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import app.extensions.buildTransaction
import app.extensions.copyContentToClipboard
import app.extensions.BitmapKt.toPngByteArray
import app.media.ToastUtils

import com.fenvolin.xixianbus.common.R
import com.fenvolin.xixianbus.common.base.BaseApp
import com.fenvolin.xixianbus.common.dialog.BaseDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Bottom share sheet that sends a webpage link (url, title, description) to WeChat chat or
 * Moments, copies the link, or forwards clicks to an optional ShareListener.
 */
class ShareDialog : BaseDialog() {

    private var api: IWXAPI? = null
    private var scene: Int? = null
    private var url: String? = null
    private var title: String? = null
    private var description: String? = null
    private var listener: ShareListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_common_link_share
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog)
        this.api = WXAPIFactory.createWXAPI(BaseApp.getAppContext(), "YOUR_WECHAT_APP_ID", false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<ConstraintLayout>(R.id.cl_layout_share).clearAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        // Slides the sheet up from one parent height below into place over 500 ms.
        val animation = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f
        )
        animation.duration = 500
        requireView().findViewById<ConstraintLayout>(R.id.cl_layout_share).startAnimation(animation)

        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Only forwards the click; the sheet stays open.
        requireView().findViewById<ImageView>(R.id.iv_alipay).setOnClickListener {
            listener?.onAlipayClicked()
        }

        // Without a listener the sheet starts closing, but the share below is still sent either
        // way.
        requireView().findViewById<ImageView>(R.id.iv_moment).setOnClickListener {
            if (listener == null) {
                dismiss()
            }
            listener?.onMomentClicked()
            sendWebpage(SendMessageToWX.Req.WXSceneTimeline)
        }

        requireView().findViewById<ImageView>(R.id.iv_wechat).setOnClickListener {
            if (listener == null) {
                dismiss()
            }
            listener?.onWechatClicked()
            sendWebpage(SendMessageToWX.Req.WXSceneSession)
        }

        // Copies nothing when url is null, yet the toast is still shown.
        requireView().findViewById<ImageView>(R.id.iv_copy_link).setOnClickListener {
            if (listener == null) {
                dismiss()
            }
            url?.copyContentToClipboard(BaseApp.getAppContext())
            ToastUtils.showToast("链接已经复制到剪切板")
        }
    }

    /**
     * Closing is animated: the sheet slides down by its own height over 500 ms, and only when that
     * ends is the fragment removed. dismissAllowingStateLoss avoids a crash if state was already
     * saved during the animation.
     */
    override fun dismiss() {
        val animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f
        )
        animation.duration = 500
        requireView().findViewById<ConstraintLayout>(R.id.cl_layout_share).startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                dismissAllowingStateLoss()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
    }

    private fun sendWebpage(type: Int) {
        // Set just before use, so the non-null assertion below cannot fail.
        scene = type
        val webpage = WXWebpageObject()
        webpage.webpageUrl = this.url
        val msg = WXMediaMessage(webpage)
        msg.title = this.title
        msg.description = description
        // The launcher icon is sent as the PNG thumbnail of the link card.
        val thumb = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        msg.thumbData = toPngByteArray(thumb, true)
        val req = SendMessageToWX.Req()
        // Unique per request: "webpage" followed by the current epoch milliseconds.
        req.transaction = "webpage".buildTransaction()
        req.message = msg
        req.scene = scene!!
        api?.sendReq(req)
    }

    interface ShareListener {
        fun onWechatClicked()
        fun onMomentClicked()
        fun onAlipayClicked()
    }
}
