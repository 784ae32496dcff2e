/*
 * A ScrollView that passes each scroll-position change on to one optional listener after the base
 * class has processed it, so callers can track offsets without subclassing.
 */
package com.fenvolin.xixianbus.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    /**
     * Public and settable directly or through setOnScrollLister; a null value means scroll events
     * are simply not forwarded.
     */
    public OnScrollListener scrollListener;

    public interface OnScrollListener{
        void  onScrollChanged2(int l, int t, int oldl, int oldt);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs first, so the listener sees the view already at its new position.
        super.onScrollChanged(l, t, oldl, oldt);
        if(null!=scrollListener){
            scrollListener.onScrollChanged2(l, t, oldl, oldt);
        }

    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnScrollLister(OnScrollListener onScrollListener){
        this.scrollListener = onScrollListener;
    }

}
