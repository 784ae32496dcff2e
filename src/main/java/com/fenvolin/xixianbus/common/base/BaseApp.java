/*
 * Application base that registers itself for activity lifecycle callbacks, keeps every activity in
 * a most-recent-first stack, and works out when the whole app goes to the background or comes
 * back. Listeners added through addListener are told of those switches and of an app exit. exitApp
 * calls releaseAll, which notifies the listeners, drops them and finishes every tracked activity,
 * and then kills the process a moment later from the main handler. instance, appContext and the
 * listener list are set in onCreate, so getInstance, getAppContext and the listener methods only
 * work after it has run.
 */
package com.fenvolin.xixianbus.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;

import com.fenvolin.xixianbus.common.activity.ActivityTracker;

import app.livedata.PageLifecycleCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseApp extends Application implements Application.ActivityLifecycleCallbacks {
    public static BaseApp instance;
    public static Context appContext;
    public static boolean isDebug;
    /**
     * The front entry is the activity most recently created, started or resumed, and
     * onActivityDestroyed removes entries.
     */
    public final LinkedList<Activity> activityStack = new LinkedList<>();
    public List<PageLifecycleCallback> listeners;
    /**
     * Counts started activities, leaving out stops and starts caused by configuration changes;
     * when it reaches zero or below, the app is marked as backgrounded.
     */
    public int startedCount = 0;
    //配置界面发生变更的数量
    public int configChangingCount = 0;
    public boolean inBackground = false;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler(BaseApp app) {
        return app.mainHandler;
    }

    /**
     * 强制退出APP
     */
    public static void exitApp() {
        try {
            final BaseApp app = getInstance();
            app.releaseAll();
            // The kill waits 300 ms on the main handler, so the finish calls queued by releaseAll
            // can run first. A failure, such as no instance yet, is only printed.
            app.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getMainHandler(app).removeCallbacksAndMessages(null);
                    Process.killProcess(Process.myPid());
                }
            }, 300);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static BaseApp getInstance() {
        return instance;
    }

    @CallSuper
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Calls onSetup on each listener; releaseAll calls this before it clears the list.
     */
    public final void notifyAppExit() {
        if (listeners.isEmpty()) return;
        for (PageLifecycleCallback listener : listeners) {
            listener.onSetup();
        }
    }

    /**
     * attached is true only when the app returns to the foreground and false when it goes to the
     * background.
     */
    public final void notifyActivityVisibility(Activity activity, boolean attached) {
        if (listeners.isEmpty()) return;
        for (PageLifecycleCallback listener : listeners) {
            if (attached) {
                listener.onActivityAttached(activity);
            } else {
                listener.onActivityDetached(activity);
            }
        }
    }

    public final void finishAllActivities() {
        for (Activity activity : getActivities()) {
            activity.finish();
        }
    }

    /**
     * When nothing is tracked yet, the stack is seeded from ActivityTracker. A copy is returned,
     * so callers can finish activities without changing the list they are walking.
     */
    public List<Activity> getActivities() {
        if (!activityStack.isEmpty()) return new LinkedList<>(activityStack);
        List<Activity> activityList = ActivityTracker.getAllActivities();
        activityStack.addAll(activityList);
        return new LinkedList<>(activityStack);
    }

    /**
     * The stack is ordered most recent first, so the first entry that is neither finishing nor
     * destroyed is the newest live activity; returns null if there is none.
     */
    public Activity getTopActivity() {
        for (Activity activity : getActivities()) {
            if (!isActivityAlive(activity)) continue;
            return activity;
        }
        return null;
    }

    public final boolean isActivityAlive(Activity activity) {
        return (activity != null && !activity.isFinishing() && !activity.isDestroyed());
    }

    @CallSuper
    public void releaseAll() {
        notifyAppExit();
        clearListeners();
        finishAllActivities();
    }

    public void addListener(@NonNull PageLifecycleCallback callback) {
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void postDelayed(@NonNull Runnable task, int delayed) {
        if (delayed < 0) delayed = 0;
        mainHandler.postDelayed(task, delayed);
    }

    /**
     * Keeps each activity at most once: an existing entry is moved to the front and a new one is
     * added there.
     */
    public final void moveActivityToTop(Activity activity) {
        if (activityStack.contains(activity)) {
            if (!activityStack.getFirst().equals(activity)) {
                activityStack.remove(activity);
                activityStack.addFirst(activity);
            }
        } else {
            activityStack.addFirst(activity);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        moveActivityToTop(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // After a time in the background, the activity is moved to the front in onActivityResumed
        // instead.
        if (!inBackground)
            moveActivityToTop(activity);
        // A negative count means an activity stopped for a configuration change, and its matching
        // restart evens the count instead of counting as a new start. For a rotation, the stop
        // gives -1, the start brings it back to 0, and startedCount stays at 1.
        if (configChangingCount < 0) {
            configChangingCount++;
        } else {
            startedCount++;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        moveActivityToTop(activity);
        // The first resume after the app was backgrounded reports the return to the foreground
        // once.
        if (inBackground) {
            inBackground = false;
            notifyActivityVisibility(activity, true);
        }
        ActivityTracker.onVisibilityChanged(activity, false);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (activity.isChangingConfigurations()) {
            configChangingCount--;
        } else {
            startedCount--;
            // Only the stop of the last visible activity, for example startedCount going from 1 to
            // 0, marks the app as backgrounded.
            if (startedCount <= 0) {
                inBackground = true;
                notifyActivityVisibility(activity, false);
            }
        }
        ActivityTracker.onVisibilityChanged(activity, true);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activityStack.remove(activity);
        ActivityTracker.onActivityDestroyed(activity);
    }

    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // The list has to exist before the callbacks are registered, because the callbacks notify
        // it.
        listeners = new ArrayList<>();
        registerActivityLifecycleCallbacks(this);
        ARouter.init(this);
    }

    public void removeListener(@NonNull PageLifecycleCallback callback) {
        listeners.remove(callback);
    }

}
