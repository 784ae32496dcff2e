/*
 * A route-planning header with a start field, an end field and a button that asks the host to swap
 * them. The view listens to both fields itself and records which one is being edited in
 * focusState. It forwards text edits, IME search actions and focus changes to host callbacks set
 * through its setters, and the text and focus callbacks carry that state. The end field's selected
 * flag marks it as the default target while neither field has focus.
 */
package com.fenvolin.xixianbus.busline.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.extensions.ConvertKt.dpToPx
import com.fenvolin.xixianbus.busline.R
import kotlin.jvm.JvmOverloads

class LinePlanHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener,
    TextWatcher, TextView.OnEditorActionListener {

    /**
     * These are the values of focusState and of the Int handed to the text and focus callbacks.
     */
    companion object {
        const val EDIT_NONE = -1
        const val EDIT_START = 1
        const val EDIT_END = 2
    }

    /**
     * Stays EDIT_NONE until a field gains focus.
     */
    private var focusState = EDIT_NONE
    private var startEdit: EditText
    private var endEdit: EditText
    private var reverseButton: ImageView

    private var afterTextChangedListener: ((Int, String?) -> Unit)? = null

    init {
        inflate(context, R.layout.layout_line_plan_header, this)
        setBackgroundResource(R.drawable.bg_white_bottom_round)
        setPadding(0, dpToPx(12), 0, 0)

        startEdit = findViewById(R.id.et_start)
        endEdit = findViewById(R.id.et_end)
        // The end field starts selected, which marks it as the default target before either field
        // is focused.
        endEdit.isSelected = true
        reverseButton = findViewById(R.id.iv_reverse)
        // This only calls the host's listener if one is set, and the host is expected to swap the
        // texts.
        reverseButton.setOnClickListener {
            mOnReverseListener?.invoke()
        }

        startEdit.onFocusChangeListener = this
        startEdit.addTextChangedListener(this)
        startEdit.setOnEditorActionListener(this)

        endEdit.onFocusChangeListener = this
        endEdit.addTextChangedListener(this)
        endEdit.setOnEditorActionListener(this)
    }

    fun setAfterTextChangedListener(afterTextChangedListener: (Int, String?) -> Unit) {
        this.afterTextChangedListener = afterTextChangedListener
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Empty text is reported as null and other text is trimmed, so " Bell Tower " becomes "Bell
     * Tower". The text is tagged with focusState as it stands, not with the field that changed.
     */
    override fun afterTextChanged(s: Editable?) {
        afterTextChangedListener?.invoke(
            focusState, if (s.isNullOrEmpty()) {
                null
            } else {
                s.toString().trim()
            }
        )
    }

    /**
     * On IME search this sends the trimmed text of the start field if it has focus, otherwise the
     * end field's text, and consumes the event. Other actions return false so the default handling
     * runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        //软键盘回车操作
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val start = startEdit.text.toString().trim()
            val end = endEdit.text.toString().trim()
            onEditorActionListener?.invoke(if (startEdit.hasFocus()) start else end)
            true
        } else false
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Runs both when a field gains focus and when it loses it, and keeps the end field
        // selected only while neither field holds focus.
        endEdit.isSelected = !startEdit.hasFocus() && !endEdit.hasFocus()

        val focused = if (v == startEdit) {
            EDIT_START
        } else {
            EDIT_END
        }
        if (hasFocus) {
            focusState = focused
            // Selecting all on focus lets the next typing replace the whole current value.
            if (focused == EDIT_START && startEdit.text != null) {
                startEdit.selectAll()
            } else if (focused == EDIT_END && endEdit.text != null) {
                endEdit.selectAll()
            }
        } else {
            // When focus leaves for nothing or for the end field, the state resets to EDIT_NONE,
            // the start hint turns dark and the end hint turns light. When it leaves for the start
            // field, the state becomes EDIT_START and the hint colours swap.
            if (endEdit.hasFocus() || endEdit.isSelected) {
                //结尾编辑框拿到焦点 或者 结尾编辑框处于无焦点选中状态 1
                focusState = EDIT_NONE
                startEdit.setHintTextColor(resources.getColor(R.color.c_dark))
                endEdit.setHintTextColor(resources.getColor(R.color.c_light))
            } else if (startEdit.hasFocus()) {
                //起始编辑框拿到焦点
                focusState = EDIT_START
                startEdit.setHintTextColor(resources.getColor(R.color.c_light))
                endEdit.setHintTextColor(resources.getColor(R.color.c_dark))
            } else if (endEdit.hasFocus()) {
                //结尾编辑框拿到焦点
                focusState = EDIT_END
                startEdit.setHintTextColor(resources.getColor(R.color.c_dark))
                endEdit.setHintTextColor(resources.getColor(R.color.c_light))
            }
        }
        // Only the two fields register this listener, so v is always one of them. The callback
        // gets the updated state, so losing focus with nothing focused reports EDIT_NONE.
        onFocusChangeListener?.invoke(v as EditText, focusState, hasFocus)
    }

    fun setOnFocusChange(onFocusChange: (EditText, Int, Boolean) -> Unit) {
        onFocusChangeListener = onFocusChange
    }

    fun setOnReverseListener(onReverseListener: () -> Unit) {
        mOnReverseListener = onReverseListener
    }

    fun setOnEditorAction(onEditorAction: (String) -> Unit) {
        onEditorActionListener = onEditorAction
    }

    /**
     * Each host callback is optional and is called only after its setter has run.
     */
    private var onFocusChangeListener: ((EditText, Int, Boolean) -> Unit)? = null
    private var mOnReverseListener: (() -> Unit)? = null
    private var onEditorActionListener: ((String) -> Unit)? = null


}
