/*
 * Supplies a full-size rounded-rectangle outline with 12 dp corners, which clips any view that
 * sets clipToOutline.
 */
package app.dialog.common

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.extensions.ConvertKt.dpToPx

internal class RoundOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        outline?.setRoundRect(0, 0, view!!.width, view.height, dpToPx(12).toFloat())
    }
}
