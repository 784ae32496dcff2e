/*
 * Stand-in for mPaaS's MPTinyBaseIntermediateLoadingView (the mini-app host's start-up loading
 * view, not served by Maven Central; the host is not rebuilt here): a view group that a project
 * subclasses and the host tells about the mini-app being started.
 */
package com.mpaas.nebula.adapter.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alipay.mobile.nebula.appcenter.model.AppInfo;

public abstract class MPTinyBaseIntermediateLoadingView extends FrameLayout {
    public MPTinyBaseIntermediateLoadingView(Context context) {
        super(context);
    }

    public MPTinyBaseIntermediateLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPTinyBaseIntermediateLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The mini-app failed to start. */
    public abstract void onError();

    /** First information about the mini-app being started. */
    public abstract void initView(AppInfo appInfo);

    /** Newer information about the same mini-app. */
    public abstract void update(AppInfo appInfo);
}
