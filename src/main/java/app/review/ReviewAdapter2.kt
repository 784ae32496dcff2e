/*
 * Binds each review to a list row by showing its content and its creation time formatted through
 * DateUtils. Each bind gives the row container a new ReviewItemClickListener that holds that row's
 * item, so a tap always opens the review the row shows.
 */
package app.review

import app.util.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.xixianbus.user.model.response.ReviewInfo
import app.databinding2.ItemReviewWaitBinding

class ReviewAdapter2(layoutRes: Int) : BaseQuickAdapter<ReviewInfo,
        BaseDataBindingHolder<ItemReviewWaitBinding>>(layoutRes) {
    override fun convert(holder: BaseDataBindingHolder<ItemReviewWaitBinding>, item: ReviewInfo) {
        holder.dataBinding?.tvContent?.text = item.content

        holder.dataBinding?.tvTime?.text = DateUtils.formatDate(item.createTime)

        holder.dataBinding?.llContainer?.setOnClickListener(ReviewItemClickListener(item))
    }
}
