/*
 * Manages turning face riding on and off and uploading a face photo. On start it shows a loading
 * dialog, asks the view model for the auth progress, and dismisses the dialog on any authStatus
 * update. The open button loads channel info. With an available channel, an authStatus of 1 is
 * re-enabled through faceAuthEditStatus(0); any other status goes through the permission check to
 * the camera route. The photo file returned from the camera is uploaded together with the
 * checkLiveness flag.
 */
package com.fenvolin.xixianbus.code.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.BR
import app.databinding.FaceRidingBinding
import app.dialog.common.CommonAlertDialog
import app.dialog.common.DialogsKt.createCommonAlert
import app.location.LoginManager2
import app.common.util.AppSettingsUtils
import app.media.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.code.R
import com.fenvolin.xixianbus.code.viewmodel.FaceRidingViewModel
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import java.io.File

@Route(path = "/code/FaceRidingActivity")
class FaceRidingActivity : BaseBindingActivity<FaceRidingBinding, FaceRidingViewModel>() {
    /**
     * Assigned in initViewData; checkPermissionsAndOpen and requestPermissions need it
     * initialized.
     */
    lateinit var mRxPermissions: RxPermissions
    /**
     * Passed to uploadImage. It starts true, and once upload_face sets it to false it stays false
     * for the life of this activity.
     */
    private var checkLiveness = true

    override fun getDefaultTitleBarStyle(): Int {
        return getLinearLayoutMode()
    }

    override fun getVariableId(): Int {
        return BR.viewModel
    }

    override fun getLayoutRes2(): Int {
        return R.layout.activity_face_riding
    }

    override fun getDefaultTitle2(): String {
        return "刷脸乘车"
    }

    override fun onViewsReady() {
        this.showLoadingDialog()
        viewModel?.faceAuthProgress()
        // Dismisses the loading dialog on any emitted status, whatever its value.
        viewModel?.authStatus?.observe(this, Observer {
            dismissLoadingDialog()
        })

        // Emits after open_btn calls loadChannelInfo; a false value only shows a toast.
        viewModel?.channelAvailable?.observe(
            this,
            {
                if (it) {
                    // Reads the current authStatus value. Only the value 1 takes the re-enable
                    // path with the activating dialog; any other value opens the camera flow.
                    if (viewModel?.authStatus?.value == 1) {
                        this.showLoadingDialog("激活中...")
                        viewModel?.faceAuthEditStatus(0)
                    } else {
                        checkPermissionsAndOpen()
                    }
                } else {
                    ToastUtils.show("请先开通扣款渠道")
                }
            }
        )
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mRxPermissions = RxPermissions(this)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.upload_face -> {
                checkLiveness = false
                checkPermissionsAndOpen()
            }
            R.id.open_btn -> {
                viewModel?.loadChannelInfo()
            }
            R.id.close_face -> {
                // Only the positive button acts, showing a closing dialog and calling
                // faceAuthEditStatus(1); the negative button does nothing.
                createCommonAlert("提示",
                    "您是否确认关闭刷脸乘车？",
                    "确定",
                    "取消",
                    object : CommonAlertDialog.ButtonClickListener {
                        override fun onPositiveClick(view: View?) {
                            this@FaceRidingActivity.showLoadingDialog("关闭中...")
                            viewModel?.faceAuthEditStatus(1)
                        }

                        override fun onNegativeClick(view: View?) {

                        }

                    }, true, true, null, null).show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Opens the camera directly only when camera and both storage permissions are already granted;
     * otherwise it explains the need in a dialog first.
     */
    private fun checkPermissionsAndOpen() {
        if (mRxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            && mRxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && mRxPermissions.isGranted(
                Manifest.permission.CAMERA
            )
        ) {
            openCamera()
        } else {
            createCommonAlert("提示",
                "拍照需要获取相机权限和存储权限",
                "去开启",
                "取消",
                object :
                    CommonAlertDialog.ButtonClickListener {
                    // Requests the camera permission plus both storage permissions, because
                    // withCameara is true.
                    override fun onPositiveClick(view: View?) {
                        // requestEachCombined calls the consumer once with the combined result
                        // of all requested permissions.
                        requestPermissions(true, Consumer { permission ->
                            //  这里的 permission 就是权限请求的返回结果
                            if (permission.granted) {
                                openCamera()
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                //  用户拒绝了权限，但仍可再次请求
                                ToastUtils.show("您拒绝了权限，无法继续")
                            } else {
                                //  权限被拒绝且不再询问，只能让用户去设置界面手动开启权限
                                AppSettingsUtils.openSettings(this@FaceRidingActivity)
                            }
                        })
                    }

                    override fun onNegativeClick(view: View?) {
                    }

                }, true, true, null, null).show(supportFragmentManager, null)

        }
    }

    /**
     * The Disposable returned by subscribe is not kept; the annotation suppresses the lint check
     * for that.
     */
    @SuppressLint("CheckResult")
    private fun requestPermissions(withCameara: Boolean, callback: Consumer<Permission>) {
        // Without the camera flag, only the two storage permissions are requested; this file only
        // ever passes true.
        val permissions = if (withCameara) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        mRxPermissions.requestEachCombined(*permissions).subscribe(callback)
    }


    private fun openCamera() {
        // Request code 100 must match the check in onActivityResult, or the photo is ignored.
        ARouter.getInstance().build("/code/CameraActivity").navigation(this, 100)
    }

    /**
     * Returns early when no login account is present. It also returns unless requestCode is 100,
     * resultCode is RESULT_OK and data is non-null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val loginInfo = LoginManager2.INSTANCE.getLoginInfo()
        if (loginInfo?.loginAccount == null) {
            //未登录
            return
        }
        if (data == null || resultCode != RESULT_OK || requestCode != 100) {
            return
        }
        // Reads the photo File stored under take_photo_file and uploads it with the current
        // checkLiveness value.
        val takeFile = data.getSerializableExtra("take_photo_file") as File
        viewModel?.uploadImage(takeFile, checkLiveness)
    }
}
