/*
 * Handler tied to a HandlerLifecycleOwner's lifecycle: it drops every message and posted runnable
 * unless the owner is between onCreate and onDestroy, and passes delivered messages to the owner's
 * handleMessage.
 */
package com.fenvolin.xixianbus.common.core;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.livedata.HandlerLifecycleOwner;

/**
 * 仅在宿主生命周期 onCreate 到 onDestroy 之间分发消息的 Handler
 */
public class SafelyHandler extends Handler implements DefaultLifecycleObserver {
    public HandlerLifecycleOwner lifecycleOwner;
    public boolean lifecycleActive;

    public SafelyHandler(HandlerLifecycleOwner lifecycleOwner) {
        // Uses the current thread's Looper, so it must be built on a thread that has one. Adding
        // the observer replays onCreate if the owner is already created.
        super();
        this.lifecycleOwner = lifecycleOwner;
        this.lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    public void dispatchMessage(@NonNull Message msg) {
        // Checking here also covers posted Runnables, which never reach handleMessage.
        if (!lifecycleActive) return;
        super.dispatchMessage(msg);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (!lifecycleActive) return;
        this.lifecycleOwner.handleMessage(msg);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        this.lifecycleActive = true;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Unregisters and clears every pending message and callback, so nothing queued outlives
        // the owner.
        this.lifecycleActive = false;
        this.lifecycleOwner.getLifecycle().removeObserver(this);
        this.removeCallbacksAndMessages(null);
    }
}
