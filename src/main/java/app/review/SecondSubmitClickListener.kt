/*
 * On click, routes to the review submit screen with the review's message id, review status "3" and
 * the whole review object as a serializable extra.
 */
package app.review

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.user.model.response.ReviewInfo

class SecondSubmitClickListener(private val info: ReviewInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance().build("/user/PushReviewSubmitActivity").withString("push_review_messageid", info.messageId).withString("review_status", "3").withSerializable("review_info", info).navigation()
    }
}
