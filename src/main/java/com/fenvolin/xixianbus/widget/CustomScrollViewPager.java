/*
 * A ViewPager whose swiping can be switched off at run time: while scrollEnabled is false, both
 * touch hooks return false without calling ViewPager, so the pager neither takes gestures from its
 * children nor pages.
 */
package com.fenvolin.xixianbus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomScrollViewPager extends ViewPager {
    public CustomScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public boolean scrollEnabled = true;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so ViewPager never sees the event while scrolling is disabled.
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    public void setEnableScroll(boolean enabled) {
        this.scrollEnabled = enabled;
    }
}
