/*
 * Edits one profile field chosen by editType: nickname, signature or gender. initViewData first
 * injects editType from the route extras. It then adds a save option to the title bar and inflates
 * the matching editor stub, pre-filled from the logged-in account. Saving packs the edited value
 * into a result intent under the matching key and finishes, so the caller reads it from its
 * activity result.
 */
package com.fenvolin.xixianbus.user.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.common.widget.TitleBar
import com.fenvolin.xixianbus.user.R
import com.fenvolin.xixianbus.user.viewmodel.UserViewModel
import app.BR
import app.databinding2.ActivityEditUserInfoBinding
import app.location.LoginManager2

@Route(path = "/user/EditUserInfoActivity")
class EditUserInfoActivity : BaseBindingActivity<ActivityEditUserInfoBinding, UserViewModel>() {

    @Autowired(name = "edit_user_info_type")
    @JvmField
    var editType = 0
    /**
     * Set only when the matching editor is inflated; the save handler uses !! on the field for the
     * current type and expects that editor to exist.
     */
    var nickNameEdit: EditText? = null
    var signatureEdit: EditText? = null
    var maleView: TextView? = null
    var femaleView: TextView? = null
    override fun initViewData(savedInstanceState: Bundle?) {
        // Must come before the title is built and the editor is chosen, since both read editType.
        ARouter.getInstance().inject(this)
        val save = TextView(this)
        save.setTextColor(Color.parseColor("#D70E19"))
        save.text = "保存"
        titleBar!!.addOption(save).setTitle(getEditTitle())
        .setOnOptionItemClickListener(object : TitleBar.OnOptionClickListener {
            override fun onClick(v: View?, option: Int) {
                when (editType) {
                    TYPE_NICK_NAME -> {
                        // Replaces the activity's intent with a fresh one carrying only the edited
                        // value, which is then returned as the result.
                        intent = Intent()
                        intent.putExtra(KEY_NICK_NAME, nickNameEdit!!.text.toString())
                        setResult(Activity.RESULT_OK, intent)
                    }
                    TYPE_SIGNATURE -> {
                        intent = Intent()
                        intent.putExtra(KEY_SIGNATURE, signatureEdit!!.text.toString())
                        setResult(Activity.RESULT_OK, intent)
                    }
                    TYPE_GENDER -> {
                        intent = Intent()
                        // 1 = male, 2 = female, 3 = not selected
                        var gender = 3
                        if (maleView!!.isSelected) {
                            gender = 1
                        } else if (femaleView!!.isSelected) {
                            gender = 2
                        }
                        intent.putExtra(KEY_GENDER, gender)
                        setResult(Activity.RESULT_OK, intent)
                    }
                }
                // Runs for every type; an editType outside the three constants finishes without
                // setting a result.
                finish()
            }
        })
        val loginInfo = LoginManager2.INSTANCE.getLoginInfo()
        // With no login info or no account, no editor stub is inflated for any type.
        loginInfo?.let {
            it.loginAccount?.let { account ->
                when (editType) {
                    TYPE_NICK_NAME -> {
                        showNickNameEditor(account.nickName?:"")
                    }
                    TYPE_SIGNATURE -> {
                        showSignatureEditor(account.signature?:"")
                    }
                    TYPE_GENDER -> {
                        showGenderEditor(account.gender!!)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return BR.screenView
    }

    override fun getLayoutMode(): Int {
        return getLinearLayoutMode()
    }

    override fun getLayoutRes2(): Int {
        return R.layout.activity_edit_user_info
    }

    /**
     * Maps editType to its title string; any other value yields an empty title.
     */
    fun getEditTitle(): String {
        var title = ""
        when (editType) {
            TYPE_NICK_NAME -> title = getString(R.string.me_nick_name)
            TYPE_SIGNATURE -> title = getString(R.string.me_personalized_signature)
            TYPE_GENDER -> title = getString(R.string.me_gender)
        }
        return title
    }

    fun showGenderEditor(currentGender: Int) {
        // A ViewStub can be inflated only once; each show method is called only from initViewData.
        findViewById<ViewStub>(R.id.vs_edit_gender).inflate()
        maleView = findViewById(R.id.rb_male)
        femaleView = findViewById(R.id.rb_female)
        // Any value other than 1 or 2 leaves both rows unselected, which save reports as 3.
        maleView?.isSelected = currentGender == 1
        femaleView?.isSelected = currentGender == 2
        // Tapping a selected row clears it, leaving no gender chosen; tapping an unselected row
        // selects it and clears the other, so at most one row is selected. Example: with male
        // selected, tapping female selects female and clears male, and save then returns 2.
        findViewById<View>(R.id.rl_male).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (maleView!!.isSelected) {
                    maleView!!.isSelected = false
                } else {
                    maleView!!.isSelected = true
                    femaleView!!.isSelected = false
                }
            }
        })
        findViewById<View>(R.id.rl_female).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (femaleView!!.isSelected) {
                    femaleView!!.isSelected = false
                } else {
                    femaleView!!.isSelected = true
                    maleView!!.isSelected = false
                }
            }
        })
    }

    fun showNickNameEditor(currentNickName: String) {
        findViewById<ViewStub>(R.id.vs_edit_nick_name).inflate()
        nickNameEdit = findViewById(R.id.edt_nick_name)
        nickNameEdit?.setText(currentNickName)
    }

    fun showSignatureEditor(signature: String) {
        findViewById<ViewStub>(R.id.vs_edit_signature).inflate()
        signatureEdit = findViewById(R.id.edt_signature)
        signatureEdit!!.setText(signature)
    }

    override fun getDefaultTitleBarStyle(): Int {
        return TITLE_BAR_WHITE
    }

    companion object {
        /**
         * Type values are matched against the edit_user_info_type extra; the KEY_ constants name
         * the result extras written on save.
         */
        val TYPE_NICK_NAME = 1
        val TYPE_SIGNATURE = 2
        val TYPE_GENDER = 3
        val KEY_NICK_NAME = "nick_name"
        val KEY_GENDER = "gender"
        val KEY_SIGNATURE = "signature"
    }

}
