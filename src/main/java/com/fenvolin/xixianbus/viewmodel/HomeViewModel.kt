/*
 * Backs the home screen. It fetches the home configuration and publishes it, along with its first
 * three marketing positions, through LiveData that the view observes, and it routes banner and
 * notification clicks. A separate request fetches the open-screen ad. When the first entry carries
 * a valid web URL, the image is downloaded into the app's external files and
 * BannerDownloadListener saves the block with the local path through AppConfig; otherwise the
 * saved ad is cleared. The loading flag starts true and is cleared by either outcome of
 * requestHomeConfig, and latestNotifyTime only reaches storage when openNotifications runs.
 */
package com.fenvolin.xixianbus.viewmodel

import android.app.Application
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import app.home.network.HomeApiService
import app.extensions.LogKt.debug
import app.extensions.RxKt.subscribeData
import app.extensions.ConvertKt.toJson2
import app.base.ResponseObserver
import app.di.RetrofitClient
import app.di.RxSchedulers
import com.app.common.core.util.ActivityStateHelper
import app.media.AnalyticsUtils
import app.media.AppConfig
import app.media.LogUtils2
import app.media.PageRouter
import app.media.SharedPrefs
import com.fenvolin.xixianbus.R
import com.fenvolin.xixianbus.busline.db.CollectedLineDatabase
import com.fenvolin.xixianbus.busline.utils.RemindManager
import com.fenvolin.xixianbus.common.base.BaseApp
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.base.BaseViewModel
import com.fenvolin.xixianbus.common.model.ConfigBlock
import com.fenvolin.xixianbus.common.model.HomeConfigResponse
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

class HomeViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    /**
     * Each view model instance builds its own HomeApiService from the shared RetrofitClient; the
     * !! throws if that client instance is still null.
     */
    private val apiService =
        RetrofitClient.instance!!.createService(HomeApiService::class.java)

    val homeConfigLiveData: MutableLiveData<HomeConfigResponse?>? = MutableLiveData()
    val newNotifyLiveData: MutableLiveData<Boolean?>? = MutableLiveData()
    val refreshLiveData: MutableLiveData<Boolean?>? = MutableLiveData()
    /**
     * Stays true until requestHomeConfig gets a success or a failure; setLoading is the only other
     * way to change it.
     */
    private var loading: Boolean = true
    val banner1LiveData: MutableLiveData<ConfigBlock?>? = MutableLiveData()
    val banner2LiveData: MutableLiveData<ConfigBlock?>? = MutableLiveData()
    val banner3LiveData: MutableLiveData<ConfigBlock?>? = MutableLiveData()
    val newsLiveData = MutableLiveData<List<ConfigBlock>?>()
    /**
     * Held only in memory until openNotifications writes it to SharedPrefs; it stays 0 if
     * setLatestNotifyTime was never called.
     */
    private var latestNotifyTime: Long = 0L

    /**
     * Receives FileDownloader callbacks for one open-screen ad download; only completed changes
     * any state, and the other callbacks just log.
     */
    private class BannerDownloadListener(private val configBlock: ConfigBlock) :
        FileDownloadListener() {
        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            LogUtils2.log("获取开屏广告 FileDownloader pending")
        }

        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            LogUtils2.log("获取开屏广告 FileDownloader progress")
        }

        override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            LogUtils2.log("获取开屏广告 FileDownloader paused")
        }

        /**
         * Replaces the block's remote bannerImageUrl with the local target path before saving, so
         * the saved open-ad info points at the downloaded file; a null task would save a null URL.
         */
        override fun completed(task: BaseDownloadTask?) {
            LogUtils2.log("下载文件成功" + task?.targetFilePath)
            val bannerImageUrl: String? = task?.targetFilePath
            configBlock.bannerImageUrl = bannerImageUrl
            LogUtils2.log("下载文件成功 configBlock = " + toJson2(configBlock).toString())
            AppConfig.setOpenAdInfo(configBlock)
        }

        /**
         * A failed download leaves whatever open-ad info AppConfig already held.
         */
        override fun error(task: BaseDownloadTask?, e: Throwable?) {
            LogUtils2.log("下载文件错误" + e?.localizedMessage)
        }

        override fun warn(task: BaseDownloadTask?) {
            LogUtils2.log("获取开屏广告 FileDownloader warn")
        }

    }

    /**
     * Returns early for a blank URL or a file already on disk; otherwise it starts an asynchronous
     * download with one automatic retry, and the block is saved only when the listener sees it
     * complete.
     */
    fun downloadBannerAd(configBlock: ConfigBlock) {
        if (TextUtils.isEmpty(configBlock.bannerImageUrl)) return
        val context = BaseApp.getAppContext()
        val openAdDirFile =
            File(context.getExternalFilesDir(null), "openAds")
        if (!openAdDirFile.exists()) {
            openAdDirFile.mkdirs()
        }
        val fileName = configBlock.bannerImageUrl!!.substring(
            configBlock.bannerImageUrl!!.lastIndexOf("/")
        )
        val openAdFile = File(openAdDirFile, fileName)
        // A URL whose file name was already downloaded is not fetched again, so no listener runs
        // and AppConfig is not rewritten here.
        if (openAdFile.exists()) {
            return
        }
        val task = FileDownloader.getImpl().create(configBlock.bannerImageUrl)
        task.setPath(openAdFile.absolutePath)
        task.setAutoRetryTimes(1)
        task.setListener(BannerDownloadListener(configBlock))
        task.start()
    }

    // Restarts remind polling when the query reports any entries
    fun initRemind() {
        CollectedLineDatabase.getInstance(appContext).collectedLineDao
            .countRemindLines("YOUR_APP_KEY").compose(RxSchedulers.composeSingle())
            .let { subscribeData(it, this, {
                // A count of zero does nothing; this method only ever starts polling and never
                // stops it.
                if (it!! > 0) {
                    RemindManager.getInstance()?.startPolling()
                }
            }, null) }
    }

    fun isLoading() = loading

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun syncAppState() {
        val app = BaseApp.getInstance()
        ActivityStateHelper.syncState(app.topActivity)
    }

    /**
     * This class only ever sets the value to true; nothing here resets it.
     */
    fun markRefreshing() {
        refreshLiveData?.value = true
    }

    fun requestHomeConfig() {
        // The request carries no endpoint-specific fields, only the common parameters.
        val param = BaseRequestParam.addCommonParamWithMap(mutableMapOf())
        apiService.fetchHomeConfig(param)
            .compose(RxSchedulers.compose())
            .subscribe(object : ResponseObserver<HomeConfigResponse?>(this) {
                override fun onSuccess(model: HomeConfigResponse?) {
                    loading = false
                    homeConfigLiveData?.value = model
                    // Positions are read by index. With a list of two entries, banner1 and banner2
                    // are set, get(2) throws, and the catch leaves banner3 at its previous value.
                    // A null list sets all three to null.
                    try {
                        banner1LiveData?.value = model?.marketingPositions?.get(0)
                        banner2LiveData?.value = model?.marketingPositions?.get(1)
                        banner3LiveData?.value = model?.marketingPositions?.get(2)
                    } catch (e: Exception) {
                        e.message?.let { debug(it, "apptag") }
                    }
                }

                override fun onFailure(code: String, msg: String) {
                    loading = false
                    // A failure publishes null, so observers must treat null as a failed
                    // configuration.
                    homeConfigLiveData?.value = null
                }
            })
    }

    /**
     * Requests the MODE10 list, of which only the first entry is ever used.
     */
    fun requestOpenAdInfo() {
        val params = BaseRequestParam.addCommonParamWithMap(mutableMapOf("code" to "MODE10"))
        apiService.fetchCommonMessages(params)
            .compose(RxSchedulers.compose())
            .subscribe(object : ResponseObserver<List<ConfigBlock>?>(this) {
                override fun onSuccess(model: List<ConfigBlock>?) {
                    LogUtils2.log("获取开屏广告 getOpenAdInfo onSuccess")
                    // 获取广告信息为空，则清除广告信息
                    // 处理广告信息
                    // 下载开屏广告
                    if (model?.size ?: 0 > 0 && model!![0] != null &&
                        !TextUtils.isEmpty(model[0].bannerImageUrl) && Patterns.WEB_URL.matcher(
                            model[0].bannerImageUrl
                        ).matches()
                    ) {
                        LogUtils2.log("获取开屏广告 getOpenAdInfo onSuccess downloadAd bannerImageUrl + ${model[0].bannerImageUrl}")
                        downloadBannerAd(model[0])
                    } else {
                        AppConfig.clearOpenAdInfo()
                    }
                }

                override fun onFailure(code: String, msg: String) {
                    // A failed request only logs, so the previously saved ad stays in place.
                    LogUtils2.log("获取开屏广告 getOpenAdInfo onFailure code + $code + || + msg + $msg")
                }
            })
    }

    fun onClick(view: View) {
        // An unknown view id gives null, which is still passed to PageRouter; analytics is tracked
        // only for a real block.
        val configBlock: ConfigBlock? = when (view.id) {
            R.id.image_banner1 -> banner1LiveData?.value
            R.id.image_banner2 -> banner2LiveData?.value
            R.id.image_banner3 -> banner3LiveData?.value
            else -> null
        }
        if (configBlock != null) {
            AnalyticsUtils.trackEvent(appContext, "HomePage_Marketingcard")
        }
        PageRouter.handleConfigBlock(configBlock)
    }

    fun setLatestNotifyTime(notifyTime: Long) {
        latestNotifyTime = notifyTime
    }

    /**
     * Stores latestNotifyTime under latest_notify_time before navigating, then sets
     * newNotifyLiveData to true. The !! cannot fail, because the field is a val initialised at
     * construction.
     */
    fun openNotifications(view: View) {
        SharedPrefs.instance.put("latest_notify_time", latestNotifyTime)
        newNotifyLiveData!!.value = true
        ARouter.getInstance().build("/app/NotificationActivity").navigation()
        AnalyticsUtils.trackEvent(appContext, "HomePage_MessageNotification")
    }

    fun openNews(view: View) {
        ARouter.getInstance().build("/app/NewsActivity").navigation()
    }
}
