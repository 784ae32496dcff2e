/*
 * Fades an ImageView inside a CoordinatorLayout as a sibling RelativeLayout moves vertically.
 * CoordinatorLayout calls onDependentViewChanged each time that sibling changes, and the child's
 * alpha follows the sibling's Y offset divided by a range that is fixed the first time it can be
 * measured.
 */
package com.fenvolin.xixianbus.busline.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ButtonAlphaBehavior extends CoordinatorLayout.Behavior<ImageView> {
    public float scrollRange;

    public ButtonAlphaBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency) {
        // Any RelativeLayout sibling counts as a dependency.
        return dependency instanceof RelativeLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ImageView child, View dependency) {
        // The button fades as the dependency moves within half of its height.
        if (scrollRange == 0) {
            // The range is measured only while it is still zero, so later height changes are
            // ignored. For example, a height of 400 gives a range of 200.
            scrollRange = dependency.getHeight() * 0.5f;
        }
        // With a range of 200, Y = 100 gives alpha 0.5 and Y = 0 makes the button fully
        // transparent.
        child.setAlpha(dependency.getY() / scrollRange);
        return true;
    }
}
