/*
 * Opens the review submit route through ARouter when a row is tapped, passing the message id, a
 * fixed review status of "1" and the whole ReviewInfo as a serializable extra.
 */
package app.review

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.user.model.response.ReviewInfo

class ReviewItemClickListener(private val info: ReviewInfo) : View.OnClickListener {
    override fun onClick(view: View) {
        ARouter.getInstance()
            .build("/user/PushReviewSubmitActivity").withString("push_review_messageid", info.messageId)
            .withString("review_status", "1")
            .withSerializable("review_info", info)
            .navigation()
    }
}
