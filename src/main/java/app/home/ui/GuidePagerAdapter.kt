/*
 * Pages through a list of drawable resource IDs, inflating one guide page per image and showing a
 * confirm button only on the last page.
 */
package app.home.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.fenvolin.xixianbus.R

/**
 * Pager adapter for guide images
 */
class GuidePagerAdapter(mData: List<Int>?) : PagerAdapter() {
    var guideImages: List<Int>? = null
    var buttonClickListener: View.OnClickListener? = null

    init {
        guideImages = mData
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return guideImages?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        // getCount is 0 when guideImages is null, so a position is requested only when the list
        // exists.
        val imageResource = guideImages!![position]
        val view = LayoutInflater.from(context).inflate(R.layout.item_guide_page, container, false)
        val ivGuide = view.findViewById<ImageView>(R.id.iv_guide)
        val btnConfirmOpen = view.findViewById<Button>(R.id.btn_confirm_open)

        ivGuide.setImageResource(imageResource)
        // Example: with three images, only position 2 shows the button.
        btnConfirmOpen.visibility = if (position == guideImages!!.size - 1) View.VISIBLE else View.GONE
        // The listener is read when the page is created, so calling setOnBtnClickListner later
        // does not update pages that already exist.
        btnConfirmOpen.setOnClickListener(buttonClickListener)

        container.addView(view)
        return view
    }

    fun setOnBtnClickListner(onBtnClickListner: View.OnClickListener?) {
        buttonClickListener = onBtnClickListner
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Pages are identified by the inflated view itself, as returned from instantiateItem.
        return view === obj
    }
}
