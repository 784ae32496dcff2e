/*
 * Draws one row per review question, with a numbered title and either a five-star rating or a text
 * answer, depending on evaluateType. The adapter-wide reviewStatus is set through setReviewStatus
 * before binding. It picks between an editable text box (statuses "1" and "2") and read-only text
 * (status "3"). Typed text flows through a TextWatcher that ReviewTextFocusListener attaches only
 * while the box has focus. From there it goes to the OnReviewContentChangeListener registered with
 * setOnButtonClick, which receives the row position and the new text.
 */
package app.review

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.xixianbus.user.R
import com.fenvolin.xixianbus.user.model.response.ReviewDetailInfo
import app.databinding2.ItemReviewSubmitBinding

class ReviewDetailAdapter(layoutRes: Int) :
    BaseQuickAdapter<ReviewDetailInfo, BaseDataBindingHolder<ItemReviewSubmitBinding>>(layoutRes) {

    /**
     * Receives edits from focused answer boxes; when null, the on-screen character counter still
     * updates but no change is reported.
     */
    private var buttonClickListener: OnReviewContentChangeListener? = null
    /**
     * Read during each bind, so a change only affects rows bound afterwards; any value other than
     * "1", "2" or "3" keeps every text question hidden.
     */
    private var reviewStatus: String? = ""
    override fun convert(
        holder: BaseDataBindingHolder<ItemReviewSubmitBinding>,
        item: ReviewDetailInfo
    ) {

        // Title is the number, the 、 separator and the name, e.g. index 3 and name Driver give "3、
        // Driver".
        val index = "${item.indexNumber}、 ${item.evaluateName}"
        holder.dataBinding?.tvTitle?.text = index

        // Throws if the holder has no binding, since !! is applied before bindEvaluateView runs.
        bindEvaluateView(item, holder.dataBinding!!, reviewStatus)

    }

    fun setReviewStatus(reviewStatus: String?) {
        this.reviewStatus = reviewStatus
    }


    @SuppressLint("SetTextI18n")
    fun bindEvaluateView(
        item: ReviewDetailInfo,
        binding: ItemReviewSubmitBinding,
        reviewStatus: String?
    ) {
        val evaluateType = item.evaluateType

        // 默认隐藏
        binding.root.visibility = View.GONE

        // Only a recognised type with something to show makes the row visible again, so an empty
        // or unknown evaluateType leaves it gone.
        if (!TextUtils.isEmpty(evaluateType)) {
            if ("1" == evaluateType) {// 1、星级
                binding.root.visibility = View.VISIBLE
                binding.llStar.visibility = View.VISIBLE

                binding.llText.visibility = View.GONE
                binding.tvText.visibility = View.GONE

                // init, 全部清空
                val iconDefault = R.drawable.icon_review_again_big_default
                // All five stars are reset first because a recycled row still shows the previous
                // item's selection.
                binding.ivStar1.setImageDrawable(context.getDrawable(iconDefault))
                binding.ivStar2.setImageDrawable(context.getDrawable(iconDefault))
                binding.ivStar3.setImageDrawable(context.getDrawable(iconDefault))
                binding.ivStar4.setImageDrawable(context.getDrawable(iconDefault))
                binding.ivStar5.setImageDrawable(context.getDrawable(iconDefault))

                // 渲染选中
                var reviewStar = 0 // 赋值几颗星
                try {
                    // A non-integer value such as "4.5" throws, is logged and leaves the score at
                    // 0, which selects no star.
                    reviewStar = item.evaluateValue?.toInt() ?: 0
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val iconSelect = R.drawable.icon_review_again_big_select
                // The score goes in steps of five per star: 15 fills the first three stars and 30
                // fills all five, while a value below 5 or between steps, such as 12, leaves every
                // star empty.
                when (reviewStar) {
                    // 1星, iv1 设置成 select
                    5 -> {
                        binding.ivStar1.setImageDrawable(context.getDrawable(iconSelect))
                    }
                    // 2星, iv1,2 设置成 select
                    10 -> {
                        binding.ivStar1.setImageDrawable(context.getDrawable(iconSelect))
                        binding.ivStar2.setImageDrawable(context.getDrawable(iconSelect))
                    }
                    // 3星, iv1,2,3 设置成 select
                    15 -> {
                        binding.ivStar1.setImageDrawable(context.getDrawable(iconSelect))
                        binding.ivStar2.setImageDrawable(context.getDrawable(iconSelect))
                        binding.ivStar3.setImageDrawable(context.getDrawable(iconSelect))
                    }
                    // 4星, iv1,2,3,4 设置成 select
                    20 -> {
                        binding.ivStar1.setImageDrawable(context.getDrawable(iconSelect))
                        binding.ivStar2.setImageDrawable(context.getDrawable(iconSelect))
                        binding.ivStar3.setImageDrawable(context.getDrawable(iconSelect))
                        binding.ivStar4.setImageDrawable(context.getDrawable(iconSelect))
                    }
                    // 25及以上为5星, 全部设置成 select
                    else -> if (reviewStar >= 25) {
                        binding.ivStar1.setImageDrawable(context.getDrawable(iconSelect))
                        binding.ivStar2.setImageDrawable(context.getDrawable(iconSelect))
                        binding.ivStar3.setImageDrawable(context.getDrawable(iconSelect))
                        binding.ivStar4.setImageDrawable(context.getDrawable(iconSelect))
                        binding.ivStar5.setImageDrawable(context.getDrawable(iconSelect))
                    }
                }
            } else if ("2" == evaluateType) { // 2、填写
                binding.llStar.visibility = View.GONE

                // Statuses "1" and "2" show an editable box prefilled with any saved answer, plus
                // a character counter out of 200.
                if ("1" == reviewStatus || "2" == reviewStatus) {
                    binding.root.visibility = View.VISIBLE
                    binding.llText.visibility = View.VISIBLE
                    binding.tvText.visibility = View.GONE

                    // 渲染已经填写的信息
                    if (TextUtils.isEmpty(item.evaluateValue)) {
                        binding.etText.setText("")
                        binding.etText.hint = "请输入您的宝贵意见和建议"
                        binding.tvTextNum.text = "0/200"
                    } else {
                        binding.etText.setText(item.evaluateValue)
                        // The counter counts characters of the saved answer, e.g. "good" shows
                        // 4/200.
                        binding.tvTextNum.text = "${item.evaluateValue.toString().length}/200"
                    }

                    // 实例化 TextWatcher
                    val textWatcher: TextWatcher = object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }

                        override fun afterTextChanged(s: Editable) {

                            // The focus check drops changes the user did not type, such as setText
                            // during a rebind. Only typed text is reported, together with the
                            // item's position looked up in the adapter data.
                            if (binding.etText.hasFocus()) { // 有焦点
                                // 通知内容变化, 并更新字数
                                buttonClickListener?.onReviewContentChanged(
                                    getItemPosition(item),
                                    s.toString()
                                )
                                binding.tvTextNum.text = "${s.toString().length}/200"
                            }

                        }
                    }

                    // 设置Focus监听, 处理 TextWatcher绑定
                    binding.etText.onFocusChangeListener =
                        ReviewTextFocusListener(binding, textWatcher)
                } else if ("3" == reviewStatus) {
                    // Read-only status "3" hides a text question that has no answer; otherwise it
                    // shows the answer as plain text.
                    if (TextUtils.isEmpty(item.evaluateValue)) {
                        binding.root.visibility = View.GONE
                    } else {
                        binding.root.visibility = View.VISIBLE
                        binding.llText.visibility = View.GONE
                        binding.tvText.visibility = View.VISIBLE
                        binding.tvText.text = item.evaluateValue
                    }
                }
            }
        }

    }

    // 内容变化回调接口
    interface OnReviewContentChangeListener {
        /**
         * position identifies the row in the adapter data, and content is the whole current text
         * of the box, not just the change.
         */
        fun onReviewContentChanged(position: Int, content: String)
    }

    /**
     * Replaces any earlier listener; passing null stops edit reports.
     */
    fun setOnButtonClick(buttonClick: OnReviewContentChangeListener?) {
        buttonClickListener = buttonClick
    }

}
