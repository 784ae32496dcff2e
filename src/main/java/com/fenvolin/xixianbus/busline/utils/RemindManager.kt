/*
 * Polls the user's bus-line reminders and raises arrival notifications with a sound. startPolling
 * schedules loadFavoriteLines every 10 seconds on a single background thread. That method reads
 * the remind-enabled collected lines from the local database, turns them into FavoriteLine items
 * and passes them to remindIfNeeded. remindIfNeeded queries real-time data through BusLineApi and,
 * for each bus within the user's stop threshold, posts a notification that opens
 * LineDetailActivity, plays the reminder sound until a 10-second stop and posts a refresh event.
 * The favoriteLines list, the MediaPlayer and the notification counter are shared by every poll of
 * the one instance.
 */
package com.fenvolin.xixianbus.busline.utils

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.api.BusLineApi
import app.di.RetrofitClient
import app.di.RxSchedulers
import app.extensions.RxKt.subscribeResponse
import app.extensions.RxKt.subscribeSingle
import app.media.AppConfig
import app.media.LogUtils2
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.activity.LineDetailActivity
import com.fenvolin.xixianbus.busline.db.CollectedLineDatabase
import com.fenvolin.xixianbus.busline.model.FavoriteLine
import com.fenvolin.xixianbus.busline.model.FavoriteLinesRealTimeDataRequest
import com.fenvolin.xixianbus.common.base.BaseApp
import com.fenvolin.xixianbus.common.model.EventBusNotifyEvent
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class RemindManager private constructor() {
    /**
     * Rebuilt on each database load and sent as the request body, so it holds only the lines from
     * the latest load.
     */
    private val favoriteLines: MutableList<FavoriteLine> = ArrayList()
    /**
     * Single worker thread that runs the repeating poll started by startPolling.
     */
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Application context from BaseApp, used for the database, resources, intents and
     * notifications.
     */
    private val context: Context = BaseApp.getAppContext()
    private var notificationManager: NotificationManager? = null
    /**
     * Incremented before each notify, so the first reminder uses id 1 and each later one a new id,
     * leaving earlier notifications in place instead of replacing them.
     */
    private var notifyId = 0

    /**
     * Handle of the current repeating poll, kept so startPolling can cancel it before scheduling
     * another.
     */
    private var scheduledTask: ScheduledFuture<*>? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so every delayed stop posted after a ringtone refers to the same
     * Runnable.
     */
    private val stopPlayerRunnable = Runnable { stopPlayer() }
    private var api = RetrofitClient.instance!!.createService(BusLineApi::class.java)

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: RemindManager? = null
        // Creates the manager on the first call, checking again inside the class lock so two
        // threads arriving together build only one instance.
        fun getInstance(): RemindManager? {
            if (instance == null) {
                synchronized(RemindManager::class.java) {
                    if (instance == null) {
                        instance = RemindManager()
                    }
                }
            }
            return instance
        }
    }

    /**
     * One player is reused for every reminder; playRingtone resets it before loading a new source.
     */
    private val mediaPlayer: MediaPlayer = MediaPlayer()

    /**
     * On Android O and later the platform builder is used with the station channel id, which
     * remindIfNeeded creates just before building; older versions use the compat builder without a
     * channel. Both versions cancel themselves when tapped and carry the same ticker and icons.
     */
    private fun buildNotification(launcherIntent: PendingIntent, title: String, text: String): Notification {
        val notification: Notification =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder(context)
                    .setContentIntent(launcherIntent)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setWhen(System.currentTimeMillis())
                    .setChannelId("channel_id_station_notification")
                    .setTicker("到站提醒")
                    .setSmallIcon(context.applicationInfo.icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher))
                    .setAutoCancel(true)
                    .build()
            } else {
                NotificationCompat.Builder(context).run {
                    setContentIntent(launcherIntent)
                    setSmallIcon(context.applicationInfo.icon)
                    setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher))
                    setWhen(System.currentTimeMillis())
                    setAutoCancel(true)
                    setTicker("到站提醒")
                    setContentTitle(title)
                    setContentText(text)
                    build()
                }
            }
        return notification
    }

    @TargetApi(26)
    private fun createNotificationChannel(channelId: String, channelName: String, importance: Int) {
        // The gray light and public lock-screen visibility apply to every notification posted on
        // this channel.
        val channel = NotificationChannel(channelId, channelName, importance).apply {
            lightColor = Color.GRAY
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        lazyNotificationManager()!!.createNotificationChannel(channel)
    }

    /**
     * Fetches the system service once and caches it in notificationManager for later calls.
     */
    private fun lazyNotificationManager(): NotificationManager? {
        if (notificationManager == null) {
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        return notificationManager
    }

    private fun remindIfNeeded(favoriteLines: List<FavoriteLine>) {
        val request = FavoriteLinesRealTimeDataRequest(favoriteLines)
        api
            .queryFavoriteLines(request)
            .compose(RxSchedulers.compose())
            .let { subscribeResponse(it, { result ->
                if (!result.isNullOrEmpty()) {
                    for (data in result.filterNotNull()) {
                        // A count of -1 is treated as the bus being about to arrive; otherwise a
                        // reminder fires when the count is between 0 and the user's threshold.
                        // With a threshold of 3, counts 0 to 3 and -1 notify, while 5 is skipped.
                        val stopsFromCurrentStation = data.stopsFromCurrentStation
                        //用户从设置界面获取
                        val remindThreshold = AppConfig.userCenterRemind
                        //1.即将到达
                        if (stopsFromCurrentStation >= 0 && remindThreshold >= stopsFromCurrentStation || stopsFromCurrentStation == -1) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                createNotificationChannel("channel_id_station_notification", "公交线路提醒", NotificationManager.IMPORTANCE_HIGH)
                            }
                            val intent = Intent(context, LineDetailActivity::class.java)
                            intent.putExtra("line_id", data.lineId)
                            intent.putExtra("station_id", data.stationId)
                            intent.putExtra("line_name", data.lineName)
                            intent.putExtra("from_notification", true)
                            // The request code is derived from the line and station, so reminders
                            // for different lines keep separate PendingIntents and their own extras.
                            val pendingIntent = PendingIntent.getActivity(context, "${data.lineId}_${data.stationId}".hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
                            // When the line name already contains 路 it is used as is; otherwise
                            // the formats append that character, so a line named 12 reads as 12路.
                            val hasChineseRoad = !TextUtils.isEmpty(data.lineName) && data.lineName!!.contains("路")
                            val format = String.format(if (hasChineseRoad) "%s离%s还有%s站" else "%s路离%s还有%s站", data.lineName, data.stationName, stopsFromCurrentStation)
                            // The default text shows the remaining stop count; the branches below
                            // replace it for -1 (about to arrive) and 0 (already arrived).
                            var notification = buildNotification(pendingIntent, "到站提醒", format)
                            if (stopsFromCurrentStation == -1) {
                                val arriveMsg = String.format(if (hasChineseRoad) "%s即将到达%s站" else "%s路即将到达%s站", data.lineName, data.stationName)
                                notification = buildNotification(pendingIntent, "到站提醒", arriveMsg)
                            } else if (stopsFromCurrentStation == 0) {
                                val arriveMsg = String.format(if (hasChineseRoad) "%s已到达%s站" else "%s路已到达%s站", data.lineName, data.stationName)
                                notification = buildNotification(pendingIntent, "到站提醒", arriveMsg)
                            }
                            // Stopping first lets a new reminder restart the sound from the
                            // beginning; the delayed runnable then stops it after 10 seconds.
                            stopPlayer()
                            playRingtone()
                            mainHandler.postDelayed(stopPlayerRunnable, 10 * 1000)
                            lazyNotificationManager()!!.notify(++notifyId, notification)
                            // Stores the remind value 2 for this line and station in the local
                            // database, then posts action_refresh so subscribers can reload.
                            CollectedLineDatabase.getInstance(context).collectedLineDao.updateRemind(data.lineId, data.stationId, 2, "YOUR_APP_KEY")
                            EventBus.getDefault().post(EventBusNotifyEvent("action_refresh", null))
                        }
                    }
                }
            }, null) }
    }

    @SuppressLint("CheckResult")
    private fun loadFavoriteLines() {
        CollectedLineDatabase.getInstance(context).collectedLineDao
            .getRemindLines("YOUR_APP_KEY")
            .compose(RxSchedulers.composeSingle())
            .let { subscribeSingle(it, { data ->
                favoriteLines.clear()
                // data!! throws if the query delivers null; null rows are skipped, and only lineId
                // and collectionStationId are copied into each request item.
                if (data!!.size > 0) {
                    for (collectedLine in data) {
                        if (collectedLine != null) {
                            val favoriteLine = FavoriteLine()
                            favoriteLine.lineId = collectedLine.lineId
                            favoriteLine.stationId = collectedLine.collectionStationId
                            favoriteLines.add(favoriteLine)
                        }
                    }
                }
                // No network request is made when no reminder lines are stored.
                if (favoriteLines.size > 0) {
                    remindIfNeeded(favoriteLines)
                }
            }, null) }
    }

    /**
     * An empty ring setting selects the bundled R.raw.ms resource; otherwise the path comes from
     * the setting. If the setting has fewer than two parts, no source is set and prepare fails.
     * That failure, a null setting or an unreadable file all end in the catch, which only logs the
     * exception.
     */
    private fun playRingtone() {
        try {
            // reset returns the player to the idle state, so a new data source can be set after an
            // earlier reminder.
            mediaPlayer.reset()
            val userCenterRemindRing = AppConfig.userCenterRemindRing!!
            if (TextUtils.isEmpty(userCenterRemindRing)) {
                mediaPlayer.apply {
                    val applicationContext: Context = context.applicationContext
                    val fd = applicationContext.resources.openRawResourceFd(R.raw.ms)
                    if (fd != null) {
                        setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                    }
                }
            } else {
                // the ringtone path is the second comma-separated part
                val splits = userCenterRemindRing.split(",".toRegex()).toTypedArray()
                if (splits.size >= 2) {
                    mediaPlayer.setDataSource(splits[1])
                }
            }
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: Exception) {
            LogUtils2.error(e.localizedMessage)
        }
    }

    /**
     * Cancelling any earlier task first keeps repeated calls from running several pollers. The
     * first poll runs at once and then every 10 seconds. The try/catch matters because an
     * exception that escapes a fixed-rate task stops all of its later runs.
     */
    @SuppressLint("CheckResult")
    fun startPolling() {
        scheduledTask?.run {
            this.cancel(true)
        }
        scheduledTask = scheduler.scheduleAtFixedRate(
                {
                    try {
                        loadFavoriteLines()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 0, 10, TimeUnit.SECONDS
        )
        favoriteLines.clear()
    }

    /**
     * Checks isPlaying so an idle player is left alone; any state error from the player is logged
     * rather than thrown.
     */
    private fun stopPlayer() {
        try {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
        } catch (e: Exception) {
            LogUtils2.error(e.localizedMessage)
        }
    }
}
