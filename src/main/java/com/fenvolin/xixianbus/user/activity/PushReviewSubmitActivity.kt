/*
 * Shows a review form for one pushed message, lists each review item with star icons and submits
 * the filled items as JSON. initViewData injects the route extras and wires the adapter and
 * listeners. onViewsReady loads the detail by messageId, so it depends on that injection having
 * set messageId, and it observes the view model's detail and submitResult. Star taps, text edits
 * and the submit click all work on the one reviewDetailInfos list, which bindReviewInfo replaces
 * when detail arrives. submitEnabled, recomputed by updateSubmitButton, gates submission and sets
 * the button colour.
 */
package com.fenvolin.xixianbus.user.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.Gson
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.user.R
import com.fenvolin.xixianbus.user.model.response.ReviewDetailInfo
import com.fenvolin.xixianbus.user.model.response.ReviewInfo
import com.fenvolin.xixianbus.user.viewmodel.ReviewViewModel
import app.media.LogUtils2
import app.media.ToastUtils
import app.BR
import app.review.ReviewDetailAdapter
import app.databinding2.ReviewDialogBaseBinding
import kotlin.jvm.JvmField

@Route(path = "/user/PushReviewSubmitActivity")
class PushReviewSubmitActivity :
    BaseBindingActivity<ReviewDialogBaseBinding, ReviewViewModel>() {

    /**
     * Used only as the id passed to loadEvaluateDetail; submitting sends reviewInfo's own
     * messageId instead.
     */
    @Autowired(name = "push_review_messageid")
    @JvmField var messageId: String? = null

    /**
     * Shown in lineText by bindReviewInfo, with "0" when null.
     */
    @Autowired(name = "push_review_lineno")
    @JvmField var lineNo: String? = null

    private var adapter: ReviewDetailAdapter? = null
    var reviewInfo: ReviewInfo? = null
    /**
     * The adapter is given this same list, and star taps and text edits change its elements in
     * place, so the submit JSON carries those edits.
     */
    var reviewDetailInfos: List<ReviewDetailInfo>? = null
    /**
     * Written only by updateSubmitButton.
     */
    var submitEnabled = false
    /**
     * Passed to the adapter and to submitEvaluate and not reassigned in this class.
     */
    var reviewStatus: String? = "1"

    /**
     * Returns the binding variable id; getLayoutRes2 supplies the layout resource.
     */
    override fun getLayoutId(): Int {
        return BR.viewModel
    }
    override fun getLayoutRes2(): Int {
        return R.layout.activity_push_review_submit
    }

    override fun getLayoutMode(): Int {
        return getLinearTitleMode()
    }

    override fun onViewsReady() {
        showLoadingDialog()
        viewModel?.loadEvaluateDetail(messageId)
        viewModel?.submitResult?.observe(this, object : Observer<Boolean?> {
            public override fun onChanged(aBoolean: Boolean?) {
                dismissLoadingDialog()
                // A null result counts as failure, and the screen stays open.
                if (aBoolean == true) {
                    ToastUtils.show("评价提交成功！")
                    finish()
                } else {
                    ToastUtils.show("评价提交失败！")
                }
            }
        })

        viewModel?.detail?.observe(this, object : Observer<ReviewInfo?> {
            public override fun onChanged(info: ReviewInfo?) {
                dismissLoadingDialog()
                reviewInfo = info
                bindReviewInfo()
            }
        })
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        // Copies the extras into messageId and lineNo, so any read of them must come after this.
        ARouter.getInstance().inject(this)
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Header spans the screen width with a 375:213 aspect ratio
        var layoutParams: ViewGroup.LayoutParams? = binding?.backgroundLayout?.getLayoutParams()
        // For example, a width of 1080 px gives a height of 1080 * 213 / 375 = 613.44, truncated
        // to 613.
        val widthPixels = getResources().getDisplayMetrics().widthPixels
        (layoutParams)?.width = widthPixels
        (layoutParams)?.height = (widthPixels * 213.0f / 375).toInt()
        (binding?.backgroundLayout?.setLayoutParams(layoutParams))

        adapter =  ReviewDetailAdapter(R.layout.item_review_submit)
        adapter?.setReviewStatus(reviewStatus)
        // reviewDetailInfos is still null here, so the list fills only when detail
        // delivers.
        adapter?.setList(reviewDetailInfos)
        binding?.waitList?.setAdapter(adapter)

        binding?.submitText?.setVisibility(View.VISIBLE)
        (adapter) ?.addChildClickViewIds(R.id.iv_star_1)
        (adapter) ?.addChildClickViewIds(R.id.iv_star_2)
        (adapter) ?.addChildClickViewIds(R.id.iv_star_3)
        (adapter) ?.addChildClickViewIds(R.id.iv_star_4)
        (adapter) ?.addChildClickViewIds(R.id.iv_star_5)
        (adapter) ?.setOnItemChildClickListener(object : OnItemChildClickListener {
            public override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                // Star n stores n * 5 as text, so star 1 gives "5" and star 5 gives "25"; i is
                // used as the index into reviewDetailInfos.
                val viewId = view.getId()
                if (viewId == R.id.iv_star_1) {
                    updateStarValue("5", i)
                } else if (viewId == R.id.iv_star_2) {
                    updateStarValue("10", i)
                } else if (viewId == R.id.iv_star_3) {
                    updateStarValue("15", i)
                } else if (viewId == R.id.iv_star_4) {
                    updateStarValue("20", i)
                } else if (viewId == R.id.iv_star_5) {
                    updateStarValue("25", i)
                }
            }
        })
        adapter?.setOnButtonClick(object : ReviewDetailAdapter.OnReviewContentChangeListener {
            // Writes the text into the item at position and ignores positions past the list end.
            // It does not recompute submitEnabled, so only star ratings affect it.
            public override fun onReviewContentChanged(position: Int, content: String) {
                if (reviewDetailInfos != null && reviewDetailInfos!!.size > position) {
                    reviewDetailInfos?.get(position)?.evaluateValue = content
                }
            }
        })
        (binding?.submitText?.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View?) {
                LogUtils2.log("mBinding?.tvSubmit mReviewDetailInfos = " + Gson().toJson(reviewDetailInfos))
                if (!this@PushReviewSubmitActivity.submitEnabled) {
                    ToastUtils.show("请先进行星级打分后再提交")
                } else {
                    showLoadingDialog("评价提交中")
                    // These calls assert non-null, so a tap before detail has delivered
                    // reviewInfo throws. They run only after submitEnabled is true, which needs a
                    // loaded list.
                    viewModel?.submitEvaluate(
                        reviewInfo?.messageId!!,
                        reviewInfo?.evaluateId!!,
                        Gson().toJson(this@PushReviewSubmitActivity.reviewDetailInfos).toString(),
                        this@PushReviewSubmitActivity.reviewStatus
                    )
                }
            }
        }))
        binding?.backIcon?.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View?) {
                finish()
            }
        })
        updateSubmitButton()
    }

    /**
     * Replaces reviewDetailInfos with the loaded details and resets every value: star items
     * (evaluateType "1") get "0" and all other items get "". submitEnabled is not recomputed here;
     * the next star tap does that.
     */
    private fun bindReviewInfo() {
        binding?.lineText?.setText(lineNo ?: "0")
        binding?.contentText?.setText(reviewInfo?.content)
        reviewDetailInfos = reviewInfo?.details
        if (reviewDetailInfos != null) {
            for (item in reviewDetailInfos!!) {
                if ("1" == item.evaluateType) {
                    item.evaluateValue = "0"
                } else {
                    item.evaluateValue = ""
                }
            }
        }
        adapter?.setList(reviewDetailInfos)
    }

    /**
     * Ignores positions past the list end. Otherwise it stores the value, resets the whole list on
     * the adapter and recomputes submitEnabled.
     */
    private fun updateStarValue(value: String?, position: Int) {
        if (reviewDetailInfos != null && reviewDetailInfos!!.size > position) {
            reviewDetailInfos?.get(position)?.evaluateValue = value
            adapter?.setList(reviewDetailInfos)
            updateSubmitButton()
        }
    }

    // Submitting is allowed only when every star-rated item has at least one star
    private fun updateSubmitButton() {
        // Starts true only for a non-empty list, so a null or empty list keeps submit disabled.
        var result = reviewDetailInfos != null && reviewDetailInfos!!.size != 0
        if (reviewDetailInfos != null) {
            for (item in reviewDetailInfos!!) {
                if ("1" == item.evaluateType) {
                    var starValue = 0
                    // A value that does not parse as an integer throws, is caught, and leaves
                    // starValue at 0, so that item counts as unrated.
                    try {
                        starValue = if (!TextUtils.isEmpty(item.evaluateValue)) {
                            item.evaluateValue?.toInt() ?: 0
                        } else {
                            0
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    // The lowest value a star tap writes is 5, so "0" after a reset fails here and
                    // "5" from one star passes.
                    if (starValue < 5) {
                        result = false
                    }
                }
            }
        }
        LogUtils2.log("updateSubmitBtnUI result = " + result)
        this.submitEnabled = result
        // The background colour mirrors submitEnabled: theme when enabled, gray otherwise.
        if (result) {
            binding?.submitText?.setBackgroundResource(R.drawable.bg_round_solid_theme)
        } else {
            binding?.submitText?.setBackgroundResource(R.drawable.bg_round_solid_gray)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent's message and line replace the old ones before the detail reloads.
        setIntent(intent)
        // inject reads the activity's current intent, so setIntent must run first. A key missing
        // from the new intent leaves the old value in place.
        ARouter.getInstance().inject(this)
        // No loading dialog is shown for this reload, and the detail observer then calls
        // dismissLoadingDialog.
        viewModel?.loadEvaluateDetail(messageId)
    }
}
