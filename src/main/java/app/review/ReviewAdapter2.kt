package app.review

import app.util.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.xixianbus.user.model.response.ReviewInfo
import databinding.ReviewItemBinding2

class ReviewAdapter2(layoutRes: Int) : BaseQuickAdapter<ReviewInfo,
        BaseDataBindingHolder<ReviewItemBinding2>>(layoutRes) {
    /**
     * The click listener is rebuilt on every bind so it always carries this row's item, not one
     * from a recycled view.
     */
    override fun convert(holder: BaseDataBindingHolder<ReviewItemBinding2>, item: ReviewInfo) {
        holder.dataBinding?.tvContent?.text = item.content

        holder.dataBinding?.tvTime?.text = DateUtils.formatDate(item.createTime)

        holder.dataBinding?.llContainer?.setOnClickListener(ReviewItemClickListener(item))
    }
}
