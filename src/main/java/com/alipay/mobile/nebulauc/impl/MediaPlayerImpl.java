/*
 * Adapts an IjkMediaPlayer to the webview MediaPlayer interface. The host drives playback by
 * passing string actions to execute, and the ijk player's callbacks are sent back as named
 * messages to one MediaPlayerListener. The constructor creates the player, registers this object
 * for all six callback kinds and sets decoder and buffering options before any data source is
 * given. If creating the player throws, mMediaPlayer stays null and every execute call returns
 * false. The duration captured in onPrepared and the last reported video size are the state shared
 * between the callbacks and execute.
 */
package com.alipay.mobile.nebulauc.impl;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.view.Surface;

import androidx.annotation.Keep;

import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.xmedia.common.biz.utils.AppUtils;
import com.uc.webview.export.media.MediaPlayer;
import com.uc.webview.export.media.MediaPlayerListener;

import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@Keep
public class MediaPlayerImpl implements MediaPlayer, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "mPaaSPlayer";
    private IjkMediaPlayer mMediaPlayer;

    /**
     * Set only in onPrepared, after the listener check. While it is 0 or less, seekTo rejects
     * every position.
     */
    private long mDuration;
    /**
     * Passed unchanged as the "fast-play" player option.
     */
    private int mFastPlay = 0;
    /**
     * Ends up true only when GLES 3.0 is supported and the pbo_jni library loads.
     */
    private boolean mUsePBO = false;

    /**
     * Last size sent to the listener. It starts at 0x0, so the first real size is always reported.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    private MediaPlayerListener mListener;
    /**
     * Unwraps ContextWrapper layers until an Application is found, and falls back to
     * getApplicationContext for other contexts. A null context yields null.
     */
    private static Application applicationFromContext(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Application) {
            return (Application) context;
        } else if (context instanceof ContextWrapper) {
            return applicationFromContext(((ContextWrapper) context).getBaseContext());
        }
        return applicationFromContext(context.getApplicationContext());
    }

    public MediaPlayerImpl(Context context) {
        try {
            mUsePBO = VideoUtils.supportGles30(context);
            if(mUsePBO){
                try{
                    // A failed load is not fatal: the flag is cleared and construction continues.
                    AppUtils.loadLibrary("pbo_jni");
                }catch(Throwable t){
                    H5Log.e(TAG, "loadLibrary pbo_jni failed.");
                    mUsePBO = false;
                }
            }
            mMediaPlayer = new IjkMediaPlayer();

            // All six listeners must be registered before playback, or the matching messages are
            // never forwarded.
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);

            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fast-play", mFastPlay);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 1);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
            // RV32 overlay format
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", 842225234L);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
            // With auto-start off, preparing alone does not begin playback; the start action does.
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
            // 1024 * 1024 = 1,048,576 bytes.
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 1024 * 1024);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);

            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_mpeg4", 1);
        } catch (Throwable t) {
            H5Log.e(TAG, t);
        }
    }

    /**
     * Passing null detaches the current surface. The release action relies on this.
     */
    private void setSurface(Surface surface) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    @Override
    public Object execute(String action, int type, int priority, Object data) {
        if (!"getCurrentPosition".equals(action))
            H5Log.d(TAG, "execute " + action + ' ' + type + ' ' + priority + ' ' + data);

        // With no player, every action, including unknown ones, reports false.
        if (mMediaPlayer == null) {
            return false;
        }
        switch (action) {
            case "setDataSource":
                // Expects a three-element array: [0] is checked for FileDescriptor, [1] must be a
                // Uri, and [2] is an optional header map. Non-array data is ignored, and the call
                // still returns true.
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
                                // Anything other than a Map is replaced by an empty map, so
                                // setDataSource always gets non-null headers.
                                if (typeAndData[2] instanceof Map) {
                                    headers = (Map<String, String>) typeAndData[2];
                                } else {
                                    headers = new HashMap<>();
                                }

                                // Map lookup is case-sensitive, so both spellings are removed. The
                                // caller's map is modified in place. Example: {Referer,
                                // User-Agent} leaves only User-Agent.
                                headers.remove("Referer");
                                headers.remove("referer");
                                mMediaPlayer.setDataSource(url, headers);
                            } catch (Throwable t) {
                                // Failures are only logged, and execute still returns true.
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
                // data must be a Float array holding left then right volume.
                mMediaPlayer.setVolume(((Float[]) data)[0], ((Float[]) data)[1]);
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
                // The target position arrives in the type argument, not in data. Example: with
                // mDuration 60000, type 75000 is rejected and type 30000 seeks.
                int pos = (int) type;
                if (pos < 0 || pos > mDuration || mDuration <= 0) {
                    H5Log.d(TAG, "seekTo - invalid position: pos/duration " + pos + "/" + mDuration);
                    break;
                }
                mMediaPlayer.seekTo(pos);
                break;
            case "prepareAsync":
                try {
                    // Completion is signalled later through onPrepared, not by this call
                    // returning.
                    mMediaPlayer.prepareAsync();
                } catch (Throwable t) {
                    H5Log.e(TAG, "prepareAsync", t);
                }
                break;
            case "release":
                // The surface is detached before the player is released. The field is not cleared,
                // so later actions still reach the released player.
                setSurface(null);
                mMediaPlayer.release();
                break;
            case "needSurface":
                return true;
            // Unhandled actions return false; handled ones fall through to true.
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mediaPlayer, int percent) {
        H5Log.d(TAG, "buffering: " + percent);
        if(mListener == null){
            return;
        }
        // The percent goes in the first integer slot; the second is always 0.
        mListener.onMessage("onBufferingUpdate", percent, 0, null);
    }

    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        if(mListener == null){
            return;
        }
        mListener.onMessage("onCompletion", 0, 0, null);
    }

    @Override
    public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
        if(mListener == null){
            return false;
        }
        mListener.onMessage("onError", what, extra, null);
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        if(mListener == null){
            return;
        }
        // Stored before reporting so that seekTo can validate positions. The message carries it
        // cast to int.
        mDuration = mediaPlayer.getDuration();
        mListener.onMessage("onPrepared", (int) mDuration, 0, null);
    }

    @Override
    public void onSeekComplete(IMediaPlayer mediaPlayer) {
        if(mListener == null){
            return;
        }
        mListener.onMessage("onSeekComplete", 0, 0, null);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mediaPlayer,
                                   int width, int height,
                                   int sar_num, int sar_den) {
        if(mListener == null){
            return;
        }
        // Only real changes are forwarded. Example: two callbacks of 1280x720 produce one message.
        if (mVideoWidth != width || mVideoHeight != height) {
            mVideoWidth = width;
            mVideoHeight = height;
            mListener.onMessage("onVideoSizeChanged", width, height, null);
        }
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public void setListener(MediaPlayerListener listener) {
        mListener = listener;
    }
}
