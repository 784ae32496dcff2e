/*
 * Adds the watcher to the answer box when it gains focus and removes it on focus loss, so text set
 * while unfocused never reaches the watcher.
 */
package app.review

import android.text.TextWatcher
import android.view.View
import app.databinding2.ItemReviewSubmitBinding

class ReviewTextFocusListener(
    private val binding: ItemReviewSubmitBinding,
    private val textWatcher: TextWatcher
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            binding.etText.addTextChangedListener(textWatcher)
        } else {
            binding.etText.removeTextChangedListener(textWatcher)
        }
    }
}
