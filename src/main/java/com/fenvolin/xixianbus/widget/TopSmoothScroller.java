package com.fenvolin.xixianbus.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {
    public float scrollSpeedFactor = 0.03f;
    public Context context;

    public TopSmoothScroller(Context context) {
        this(context, true);
    }

    public TopSmoothScroller(Context context, boolean speed) {
        super(context);
        this.context = context;
        if (speed) {
            applyFastScrollSpeed();
        } else {
            applySlowScrollSpeed();
        }
    }

    public void applyFastScrollSpeed() {
        // Multiplied by density here because calculateSpeedPerPixel() divides it back out.
        scrollSpeedFactor = context.getResources().getDisplayMetrics().density * 0.04f;
    }

    public void applySlowScrollSpeed() {
        scrollSpeedFactor = context.getResources().getDisplayMetrics().density * 0.3f;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Dividing by density cancels the density factor set in the constructor, so the result is
        // the raw factor: 0.04 when fast, 0.3 when slow.
        return scrollSpeedFactor / displayMetrics.density;
    }

    // Caps the distance used for the scroll duration at 1500 pixels
    @Override
    public int calculateTimeForScrolling(int dx) {
        // Only positive distances are capped; a negative dx passes through unchanged.
        if (dx > 1500) {
            dx = 1500;
        }
        return super.calculateTimeForScrolling(dx);
    }

    @Override
    public int getVerticalSnapPreference() {
        // Returning -1 pins the target view to the start of the list instead of the nearest edge.
        return -1;
    }

    @Override
    public int getHorizontalSnapPreference() {
        // Same start snapping as getVerticalSnapPreference(), applied to the other axis.
        return -1;
    }
}
