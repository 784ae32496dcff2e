/*
 * Shows a 140 dp square loading box with a text label and an image that spins without stopping
 * until the view is destroyed. The Builder keeps an optional message and passes it to the new
 * dialog in buildDialog; with no message the default text stays. The message is read only in
 * onViewCreated, so setMessage must be called before the view is created for the text to change.
 */
package app.dialog.common

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import app.extensions.ConvertKt.dpToPx
import com.fenvolin.xixianbus.common.R
import com.fenvolin.xixianbus.common.dialog.BaseDialog

class LoadingDialog : BaseDialog() {
    private var message: String = "加载中"
    fun setMessage(title: String) {
        message = title
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_common_loading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWidth(dpToPx(140))
        setHeight(dpToPx(140))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().run {
            // Stops the endless rotation that onViewCreated starts on the same image.
            findViewById<ImageView>(R.id.loading_image).clearAnimation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().run {
            findViewById<TextView>(R.id.tv_title).run {
                text = message
            }
            // The pivot is 0.5 of the image's own width and height, so it turns about its centre.
            // At 360 degrees per 1000 ms with a linear interpolator it makes one even turn per
            // second and repeats forever.
            var rotate = RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
                duration = 1000L
                setFillAfter(true)
            }
            findViewById<ImageView>(R.id.loading_image).run {
                startAnimation(rotate)
            }
        }
    }

    class Builder : BaseDialog.Builder<LoadingDialog, Builder>() {

        private var message: String? = null

        override fun buildDialog(): LoadingDialog {
            val dialog = LoadingDialog()
            message?.let {
                dialog.setMessage(it)
            }
            return dialog
        }

        fun setMessage(title: String): Builder {
            message = title
            return this
        }

    }

}
