/*
 * Provides the view shown while an mPaaS mini program starts up, built on the mPaaS intermediate
 * loading base class. Each of the three constructors first runs the matching base constructor and
 * then calls initLayout, so mpaas_loading is inflated however the view is created. The error, init
 * and update hooks are empty, so the app info passed to them never changes what is shown.
 */
package com.fenvolin.xixianbus.common.mpaas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.fenvolin.xixianbus.common.R;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.mpaas.nebula.adapter.api.MPTinyBaseIntermediateLoadingView;

/**
 * 小程序启动加载页
 *
 */
public class TinyStartupLoadingView extends MPTinyBaseIntermediateLoadingView {

    public TinyStartupLoadingView(Context context) {
        super(context);
        initLayout();
    }

    public TinyStartupLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public TinyStartupLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }


    /**
     * 挂载加载时要展示的view
     */
    public final void initLayout() {
        // attachToRoot true adds the inflated layout as a child of this view instead of returning
        // a detached tree.
        LayoutInflater.from(getContext()).inflate(R.layout.mpaas_loading, this, true);
        TextView tipsView = findViewById(R.id.tv_tips);
    }

    @Override
    public void onError() {
    }

    @Override
    public void initView(AppInfo appInfo) {
    }

    @Override
    public void update(AppInfo appInfo) {

    }
}
