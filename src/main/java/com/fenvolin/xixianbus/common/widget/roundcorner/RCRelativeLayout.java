/*
 * Works like RCImageView, but on a RelativeLayout: one RoundCornerHelper is fed by the
 * constructor, size changes and state changes. It adds setters that change the radius and the
 * background clipping at run time. draw saves a layer over helper.bounds, draws the background and
 * children, lets the helper clip and stroke, then restores.
 */
package com.fenvolin.xixianbus.common.widget.roundcorner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

import shape.round.RoundCornerHelper;
import shape.round.StrokeColorable;

/**
 * A RelativeLayout clipped to round corners (or a circle) with an optional stroke, as its RCAttrs
 * attributes say; RoundCornerHelper does the clipping.
 */
public class RCRelativeLayout extends RelativeLayout implements StrokeColorable {
    private final RoundCornerHelper helper = new RoundCornerHelper();

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper.initAttributes(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.setSize(this, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // The override is on draw rather than dispatchDraw, so the background is inside the layer
        // as well.
        canvas.saveLayer(helper.bounds, null);
        super.draw(canvas);
        helper.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        helper.updateStrokeColor(this);
    }

    @Override
    public void setStrokeColor(int color) {
        helper.strokeColor = color;
        invalidate();
    }

    /** The radius of the first corner, in pixels. */
    public float getRadius() {
        // After setRadius every entry holds the same value, so this index then gives the radius of
        // every corner.
        return helper.radii[0];
    }

    /** Rounds all four corners to this radius, in pixels. */
    public void setRadius(float radius) {
        java.util.Arrays.fill(helper.radii, radius);
        // Calling setSize again with the current size makes the helper take up the new radii;
        // before the first layout the size is 0 by 0.
        helper.setSize(this, getWidth(), getHeight());
        invalidate();
    }

    public void setRadius(int radius) {
        // An int such as 12 is used as 12f.
        setRadius((float) radius);
    }

    public void setClipBackground(boolean clipBackground) {
        // Takes effect on the next draw, which invalidate asks for.
        helper.clipBackground = clipBackground;
        invalidate();
    }
}
