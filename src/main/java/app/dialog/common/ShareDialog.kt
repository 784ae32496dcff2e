package app.dialog.common

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import app.extensions.buildTransaction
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
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class ShareDialog : BaseDialog() {

    private var listener: Listener? = null
    private var wxApi: IWXAPI? = null
    private var shareBitmap: Bitmap? = null
    private var scene: Int? = null

    fun setShareBitmap(shareBitmap: Bitmap?){
        this.shareBitmap=shareBitmap
    }
    fun setListener(listener: Listener?){
        this.listener=listener
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_common_share
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Dialog)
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

            // Both views slide up into place from one parent height below. The image takes 700 ms
            // and the panel 500 ms, so the image finishes after the panel.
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

            // Width is the screen width minus 48dp on each side. For example, a 1080px screen at
            // density 3 gives 1080 - 2 × 144 = 792px.
            dpToPx(48).let { margin ->
                resources.displayMetrics.widthPixels - 2 * margin
            }.let {
                setRatio(findViewById<ImageView>(R.id.share_image), it, 0.5f)
            }

            // Both helpers look views up through requireView, so they must run after the view
            // exists.
            setupImage()
            bindClickListeners()

        }
    }

    private fun setupImage() {
        requireView().findViewById<ImageView>(R.id.share_image).run {
            // The corners are rounded to the 12dp outline; without clipToOutline, the outline
            // would not clip the drawn image.
            outlineProvider = RoundOutlineProvider()
            clipToOutline = true
            setImageBitmap(shareBitmap)
        }
    }

    private fun bindClickListeners() {
        requireView().run {
            findViewById<ImageView>(R.id.iv_alipay).run {
                setOnClickListener {
                    listener?.onAlipayClick()
                }
            }
            findViewById<ImageView>(R.id.iv_moment).run{
                setOnClickListener {
                    listener?.onMomentClick()
                    // The listener is notified first, then the image is sent; the listener cannot
                    // cancel the send.
                    sendImage(SendMessageToWX.Req.WXSceneTimeline)
                }
            }
            findViewById<ImageView>(R.id.iv_wechat).run{
                setOnClickListener {
                    listener?.onWeChatClick()
                    sendImage(SendMessageToWX.Req.WXSceneSession)
                }
            }
            findViewById<ImageView>(R.id.iv_save_image).run{
                setOnClickListener {
                    listener?.onSaveImageClick()
                    // shareBitmap must be set before this tap. The toast appears only when saving
                    // reports success; a failed save shows nothing.
                    if(ImageSaver.saveBitmapToGallery(BaseApp.getAppContext(),shareBitmap!!)){
                        ToastUtils.show("保存成功")
                    }
                }
            }
        }
    }

    private fun sendImage(shareObjectScene: Int) {
        // scene is stored before the request is built, so the !! below always finds a value.
        scene = shareObjectScene
        val imageObject = WXImageObject(shareBitmap)
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject
        val req: SendMessageToWX.Req = SendMessageToWX.Req().apply {
            transaction = "img".buildTransaction()
            message = msg
            scene = this@ShareDialog.scene!!
        }
        // If wxApi is null, nothing is sent and no message is shown.
        wxApi?.sendReq(req)
    }

    /**
     * Plays the exit animations first; the dialog is only actually closed when the image animation
     * ends. Both animations last 500 ms.
     */
    override fun dismiss() {
        // The panel moves down by its own height, while the image moves down by the parent's
        // height.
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
            mAnimationBottom.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    // dismissAllowingStateLoss avoids an exception if the animation ends after
                    // state has been saved. Calling dismiss() here would also re-enter this
                    // override and start the animations again.
                    dismissAllowingStateLoss()
                }
            })
        }
    }

    interface Listener {
        fun onAlipayClick()
        fun onMomentClick()
        fun onWeChatClick()
        fun onSaveImageClick()
    }
}
