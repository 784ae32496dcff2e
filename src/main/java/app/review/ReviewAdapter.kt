/*
 * Fills each row of a review list with the content text, the formatted creation time, the
 * visibility of the operate area and two click handlers that carry the row's review to the submit
 * screen. Each bind then rebuilds the row's detail area, inflating one detail view per entry in
 * the review's details. A detail shows either five star icons lit from a numeric score, when its
 * evaluate type is "1", or its value as plain text. A null or empty value hides both.
 */
package app.review

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.databinding2.ItemReviewAgainDetailBinding
import app.databinding2.ItemReviewAgainBinding
import app.util.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.xixianbus.user.R
import com.fenvolin.xixianbus.user.model.response.ReviewInfo

class ReviewAdapter(layoutResId: Int) :
    BaseQuickAdapter<ReviewInfo, BaseDataBindingHolder<ItemReviewAgainBinding>>(layoutResId) {
    /**
     * Every view is reached through safe calls, so a holder whose dataBinding is null gets no
     * text, visibility or listeners.
     */
    override fun convert(holder: BaseDataBindingHolder<ItemReviewAgainBinding>, item: ReviewInfo) {
        holder.dataBinding?.tvContent?.text = item.content
        holder.dataBinding?.tvTime?.text = DateUtils.format(item.createTime)
        // An updateState of "2" hides the operate area, and any other value, null included, shows
        // it. The explicit else is needed because recycled rows may still be hidden from an
        // earlier item.
        if ("2" == item.updateState) {
            holder.dataBinding?.llOperate?.visibility = View.GONE
        } else {
            holder.dataBinding?.llOperate?.visibility = View.VISIBLE
        }
        // New listeners replace those set for the row's previous item, so a click carries the
        // review bound now.
        holder.dataBinding?.tvResubmit?.setOnClickListener(ResubmitClickListener(item))
        holder.dataBinding?.llSecondSubmit?.setOnClickListener(SecondSubmitClickListener(item))
        renderDetails(holder.dataBinding?.llDetails, item)
    }

    /**
     * Clears parent and then appends one detail view per entry, in list order. A null details list
     * leaves parent empty. Each entry sits in its own try block, so one bad entry does not stop
     * the entries after it.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun renderDetails(parent: LinearLayout?, item: ReviewInfo) {
        val details = item.details
        // Holders are reused and inflation below appends, so old detail views must be removed
        // first or they would pile up under the new ones.
        if (parent != null && parent.childCount != 0) {
            parent.removeAllViews()
        }
        if (details != null) {
            for (detail in details) {
                // With attachToRoot true, each inflated view is added to parent immediately, and
                // the returned binding is still the detail's own.
                val detailItemBinding: ItemReviewAgainDetailBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent?.context),
                        R.layout.item_review_again_detail,
                        parent,
                        true
                    )
                // Title is the index number, an ideographic comma and the name, e.g. index 3 gives
                // "3、 " followed by the name.
                detailItemBinding.tvTitle?.text = "${detail.indexNumber}、 ${detail.evaluateName}"
                // If a star value is not numeric, e.g. "abc", toInt throws. The star row is then
                // left visible with icons this code has not yet set, and the loop moves on to the
                // next detail.
                try {
                    val evaluateValue = detail.evaluateValue
                    if (!TextUtils.isEmpty(evaluateValue) && evaluateValue != null) {
                        // Both value views are reset to GONE first, so only the branch chosen
                        // below makes one of them visible again.
                        detailItemBinding.llLayout.visibility = View.VISIBLE
                        detailItemBinding.llStar.visibility = View.GONE
                        detailItemBinding.tvText.visibility = View.GONE
                        // Only an evaluate type of exactly "1" selects stars. Any other type, or a
                        // null or empty one, shows the value as text.
                        if (!TextUtils.isEmpty(detail.evaluateType) && detail.evaluateType == "1") {
                            detailItemBinding.llStar.visibility = View.VISIBLE
                            val vStar = evaluateValue.toInt()
                            // All five stars are reset to the default icon before the when block
                            // lights a leading run of them, so a reused view keeps no lit stars.
                            detailItemBinding.ivStar1.setImageDrawable(parent?.context?.getDrawable(R.drawable.icon_review_again_small_default))
                            detailItemBinding.ivStar2.setImageDrawable(parent?.context?.getDrawable(R.drawable.icon_review_again_small_default))
                            detailItemBinding.ivStar3.setImageDrawable(parent?.context?.getDrawable(R.drawable.icon_review_again_small_default))
                            detailItemBinding.ivStar4.setImageDrawable(parent?.context?.getDrawable(R.drawable.icon_review_again_small_default))
                            detailItemBinding.ivStar5.setImageDrawable(parent?.context?.getDrawable(R.drawable.icon_review_again_small_default))
                            // every 5 points light up one more star
                            when {
                                // Only the exact values 5, 10, 15 and 20, or any value of 25 and
                                // up, light stars. For example, 10 lights stars 1 and 2, 30 lights
                                // all five, and 12, 0 or a negative value lights none.
                                vStar == 5 -> detailItemBinding.ivStar1.setImageDrawable(
                                    parent?.context?.getDrawable(
                                        R.drawable.icon_review_again_small_select
                                    )
                                )
                                vStar == 10 -> {
                                    detailItemBinding.ivStar1.setImageDrawable(
                                        parent?.context?.getDrawable(
                                            R.drawable.icon_review_again_small_select
                                        )
                                    )
                                    detailItemBinding.ivStar2.setImageDrawable(
                                        parent?.context?.getDrawable(
                                            R.drawable.icon_review_again_small_select
                                        )
                                    )
                                }
                                vStar == 15 -> {
                                    detailItemBinding.ivStar1.setImageDrawable(
                                        parent?.context?.getDrawable(
                                            R.drawable.icon_review_again_small_select
                                        )
                                    )
                                    detailItemBinding.ivStar2.setImageDrawable(
                                        parent?.context?.getDrawable(
                                            R.drawable.icon_review_again_small_select
                                        )
                                    )
                                    detailItemBinding.ivStar3.setImageDrawable(
                                        parent?.context?.getDrawable(
                                            R.drawable.icon_review_again_small_select
                                        )
                                    )
                                }
                                vStar == 20 -> {
                                    detailItemBinding.ivStar1.setImageDrawable(
                                        parent?.context?.getDrawable(
                                            R.drawable.icon_review_again_small_select
                                        )
                                    )
                                    detailItemBinding.ivStar2.setImageDrawable(
                                        parent?.context?.getDrawable(
                                            R.drawable.icon_review_again_small_select
                                        )
                                    )
                                    detailItemBinding.ivStar3.setImageDrawable(
                                        parent?.context?.getDrawable(
                                            R.drawable.icon_review_again_small_select
                                        )
                                    )
                                    detailItemBinding.ivStar4.setImageDrawable(
                                        parent?.context?.getDrawable(
                                            R.drawable.icon_review_again_small_select
                                        )
                                    )
                                }
                                vStar >= 25 -> {
                                    detailItemBinding.ivStar1.setImageDrawable(
                                        parent?.context?.getDrawable(
                                            R.drawable.icon_review_again_small_select
                                        )
                                    )
                                    detailItemBinding.ivStar2.setImageDrawable(
                                        parent?.context?.getDrawable(
                                            R.drawable.icon_review_again_small_select
                                        )
                                    )
                                    detailItemBinding.ivStar3.setImageDrawable(
                                        parent?.context?.getDrawable(
                                            R.drawable.icon_review_again_small_select
                                        )
                                    )
                                    detailItemBinding.ivStar4.setImageDrawable(
                                        parent?.context?.getDrawable(
                                            R.drawable.icon_review_again_small_select
                                        )
                                    )
                                    detailItemBinding.ivStar5.setImageDrawable(
                                        parent?.context?.getDrawable(
                                            R.drawable.icon_review_again_small_select
                                        )
                                    )
                                }
                            }
                        } else {
                            // The text branch leaves llStar at GONE from the reset above.
                            detailItemBinding.tvText.visibility = View.VISIBLE
                            detailItemBinding.tvText.text = evaluateValue
                        }
                    } else {
                        // No value: both the value area and the text view are hidden, leaving only
                        // the title filled in.
                        detailItemBinding.llLayout.visibility = View.GONE
                        detailItemBinding.tvText.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // The error is only printed. The detail view stays attached in whatever state
                    // was reached.
                    e.printStackTrace()
                }
            }
        }
    }
}
