/*
 * Stand-in for LoadSir's LoadService (com.kingja.loadsir; not served by Maven Central). It puts a
 * FrameLayout (the load layout) where the target view was, with the target inside it, and swaps
 * the states' views in and out of that layout. Written from this project's callers.
 */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * There is no setCallBack(Class, Transport) for changing a state's view, which LoadSir's
 * LoadService offers.
 */
public class LoadService<T> {
    private final FrameLayout loadLayout;
    private final View successView;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private Callback current;

    LoadService(Object target, Callback.OnReloadListener onReloadListener, List<Callback> prototypes) {
        this.onReloadListener = onReloadListener;
        View content;
        if (target instanceof Activity) {
            ViewGroup root = ((Activity) target).findViewById(android.R.id.content);
            content = root.getChildAt(0);
        } else if (target instanceof View) {
            content = (View) target;
        } else {
            throw new IllegalArgumentException("LoadSir can register an Activity or a View, not " + target);
        }
        if (content == null) {
            throw new IllegalStateException("LoadSir target has no content view");
        }
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent == null) {
            throw new IllegalStateException("LoadSir target view must have a parent");
        }
        Context context = content.getContext();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeViewAt(index);
        loadLayout = new FrameLayout(context);
        parent.addView(loadLayout, index, params);
        loadLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        successView = content;
        for (Callback prototype : prototypes) {
            callbacks.put(prototype.getClass(), prototype.copy());
        }
    }

    public void showSuccess() {
        detachCurrent();
        successView.setVisibility(View.VISIBLE);
    }

    /**
     * This runs on the calling thread, which must be the main one; LoadSir's own showCallback
     * posts to the main thread when it is called from another.
     */
    public void showCallback(Class<? extends Callback> callbackClass) {
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            throw new IllegalArgumentException("No LoadSir callback registered for " + callbackClass.getName());
        }
        if (callback == current) {
            return;
        }
        detachCurrent();
        View view = callback.obtainRootView(loadLayout.getContext(), loadLayout, onReloadListener);
        if (view.getParent() != loadLayout) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            loadLayout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        successView.setVisibility(callback.getSuccessVisible() ? View.VISIBLE : View.INVISIBLE);
        current = callback;
        callback.onAttach(loadLayout.getContext(), view);
    }

    /** The class of the state shown now; null while the content itself is shown. */
    public Class<? extends Callback> getCurrentCallback() {
        return current == null ? null : current.getClass();
    }

    /** The layout that now stands where the target was. */
    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    private void detachCurrent() {
        if (current == null) {
            return;
        }
        View view = current.obtainRootView(loadLayout.getContext(), loadLayout, onReloadListener);
        loadLayout.removeView(view);
        current.onDetach();
        current = null;
    }
}
