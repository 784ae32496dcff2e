/*
 * Binds each ConfigBlock to a data-bound banner row and makes the whole row clickable; a tap logs
 * the "HomePage_Waistbanner" analytics event and then hands the block to PageRouter for
 * navigation.
 */
package app.home.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.xixianbus.common.model.ConfigBlock
import app.binding2.BannerItemBaseBinding
import app.media.AnalyticsUtils
import app.media.PageRouter

/**
 * Adapter for banner blocks in the home screen
 */
class BannerBlockAdapter(layoutResId: Int) : 
        BaseQuickAdapter<ConfigBlock, BaseDataBindingHolder<BannerItemBaseBinding>>(layoutResId), com.chad.library.adapter.base.module.LoadMoreModule {

    override fun convert(holder: BaseDataBindingHolder<BannerItemBaseBinding>, item: ConfigBlock) {
        val binding = holder.dataBinding
        // The block is set as data-binding variable 5; a null binding skips both the bind and the
        // click listener.
        binding?.setVariable(5, item)
        binding?.root?.setOnClickListener(BannerClickListener(item))
    }

    /**
     * Click listener for banner items
     */
    private class BannerClickListener(private val item: ConfigBlock) : View.OnClickListener {
        override fun onClick(v: View) {
            AnalyticsUtils.trackEvent(v.context, "HomePage_Waistbanner")
            PageRouter.handleConfigBlock(item)
        }
    }
}
