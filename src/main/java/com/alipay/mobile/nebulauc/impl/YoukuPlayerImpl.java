/*
 * Implements the same action-driven MediaPlayer contract on top of BasePlayerImpl. execute maps
 * string actions to player calls, and SimplePlayerEventListener callbacks become named messages
 * for one MediaPlayerListener. setDataSource only builds a PlayVideoInfo. The player first
 * receives it in prepareAsync, which plays and then pauses at once. mIsSeeking links seekTo to the
 * seek-complete and position-update callbacks so that each accepted seek reports onSeekComplete at
 * most once. The player-signature onError can restart playback with hardware decoding off, reusing
 * mVideoInfo and mPlayerConfig.
 */
package com.alipay.mobile.nebulauc.impl;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.video.utils.YoukuProxyInitUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.uc.webview.export.media.MediaPlayer;
import com.uc.webview.export.media.MediaPlayerListener;
import com.youku.playerservice.BasePlayerImpl;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.SimplePlayerEventListener;
import com.youku.playerservice.UpsCacheManager;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.playerservice.util.Callable;

import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends the event listener class so that the constructor can register this instance directly
 * with the player.
 */
@Keep
public class YoukuPlayerImpl extends SimplePlayerEventListener implements MediaPlayer {

    private static final String TAG = "mPaaSPlayer";
    /**
     * Volatile because setSurface reads it from a task run off the main thread.
     */
    private volatile BasePlayerImpl mMediaPlayer = null;

    private long mDuration;
    /**
     * Set by an accepted seekTo, and cleared by whichever of onSeekComplete(mp) or
     * onCurrentPositionUpdate runs first.
     */
    private boolean mIsSeeking = false;
    private int mFastPlay = 0;
    private boolean mUsePBO = false;
    /**
     * Shared with the player. The error fallback turns hardware decoding off in this object.
     */
    private PlayerConfig mPlayerConfig;
    /**
     * Null until setDataSource receives a Uri. prepareAsync and the error fallback both pass this
     * object to playVideo.
     */
    private PlayVideoInfo mVideoInfo;

    private int mVideoWidth;
    private int mVideoHeight;

    private MediaPlayerListener mListener;

    static {
        // Runs once at class initialization, before any instance is built.
        YoukuProxyInitUtil.initProxy();
    }

    /**
     * Returns an empty string if the package lookup fails. The exception is printed, not thrown.
     */
    private static String getVersionName() {
        String versionName = "";
        try {
            Application context = LauncherApplicationAgent.getInstance()
                    .getApplicationContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public YoukuPlayerImpl(Context context) {
        try {

            String appVersion = getVersionName();
            String appName = "AlipayPlayerSdk";
            // Builds the user agent as "name;appVersion;Android;osRelease;deviceModel", with
            // fields separated by semicolons.
            StringBuilder ua = new StringBuilder();

            ua.append(appName);
            ua.append(";");
            ua.append(appVersion);
            ua.append(";");
            ua.append("Android");
            ua.append(";");
            ua.append(Build.VERSION.RELEASE);
            ua.append(";");
            ua.append(Build.MODEL);

            mPlayerConfig = new PlayerConfig()
                    .setCCode("01010112")
                    .setVerName("1.0.0")
                    .setUserAgent(ua.toString())
                    .setOsVersion(appVersion)
                    .setDynamicProperties(getUserInfoCallable());
            // Hardware decoding starts enabled. onError may switch it off for the rest of this
            // instance's life.
            mPlayerConfig.setUseHardwareDecode(true);
            mMediaPlayer = new BasePlayerImpl(context, mPlayerConfig);
            mMediaPlayer.setEnableLocalStorage(true);
            mMediaPlayer.addPlayEventListener(this);
        } catch (Throwable t) {
            // If BasePlayerImpl could not be created, mMediaPlayer stays null and execute returns
            // false for every action.
            H5Log.e(TAG, t);
        }
    }

    public static Callable<String> getUserInfoCallable() {
        return new Callable<String>() {
            @SuppressWarnings("UnnecessaryLocalVariable")
            @Override
            public String call(String field) {
                String result = "";
                switch (field) {
                    case "user_id":
                        break;
                    case "user_name":
                        break;
                }
                return result;
            }
        };
    }

    private void setSurface(final Surface surface) {
        if (mMediaPlayer != null) {
            // The surface is set on a non-main thread. A null surface is ignored inside the task,
            // so no player call is made for it.
            H5Utils.runNotOnMain("URGENT", new Runnable() {
                @Override
                public void run() {
                    // Checked again because the task runs later, possibly after the field has
                    // changed.
                    if (mMediaPlayer != null && surface != null) {
                        mMediaPlayer.setPlayerSurface(surface, null, true);
                    }
                }
            });
        }
    }

    @Override
    public Object execute(String action, int type, int priority, Object data) {
        if (!"getCurrentPosition".equals(action))
            H5Log.d(TAG, "execute " + action + ' ' + type + ' ' + priority + ' ' + data);

        if (mMediaPlayer == null) {
            return false;
        }
        switch (action) {
            case "setDataSource":
                // Expects a three-element array: [0] is checked for FileDescriptor, [1] must be a
                // Uri, and [2] is an optional header map. Non-array data is ignored and reported
                // as handled.
                if (data instanceof Object[]) {
                    Object[] typeAndData = (Object[]) data;
                    if (typeAndData.length != 3) {
                        throw new RuntimeException("invalid data source");
                    }
                    if (typeAndData[0] instanceof FileDescriptor) {
                        throw new RuntimeException("ijk MediaPlayer doesn't support FileDescriptor");
                    } else {
                        if (typeAndData[1] instanceof Uri) {
                            Uri uri = (Uri) typeAndData[1];
                            try {
                                String url = uri.toString();
                                Map<String, String> headers = null;
                                if (typeAndData[2] instanceof Map) {
                                    headers = (Map<String, String>) typeAndData[2];
                                } else {
                                    headers = new HashMap<String, String>();
                                }

                                // Removes both spellings, because map keys are case-sensitive. The
                                // caller's map is modified in place.
                                headers.remove("Referer");
                                headers.remove("referer");
                                mVideoInfo = new PlayVideoInfo();
                                mVideoInfo.setRequestQuality(2);
                                // The full URL also serves as the vid. The error path uses it as
                                // the cache key.
                                mVideoInfo.setVid(url);
                                if (url.startsWith("http")
                                        || url.startsWith("rtmp")
                                        || url.startsWith("/")
                                        || url.startsWith("artp")
                                ) {
                                    mVideoInfo.setPlayDirectly(true);
                                    boolean wrapUrlToM3U8 = true;
                                    try {
                                        wrapUrlToM3U8 = Boolean.parseBoolean("true");
                                    } catch (Exception e) {
                                        H5Log.e(TAG, e);
                                    }
                                    if (url.startsWith("http")) {
                                        mVideoInfo.setWrapUrlToM3U8(wrapUrlToM3U8);
                                    } else {
                                        mVideoInfo.setWrapUrlToM3U8(false);
                                    }
                                    mVideoInfo.setUrl(url);
                                }
                            } catch (Throwable t) {
                                H5Log.e(TAG, "setDataSource", t);
                            }
                        } else {
                            throw new RuntimeException("invalid params " + typeAndData[1]);
                        }
                    }
                }
                break;
            case "setSurface":
                setSurface((Surface) data);
                break;
            case "setVolume":
                // Only the first element, the left volume, is used.
                mMediaPlayer.setVolume(((Float[]) data)[0]);
                break;
            case "start":
                mMediaPlayer.start();
                break;
            case "pause":
                mMediaPlayer.pause();
                break;
            case "getCurrentPosition":
                return mMediaPlayer.getCurrentPosition();
            case "seekTo":
                int pos = (int) type;
                if (pos < 0 || pos > mDuration || mDuration <= 0) {
                    H5Log.d(TAG, "seekTo - invalid position: pos/duration " + pos + "/" + mDuration);
                    break;
                }

                mMediaPlayer.seekTo(pos);
                // Set only after an accepted seek, so rejected positions never produce
                // onSeekComplete.
                mIsSeeking = true;
                break;
            case "prepareAsync":
                try {
                    // Loading and then pausing right away leaves the video ready, so playback
                    // begins on the start action. Exceptions are logged, and execute still returns
                    // true.
                    mMediaPlayer.playVideo(mVideoInfo);
                    mMediaPlayer.pause();
                } catch (Throwable t) {
                    H5Log.e(TAG, "prepareAsync", t);
                }
                break;
            case "release":
                setSurface(null);
                // release is followed by destroy. The field stays non-null afterwards.
                mMediaPlayer.release();
                mMediaPlayer.destroy();
                break;
            case "needSurface":
                return true;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
        // The superclass is called first so that its own handling runs before the message is
        // forwarded.
        super.onBufferingUpdate(mp, percent);
        if (mListener == null) {
            return;
        }
        mListener.onMessage("onBufferingUpdate", percent, 0, null);
    }

    /**
     * No-argument form, shared by the player's completion callback.
     */
    public void onCompletion() {
        if (mListener == null) {
            return;
        }
        mListener.onMessage("onCompletion", 0, 0, null);
    }

    /**
     * Shared by the video-info failure path and the non-fallback branch of the player error
     * handler. Returns false only when no listener is set.
     */
    public boolean onError(int what, int extra) {
        if (mListener == null) {
            return false;
        }
        mListener.onMessage("onError", what, extra, null);
        return true;
    }

    public void onPrepared(android.media.MediaPlayer mp) {
        if (mListener == null) {
            return;
        }
        // Reads the duration from the wrapped player rather than from the callback argument, and
        // writes it back into the player's video info.
        mDuration = mMediaPlayer.getDuration();
        mMediaPlayer.getVideoInfo().setDuration((int) mDuration);
        mListener.onMessage("onPrepared", (int) mDuration, 0, null);
    }

    public void onSeekComplete() {
        if (mListener == null) {
            return;
        }
        mListener.onMessage("onSeekComplete", 0, 0, null);
    }

    /**
     * Forwards only when a seek is pending, and always clears the flag. A seek already reported by
     * a position update is therefore only logged here.
     */
    public void onSeekComplete(android.media.MediaPlayer mp) {
        H5Log.w(TAG, "onSeekComplete, mp=" + mp);
        if (mIsSeeking) {
            onSeekComplete();
        }
        mIsSeeking = false;
    }

    /**
     * A position update after seekTo also counts as seek completion. Example: seekTo(30000) sets
     * the flag, the next update sends onSeekComplete, and the later seek callback only logs.
     */
    public void onCurrentPositionUpdate(int pos, int buffer) {
        H5Log.d(TAG, "onCurrentPositionUpdate, currentPosition=" + pos + ", buffer=" + buffer);
        if (mIsSeeking) {
            mIsSeeking = false;
            onSeekComplete();
        }
    }

    public void onPreparing() {
        H5Log.w(TAG, "onPreparing");
        if (mListener == null) {
            return;
        }
        mListener.onMessage("onPreparing", 0, 0, null);
    }

    /**
     * Loading start and end are reported to the host as buffer start and stop.
     */
    @Override
    public void onStartLoading() {
        super.onStartLoading();
        if (mListener == null) {
            return;
        }
        mListener.onMessage("onBufferStart", 0, 0, null);
    }

    @Override
    public void onEndLoading(Object obj) {
        super.onEndLoading(obj);
        if (mListener == null) {
            return;
        }
        mListener.onMessage("onBufferStop", 0, 0, null);
    }

    public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
        H5Log.e(TAG, "onVideoSizeChanged, after switch_definition, mp=" + mp + ", dimension=" + width + "x" + height);
        if (mListener == null) {
            return;
        }
        // Repeated callbacks with the same dimensions send nothing.
        if (mVideoWidth != width || mVideoHeight != height) {
            mVideoWidth = width;
            mVideoHeight = height;
            mListener.onMessage("onVideoSizeChanged", width, height, null);
        }
    }

    public void onCompletion(android.media.MediaPlayer mp) {
        H5Log.w(TAG, "onCompletion, mPlayer=" + mp);
        onCompletion();
    }

    public void onGetVideoInfoFailed(VideoRequestError error) {
        H5Log.e(TAG, "onGetVideoInfoFailed, code=" + error.getErrorCode() + ", msg=" + error.getCodeMsg());
        JSONObject data = new JSONObject();
        try {
            String rawData = mMediaPlayer.getVideoInfo().getUpsRawData();
            if (!TextUtils.isEmpty(rawData)) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(rawData);
                com.alibaba.fastjson.JSONObject dataJson = jsonObject.getJSONObject("data");
                if (dataJson != null) {
                    com.alibaba.fastjson.JSONObject pay = dataJson.getJSONObject("pay");
                    if (pay != null) {
                        data.put("pay", pay);
                    }
                    com.alibaba.fastjson.JSONObject trial = dataJson.getJSONObject("trial");
                    if (trial != null) {
                        data.put("trial", trial);
                    }
                }
            }
        } catch (Exception e) {
            H5Log.e(TAG, e);
        }
        // The request error code is passed as both what and extra.
        onError(error.getErrorCode(), error.getErrorCode());
    }

    /**
     * When hardware decoding is on and what is 30000, hardware decoding is switched off, playback
     * is stopped, and the same video info is replayed. Because the flag is now off, a second such
     * error takes the else branch. Both branches return true.
     */
    public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
        H5Log.e(TAG, "onError, mp=" + mp + ", what=" + what + ", extra=" + extra);
        //当因为低兼容问题导致硬解报错的情况，自动降级为软解
        if (mPlayerConfig.isUseHardwareDecode() && what == 30000) {
            if (extra == 16001) { //硬解配置失败
                H5Log.e(TAG, "onError in HWDec configureVideo, switch To Software-Decoder");
            } else if (extra == 16005) { //硬解OOM
                H5Log.e(TAG, "onError in HWDec OOM, switch To Software-Decoder");
            } else if (extra == 16002) { //硬解dequeueBuffer失败
                H5Log.e(TAG, "onError in HWDec dequeueBuffer, switch To Software-Decoder");
                int currentPosition = mMediaPlayer.getCurrentPosition();
                // Playback resumes from the failure point only for this code. For the other codes,
                // the point already stored in mVideoInfo is used.
                mVideoInfo.setPoint(currentPosition);
            }
            mPlayerConfig.setUseHardwareDecode(false);
            mMediaPlayer.stop();
            mPlayerConfig.setUseHardwareDecode(false);
            mMediaPlayer.playVideo(mVideoInfo);
            return true;
        } else {
            // The cached entry for this vid is dropped before the error is reported to the
            // listener.
            UpsCacheManager.removeCache(mVideoInfo.getVid());
            onError(what, extra);
            return true;
        }
    }

    @Override
    public void setListener(MediaPlayerListener listener) {
        mListener = listener;
    }

    @Override
    public String toString() {
        return TAG;
    }
}
