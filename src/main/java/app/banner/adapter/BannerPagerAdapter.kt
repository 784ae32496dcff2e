/*
 * Feeds a ViewPager with one inflated image page per banner block and loads each block's image URL
 * with Glide. Taps are reported by page position to an optional listener. The pager calls
 * instantiateItem to add a page to the container and destroyItem to remove it. isViewFromObject
 * pairs them by identity because the page view itself is the key object.
 */
package app.banner.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.fenvolin.xixianbus.common.R
import com.fenvolin.xixianbus.common.model.ConfigBlock

class BannerPagerAdapter(private var banners: List<ConfigBlock>?) : PagerAdapter() {


    override fun getCount(): Int {
        // A null list counts as zero pages, so instantiateItem, which dereferences the list with
        // !!, is only reached while it is non-null.
        return when {
            banners != null -> banners!!.size
            else -> 0
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val url: String? = banners!![position].bannerImageUrl

        val imageView =
            LayoutInflater.from(context).inflate(R.layout.item_new_activities, container, false)
        val ivGuide = imageView.findViewById<ImageView>(R.id.iv_guide)
        // A null or empty URL leaves the image view with no load request.
        if (!TextUtils.isEmpty(url)) {
            com.bumptech.glide.Glide.with(ivGuide.context).load(url).into(ivGuide)
        }
        ivGuide.setOnClickListener { bannerClickListener?.onBannerClick(position) }
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    private var bannerClickListener: OnBannerClickListener? = null

    fun setBannerClickListener(bannerClickListener: OnBannerClickListener?): BannerPagerAdapter {
        this.bannerClickListener = bannerClickListener
        return this
    }

    fun interface OnBannerClickListener {
        fun onBannerClick(int: Int?)
    }
}
