/*
 * Presents a settings screen whose rows show and change push and location status, the auto-refresh
 * interval, how many stops ahead to remind, and the reminder ring. Stored choices live in
 * AppConfig: refreshSettingsState reads them into labels, and each picker callback writes the new
 * value back while setting its label directly. The push and location rows hand off to system
 * settings through SystemSettings and recompute their labels when the result returns. Ring choices
 * come from two index-aligned lists filled from the device's internal audio, and a single
 * MediaPlayer previews them.
 */
package com.fenvolin.xixianbus.user.activity

import android.Manifest
import android.content.Intent
import android.database.Cursor
import android.media.MediaPlayer
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.listener.OnDismissListener
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.user.R
import com.fenvolin.xixianbus.user.viewmodel.UserViewModel
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import app.livedata.ActivityResultListener
import app.BR
import app.databinding2.UserSettingsBaseBinding
import app.dialog.common.CommonAlertDialog
import app.dialog.common.DialogsKt.createCommonAlert
import app.dialog.common.DialogsKt.createPickerDialog
import app.media.AppConfig
import app.media.LogUtils2
import app.bus.base.common.utils.SystemSettings
import io.reactivex.functions.Consumer

@Route(path = "/user/SettingActivity")
class SettingActivity : BaseBindingActivity<UserSettingsBaseBinding, UserViewModel>() {
    /**
     * Created in initViewData. refreshSettingsState and the location handlers dereference it with
     * !!, so it must exist before they run.
     */
    private var rxPermissions: RxPermissions? = null
    /**
     * ringTitles and ringPaths are parallel: entry i of each describes the same ring, and index 0
     * is the default ring with an empty path. Picker indices address both lists.
     */
    private var ringTitles: MutableList<String>? = null
    private var ringPaths: MutableList<String>? = null
    /**
     * One player is reused for every preview, and it is reset before each new data source.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun initViewData(savedInstanceState: Bundle?) {
        // Assigned before refreshSettingsState runs, because that method checks the location
        // permission through it.
        rxPermissions = RxPermissions(this)
        ringTitles = ArrayList()
        ringPaths = ArrayList()
        mediaPlayer = MediaPlayer()
        refreshSettingsState()
    }

    override fun onViewsReady() {
        super.onViewsReady()
        // Fills the ring lists allocated in initViewData. Each call appends, so they are expected
        // to be loaded once.
        loadRingtones()
    }

    /**
     * Click handler for the setting rows, dispatched by view id. Other ids are ignored.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_push_state -> openPushSettings()

            R.id.ll_location_state -> openLocationSettings()

            R.id.ll_refresh_frquency -> showRefreshFrequencyPicker()

            R.id.ll_bus_remind -> showBusRemindPicker()

            R.id.ll_remind_ring -> showRingPicker()

            else -> {
            }
        }
    }


    private fun openLocationSettings() {

        // Without the fine location permission, an alert offers to request it, and the method
        // returns so system settings are not opened in that case.
        if (!rxPermissions!!.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            createCommonAlert("提示", "需要开启定位权限", "去开启", "取消", object : CommonAlertDialog.ButtonClickListener {
                override fun onPositiveClick(view: View?) {
                    requestLocationPermission()
                }

                override fun onNegativeClick(view: View) {

                }
            }, true, true, null, null).show(supportFragmentManager, null)
            return
        }
        SystemSettings.startLocationSettings(this, object : ActivityResultListener {
            override fun onActivityResult(requestCode: Int, data: Intent?) {
                // The row reads as enabled only when the system location switch is on and the
                // permission is held. If either is missing, it shows the tap-to-set label.
                binding!!.tvLocationState.text = if (SystemSettings.isLocationEnabled() && rxPermissions!!.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    "已开通"
                } else {
                    "点击设置"
                }
            }

        })
    }

    private fun openPushSettings() {

        SystemSettings.startPushSettings(this, object : ActivityResultListener {
            override fun onActivityResult(requestCode: Int, data: Intent?) {
                // Recomputed after returning from the system page, since the user may have changed
                // notification access there.
                binding!!.tvPushState.text = if (SystemSettings.isPushEnabled()) {
                    "已开通"
                } else {
                    "点击设置"
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any preview still playing when the screen is destroyed.
        stopPlayer()
    }

    private fun refreshSettingsState() {
        // The stored ring is "title,path", or empty for the default. Only the part before the
        // first comma is shown, so "Bell,/system/media/bell.ogg" displays "Bell".
        val ringName = if (AppConfig.userCenterRemindRing!!.isEmpty()) {
            "默认铃声"
        } else {
            val ring=AppConfig.userCenterRemindRing!!
            ring.split(",".toRegex()).toTypedArray()[0]
        }
        binding?.tvRemindRing?.text = ringName

        val refreshTime = AppConfig.userCenterRefresh
        // Stored values are seconds. Any value other than 10 or 15, including 0, displays as
        // manual refresh.
        val refreshTimeStr = when (refreshTime) {
            0 -> "手动刷新"
            10 -> "自动刷新（10秒）"
            15 -> "自动刷新（15秒）"
            else -> "手动刷新"
        }
        binding?.tvRefreshFrquency?.text = refreshTimeStr

        val remindTime = AppConfig.userCenterRemind
        // The stored value is the number of stops ahead, from 0 to 3. Anything else displays as no
        // advance reminder.
        val remindTimeStr = when (remindTime) {
            0 -> "不提前"
            1 -> "提前一站"
            2 -> "提前两站"
            3 -> "提前三站"
            else -> "不提前"
        }
        binding?.tvBusRemind?.text = remindTimeStr

        binding?.tvPushState?.text = if (SystemSettings.isPushEnabled()) {
            "已开通"
        } else {
            "点击设置"
        }

        binding?.tvLocationState?.text = if (SystemSettings.isLocationEnabled()  && rxPermissions!!.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            "已开通"
        } else {
            "点击设置"
        }
    }


    private fun loadRingtones() {
        // The default entry's empty path makes the ring picker play the bundled raw sound.
        ringTitles?.add("默认铃声")
        ringPaths?.add("")
        //系统铃声列表url
        val uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI
        //参数
        val where = arrayOf(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME)
        val cursor: Cursor?
        try {
            // Reads the title and file path of internal-storage audio, sorted by display name
            // ascending.
            cursor = contentResolver.query(uri, where, null, null, MediaStore.Audio.Media.DISPLAY_NAME + " ASC")
            while (cursor != null && cursor.moveToNext()) {
                val ringTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE))
                val ringPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                // A title already listed is skipped together with its path, so both lists stay the
                // same length and their indices stay aligned. The first match in display-name
                // order wins.
                if (!ringTitles!!.contains(ringTitle)) {
                    ringTitles?.add(ringTitle)
                    ringPaths?.add(ringPath)
                }
            }
            cursor?.close()
        } catch (e: Exception) {
            // On failure the lists keep whatever was added so far, which is at least the default
            // entry.
            e.printStackTrace()
        }

    }

    private fun requestLocationPermission() {
        // If granted, the label follows the system location switch. If denied while a rationale
        // may still be shown, the label is only reset. If denied with no rationale (the user opted
        // out of further prompts), system location settings are opened instead.
        rxPermissions!!.requestEach(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(object : Consumer<Permission> {
            override fun accept(permission: Permission) {
                if (permission.granted) {
                    binding!!.tvLocationState.text =  if (SystemSettings.isLocationEnabled()) {
                        "已开通"
                    } else {
                        "点击设置"
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    binding!!.tvLocationState.text = "点击设置"
                } else {
                    SystemSettings.openLocationSettings(this@SettingActivity)
                }
            }
        })
    }

    private fun showRefreshFrequencyPicker() {
        val stringArray = arrayOf("手动刷新", "自动刷新（10秒）", "自动刷新（15秒）")
        // The picker index maps to seconds: 0 to 0, 1 to 10 and 2 to 15. These are the values
        // refreshSettingsState decodes.
        val pvOptions = createPickerDialog(this, stringArray.toList(), null, null, {options1, options2, options3, v ->
            binding!!.tvRefreshFrquency.text = stringArray[options1]
            val refreshTime: Int
            when (options1) {
                0 -> refreshTime = 0
                1 -> refreshTime = 10
                2 -> refreshTime = 15
                else -> refreshTime = 0
            }
            AppConfig.userCenterRefresh = refreshTime
        }, null)
        pvOptions.show()
    }

    private fun showBusRemindPicker() {
        val stringArray = arrayOf("不提前", "提前一站", "提前两站", "提前三站")
        // The picker index is stored unchanged as the stop count, from 0 to 3.
        val pvOptions = createPickerDialog(this, stringArray.toList(), null, null, {options1, options2, options3, v ->
            binding!!.tvBusRemind.text = stringArray[options1]
            val time: Int
            when (options1) {
                0 -> time = 0
                1 -> time = 1
                2 -> time = 2
                3 -> time = 3
                else -> time = 0
            }
            AppConfig.userCenterRemind = time
        }, { _, _, _ ->
        })
        pvOptions.show()
    }

    private fun showRingPicker() {
        // The first callback commits a choice and the second previews the entry at the given
        // index. A preview stops any current sound, resets the player, then plays either the
        // bundled raw sound (empty path) or the file at the path. prepare blocks the calling
        // thread, and failures are only logged.
        val ringPicker = createPickerDialog(this, ringTitles!!, null, null, { options1, _, _, _ ->
            stopPlayer()
            binding!!.tvRemindRing.text = ringTitles!![options1]
            // Choosing the default entry stores an empty value, which refreshSettingsState reads
            // back as the default ring.
            if (!TextUtils.isEmpty(ringPaths!![options1])) {
                // Saved in the "title,path" form that refreshSettingsState splits on the comma.
                AppConfig.userCenterRemindRing = ringTitles!![options1] + "," + ringPaths!![options1]
            } else {
                AppConfig.userCenterRemindRing = ""
            }
        }, { options1, _, _ ->
            try {
                stopPlayer()
                mediaPlayer!!.reset()
                if (TextUtils.isEmpty(ringPaths!![options1])) {
                    val fileDescriptor = application.resources.openRawResourceFd(R.raw.ms)
                    mediaPlayer!!.setDataSource(fileDescriptor.fileDescriptor, fileDescriptor.startOffset, fileDescriptor.length)
                } else {
                    mediaPlayer!!.setDataSource(ringPaths!![options1])
                }
                mediaPlayer!!.prepare()
                mediaPlayer!!.start()
            } catch (e: Exception) {
                LogUtils2.d(className, "MediaPlayer err" + e.localizedMessage)
            }
        })
        ringPicker.show()
        // Registered after show, so closing the picker in any way silences a running preview.
        ringPicker.setOnDismissListener(OnDismissListener {
            stopPlayer()
        })
    }

    private fun stopPlayer() {
        try {
            // isPlaying and stop can throw IllegalStateException on a player in an invalid state,
            // so both are guarded and errors are only logged.
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
        } catch (e: Exception) {
            LogUtils2.d(className, "stopPlayer err" + e.localizedMessage)
        }

    }

    override fun getVariableId(): Int {
        // Returns the generated binding id for the layout's viewModel variable.
        return BR.viewModel
    }

    override fun getLayoutRes2(): Int {
        return R.layout.activity_setting
    }

    override fun getDefaultTitleBarStyle(): Int {
        return TITLE_BAR_WHITE
    }

    override fun getDefaultTitle2(): String {
        return "设置"
    }

    override fun getLayoutMode(): Int {
        return getDefaultLayoutMode()
    }
}
