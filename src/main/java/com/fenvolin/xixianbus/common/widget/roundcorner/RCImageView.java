/*
 * Hands all round-corner work to one RoundCornerHelper. The constructor reads the attributes into
 * it, onSizeChanged gives it the new size, draw renders the image into a layer and lets the helper
 * clip and stroke it, and state changes and setStrokeColor update the stroke colour.
 */
package com.fenvolin.xixianbus.common.widget.roundcorner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import shape.round.RoundCornerHelper;
import shape.round.StrokeColorable;

/**
 * An ImageView clipped to round corners (or a circle) with an optional stroke, as its RCAttrs
 * attributes say; RoundCornerHelper does the clipping.
 */
public class RCImageView extends AppCompatImageView implements StrokeColorable {
    private final RoundCornerHelper helper = new RoundCornerHelper();

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Drawing into a separate layer bounded by helper.bounds keeps the helper's clipping to
        // this view's own pixels; restore then puts the layer on the canvas.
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
        // The new colour shows only on the next draw, which invalidate asks for.
        invalidate();
    }
}
