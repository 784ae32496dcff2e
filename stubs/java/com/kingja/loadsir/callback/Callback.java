/*
 * Stand-in for LoadSir's Callback (com.kingja.loadsir; not served by Maven Central). One state of
 * a page (loading, empty, error, ...): a layout the state shows over or in place of the page's
 * content. Written from this project's subclasses and callers.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {
    /** Told when the user taps a state's view; the page then loads again. */
    public interface OnReloadListener {
        void onReload(View view);
    }

    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;

    /** The layout resource of this state. */
    protected abstract int onCreateView();

    /**
     * Called when the state's view is tapped. Return true to keep the tap here; false lets the
     * page's reload listener run.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Called once, after the state's view was inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    /** Called each time the state is shown. */
    public void onAttach(Context context, View view) {
    }

    /** Called each time the state stops being shown. */
    public void onDetach() {
    }

    /** True when the page's own content stays visible under this state's view. */
    public boolean getSuccessVisible() {
        return false;
    }

    /** Used by LoadService: the state's view, inflated into the parent on first use. */
    public final View obtainRootView(Context context, ViewGroup parent, OnReloadListener listener) {
        this.onReloadListener = listener;
        if (rootView == null) {
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
            rootView.setOnClickListener(v -> {
                if (!onReloadEvent(this.context, rootView) && onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            });
            onViewCreate(context, rootView);
        }
        return rootView;
    }

    /** A new, unattached callback of the same class, so each registered page has its own views. */
    public Callback copy() {
        // A fresh instance comes from the no-argument constructor, so fields set on the prototype
        // after construction are not carried over; LoadSir's copy() clones the prototype by
        // serialization and keeps them.
        try {
            java.lang.reflect.Constructor<? extends Callback> constructor = getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LoadSir callback needs a constructor without arguments: " + getClass(), e);
        }
    }
}
