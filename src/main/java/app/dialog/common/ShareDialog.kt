/*
 * Share content is set through setters before the view is built. onViewCreated then slides the
 * panel and preview in, sizes the preview, hides buttons that have no content and wires the
 * clicks. Each share click calls sendWebpage when url is set and sendImage otherwise; both store
 * the chosen scene and pass a request to the API created in onCreate. Closing goes through the
 * overridden dismiss, which animates out before the dialog is removed.
 */
package app.dialog.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import app.extensions.buildTransaction
import app.extensions.copyContentToClipboard
import app.extensions.BitmapKt.toPngByteArray
import app.extensions.ConvertKt.dpToPx
import app.extensions.ViewKt.setRatio
import app.media.ImageSaver
import app.media.ToastUtils
import com.fenvolin.xixianbus.common.R
import com.fenvolin.xixianbus.common.base.BaseApp
import com.fenvolin.xixianbus.common.dialog.BaseDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Bottom share sheet. With a bitmap it shows the image and sends it to WeChat chat or Moments, or
 * saves it; with a link (url, title, description) it sends a webpage card or copies the link.
 * Clicks go to the optional Listener and ShareListener.
 */
class ShareDialog : BaseDialog() {

    private var listener: Listener? = null
    /**
     * Created in onCreate. Until then it is null, and the send methods skip sending because of the
     * safe call.
     */
    private var wxApi: IWXAPI? = null
    private var shareBitmap: Bitmap? = null
    /**
     * The last chosen target scene. Each send method sets it just before it builds its request, so
     * the !! reads there see the value that was just stored.
     */
    private var scene: Int? = null
    /**
     * A non-null url puts the sheet in link mode. It shows the copy button and makes the chat and
     * Moments buttons send a webpage instead of the bitmap.
     */
    private var url: String? = null
    private var title: String? = null
    private var description: String? = null
    /**
     * When this is set, clicks in link mode and the copy button leave the sheet open instead of
     * closing it.
     */
    private var shareListener: ShareListener? = null

    /**
     * setupImage reads these values once to set button visibility, and the click handlers read
     * them again at click time. Content set after onViewCreated therefore changes what is sent but
     * not which buttons are shown.
     */
    fun setShareBitmap(shareBitmap: Bitmap?){
        this.shareBitmap=shareBitmap
    }
    fun setListener(listener: Listener?){
        this.listener=listener
    }
    fun setLink(url: String?, title: String?, description: String?) {
        this.url = url
        this.title = title
        this.description = description
    }
    fun setShareListener(listener: ShareListener?) {
        this.shareListener = listener
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_common_share
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so that the no-title style and the Dialog theme are in place before the
        // dialog window is created.
        setStyle(STYLE_NO_TITLE, R.style.Dialog)
        // The false argument turns off the SDK's signature check of the target app.
        wxApi = WXAPIFactory.createWXAPI(
            BaseApp.getAppContext(),
            "YOUR_WECHAT_APP_ID",
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().run {
            findViewById<View>(R.id.layout_share).clearAnimation()
            findViewById<ImageView>(R.id.share_image).clearAnimation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().run {
            findViewById<TextView>(R.id.tv_cancel).run {
                setOnClickListener { dismiss() }
            }

            // Both entry animations start one full parent height below (y fraction 1) and end in
            // place. The preview takes 700 ms and the panel 500 ms, so the preview settles last.
            val mAnimationTop: Animation = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f
            ).apply {
                duration = 500
            }

            val mAnimationBottom: Animation = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f
            ).apply {
                duration = 700
            }
            findViewById<View>(R.id.layout_share).run {
                startAnimation(mAnimationTop)
            }
            findViewById<ImageView>(R.id.share_image).run {
                startAnimation(mAnimationBottom)
            }

            // The preview width is the screen width minus 48 dp on each side. For example, a 1080
            // px screen at 3x density gives 1080 - 2*144 = 792 px, which is passed to setRatio
            // with 0.5f.
            dpToPx(48).let { margin ->
                resources.displayMetrics.widthPixels - 2 * margin
            }.let {
                setRatio(findViewById<ImageView>(R.id.share_image), it, 0.5f)
            }

            setupImage()
            bindClickListeners()

        }
    }

    private fun setupImage() {
        requireView().findViewById<ImageView>(R.id.share_image).run {
            outlineProvider = RoundOutlineProvider()
            clipToOutline = true
            setImageBitmap(shareBitmap)
            visibility = if (shareBitmap == null) View.GONE else View.VISIBLE
        }
        requireView().findViewById<ImageView>(R.id.iv_save_image).visibility = if (shareBitmap == null) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_copy_link).visibility = if (url == null) View.GONE else View.VISIBLE
    }

    private fun bindClickListeners() {
        requireView().run {
            findViewById<ImageView>(R.id.iv_alipay).run {
                setOnClickListener {
                    listener?.onAlipayClick()
                    shareListener?.onAlipayClicked()
                }
            }
            findViewById<ImageView>(R.id.iv_moment).run{
                setOnClickListener {
                    // A link sheet without a listener starts closing; the share is sent either way.
                    if (url != null && shareListener == null) dismiss()
                    listener?.onMomentClick()
                    shareListener?.onMomentClicked()
                    // Link mode wins: when url is set, any bitmap that was also given is ignored
                    // here.
                    if (url != null) sendWebpage(SendMessageToWX.Req.WXSceneTimeline)
                    else sendImage(SendMessageToWX.Req.WXSceneTimeline)
                }
            }
            findViewById<ImageView>(R.id.iv_wechat).run{
                setOnClickListener {
                    // Same rule as the Moments button, but it sends to the chat scene
                    // (WXSceneSession) instead of WXSceneTimeline.
                    if (url != null && shareListener == null) dismiss()
                    listener?.onWeChatClick()
                    shareListener?.onWechatClicked()
                    if (url != null) sendWebpage(SendMessageToWX.Req.WXSceneSession)
                    else sendImage(SendMessageToWX.Req.WXSceneSession)
                }
            }
            findViewById<ImageView>(R.id.iv_save_image).run{
                setOnClickListener {
                    listener?.onSaveImageClick()
                    // The save button is visible only when shareBitmap was non-null at setupImage,
                    // and the !! depends on that. The toast shows only when saving reports
                    // success, and the sheet stays open in either case.
                    if(ImageSaver.saveBitmapToGallery(BaseApp.getAppContext(),shareBitmap!!)){
                        ToastUtils.show("保存成功")
                    }
                }
            }
            findViewById<ImageView>(R.id.iv_copy_link).setOnClickListener {
                // With no ShareListener the exit animation starts. The copy and the toast still
                // run at once, because dismiss removes the dialog only after the animation ends.
                if (shareListener == null) {
                    dismiss()
                }
                url?.copyContentToClipboard(BaseApp.getAppContext())
                ToastUtils.showToast("链接已经复制到剪切板")
            }
        }
    }

    private fun sendImage(shareObjectScene: Int) {
        // Stores the scene so the request built below can read it back.
        scene = shareObjectScene
        val imageObject = WXImageObject(shareBitmap)
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject
        val req: SendMessageToWX.Req = SendMessageToWX.Req().apply {
            // The tag passed to buildTransaction differs by kind: "img" here and "webpage" in
            // sendWebpage.
            transaction = "img".buildTransaction()
            message = msg
            scene = this@ShareDialog.scene!!
        }
        wxApi?.sendReq(req)
    }

    private fun sendWebpage(type: Int) {
        scene = type
        val webpage = WXWebpageObject()
        webpage.webpageUrl = this.url
        val msg = WXMediaMessage(webpage)
        msg.title = this.title
        msg.description = description
        // Each webpage card uses the launcher icon as its thumbnail. The icon is decoded again on
        // every send and converted to PNG bytes by toPngByteArray.
        val thumb = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        msg.thumbData = toPngByteArray(thumb, true)
        val req = SendMessageToWX.Req()
        req.transaction = "webpage".buildTransaction()
        req.message = msg
        req.scene = scene!!
        wxApi?.sendReq(req)
    }

    /**
     * Plays the exit animations first; the dialog is only actually closed when the panel animation
     * ends. Both animations last 500 ms.
     */
    override fun dismiss() {
        // On exit the panel moves down by its own height (RELATIVE_TO_SELF), while the preview
        // moves down by a full parent height.
        val mAnimationTop: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f
        ).apply {
            duration = 500
        }
        val mAnimationBottom: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 1f
        ).apply {
            duration = 500
        }
        requireView().run {
            findViewById<View>(R.id.layout_share).run {
                startAnimation(mAnimationTop)
            }
            findViewById<ImageView>(R.id.share_image).run {
                startAnimation(mAnimationBottom)
            }
            // Only the end of the panel animation closes the dialog. dismissAllowingStateLoss lets
            // the close go through even if the fragment state has already been saved.
            mAnimationTop.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    dismissAllowingStateLoss()
                }
            })
        }
    }

    /**
     * Receives the three share-target clicks. Having one set also keeps link-mode clicks from
     * closing the sheet.
     */
    interface ShareListener {
        fun onWechatClicked()
        fun onMomentClicked()
        fun onAlipayClicked()
    }

    /**
     * Also receives onSaveImageClick. When both interfaces are set they are both called, Listener
     * first.
     */
    interface Listener {
        fun onAlipayClick()
        fun onMomentClick()
        fun onWeChatClick()
        fun onSaveImageClick()
    }
}
