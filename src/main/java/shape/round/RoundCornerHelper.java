/*
 * Turns a view's RCAttrs attributes into eight corner radii, a stroke width and a stroke color. It
 * then builds a clip path from the view's size and padding, uses it to erase drawing outside that
 * shape, and paints a border. initAttributes must run first, because it creates bounds, clipPath,
 * clipRegion and paint; setSize then fills bounds and calls updatePath, and draw reuses the
 * resulting clipPath. updateStrokeColor works separately: it matches the view's current states
 * against the stroke ColorStateList and pushes the color to views that implement StrokeColorable.
 */
package shape.round;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.fenvolin.xixianbus.common.R;

import java.util.ArrayList;

/**
 * 帮助把RoundCorner属性转化成Path，用于圆角裁剪和描边
 */
public class RoundCornerHelper {

    /*
     * 并没有使用clipRect实现裁剪，而是通过:
     * 1. drawPath   -->  就是把边框画出来
     * 2. 再用 Mode.DST_IN / Mode.DST_OUT 去掉路径以外的内容
     */


    /**
     * 圆角半径，4个角各有x、y两个半径，共8个
     */
    public float[] radii = new float[8];

    public RectF bounds;
    public Paint paint;
    public Path clipPath;

    public Region clipRegion;
    public boolean clipped;
    public boolean roundAsCircle = false;

    public int strokeColor;
    public ColorStateList strokeColors;
    public int defaultStrokeColor;
    public int strokeWidth;
    public boolean clipBackground;

    public ClipListener clipListener;

    /**
     * Builds a state set from the view's flags. Nothing is applied unless the view implements
     * StrokeColorable and the stroke colors are stateful.
     */
    public void updateStrokeColor(View view) {
        if (view instanceof StrokeColorable) {
            ArrayList<Integer> mergedDrawableStates = new ArrayList<>();

            if (view instanceof Checkable) {
                mergedDrawableStates.add(android.R.attr.state_checkable);

                if (((Checkable) view).isChecked()) {
                    mergedDrawableStates.add(android.R.attr.state_checked);
                }
            }

            if (view.isEnabled()) {
                mergedDrawableStates.add(android.R.attr.state_enabled);
            }

            if (view.isFocused()) {
                mergedDrawableStates.add(android.R.attr.state_focused);
            }

            if (view.isPressed()) {
                mergedDrawableStates.add(android.R.attr.state_pressed);
            }

            if (view.isHovered()) {
                mergedDrawableStates.add(android.R.attr.state_hovered);
            }

            if (view.isSelected()) {
                mergedDrawableStates.add(android.R.attr.state_selected);
            }

            if (view.isActivated()) {
                mergedDrawableStates.add(android.R.attr.state_activated);
            }

            if (view.hasWindowFocus()) {
                mergedDrawableStates.add(android.R.attr.state_window_focused);
            }

            if (strokeColors != null && strokeColors.isStateful()) {
                int[] states = new int[mergedDrawableStates.size()];
                for (int i=0;i<mergedDrawableStates.size();i++) {
                    states[i] = mergedDrawableStates.get(i);
                }
                // When no entry matches these states, defaultStrokeColor is used; it is the list's
                // default color, read in initAttributes.
                int color = strokeColors.getColorForState(states, defaultStrokeColor);
                ((StrokeColorable) view).setStrokeColor(color);
            }
        }
    }

    public void initAttributes(Context context, AttributeSet attrs) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);
            roundAsCircle = attributes.getBoolean(R.styleable.RCAttrs_round_as_circle, false);
            strokeColors = attributes.getColorStateList(R.styleable.RCAttrs_stroke_color);
            if (strokeColors != null) {
                strokeColor = strokeColors.getDefaultColor();
                defaultStrokeColor = strokeColors.getDefaultColor();
            } else  {
                // Without a stroke_color attribute, both colors are -1 and strokeColors stays
                // null, so updateStrokeColor never changes the color.
                strokeColor = -1;
                defaultStrokeColor = -1;
            }

            strokeWidth = attributes.getDimensionPixelSize(R.styleable.RCAttrs_stroke_width, 0);
            clipBackground = attributes.getBoolean(R.styleable.RCAttrs_clip_background, false);

            int corner = attributes.getDimensionPixelSize(R.styleable.RCAttrs_round_corner, 0);
            // Each corner falls back to round_corner. For example, round_corner 8px with
            // round_corner_top_left 0 gives 0 at top-left and 8 on the other three corners.
            int topLeftCorner = attributes.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_left, corner);
            int topRightCorner = attributes.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_right, corner);
            int bottomLeftCorner = attributes.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_left, corner);
            int bottomRightCorner = attributes.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_right, corner);

            // All reads come before recycle, because the TypedArray must not be used after it.
            attributes.recycle();

            // addRoundRect reads radii as x,y pairs in the order top-left, top-right,
            // bottom-right, bottom-left, hence bottom-right at 4 and 5 before bottom-left at 6 and
            // 7.
            radii[1] = radii[0] = topLeftCorner;
            radii[3] = radii[2] = topRightCorner;
            radii[5] = radii[4] = bottomRightCorner;
            radii[7] = radii[6] = bottomLeftCorner;

        bounds = new RectF();
        clipPath = new Path();
        clipRegion = new Region();

        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
    }

    public void draw(Canvas canvas) {
        if (strokeWidth > 0) {
            //stroke width
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(2 * strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, paint);

            //stroke color
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, paint);
        }

        //content
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);

        // The opaque white fill makes the Porter-Duff modes keep or erase pixels fully. Up to API
        // 27, DST_IN keeps only what lies under the filled path; later versions use DST_OUT to
        // erase the view rectangle minus the path.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt <= Build.VERSION_CODES.O_MR1) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(clipPath, paint);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path path = new Path();
            path.addRect(0, 0, (int) bounds.width(), (int) bounds.height(), Path.Direction.CW);
            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                path.op(clipPath, Path.Op.DIFFERENCE);
            }
            canvas.drawPath(path, paint);
        }
    }

    public void setSize(View view, int w, int h) {
        bounds.set(0, 0, w, h);
        updatePath(view);
    }

    public void updatePath(View view) {
        // Rebuilds the path from bounds, so setSize must have run first; the shape is inset by the
        // view's padding.
        int width = (int) bounds.width();
        int height = (int) bounds.height();
        RectF rectF = new RectF();
        rectF.left = view.getPaddingLeft();
        rectF.top = view.getPaddingTop();
        rectF.right = width - view.getPaddingRight();
        rectF.bottom = height - view.getPaddingBottom();
        clipPath.reset();

        if (roundAsCircle) {
            float min;
            // The circle fits the smaller padded side, e.g. a 200x100 view with no padding gives
            // radius 50 centred at (100, 50). The centre uses the full size, not the padded one.
            if (rectF.width() >= rectF.height()) {
                min = rectF.height();
            } else {
                min = rectF.width();
            }
            float radius = min / 2;
            PointF circleCenter = new PointF(width / 2, height / 2);

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                clipPath.addCircle(circleCenter.x, circleCenter.y, radius, Path.Direction.CW);
                clipPath.moveTo(0f, 0f);
                clipPath.moveTo(width, height);
            } else {
                // startY plus radius equals the centre y, so the circle lands in the same place as
                // in the other branch, with a moveTo before it.
                float startY = circleCenter.y - radius;
                clipPath.moveTo(rectF.left, startY);
                clipPath.addCircle(circleCenter.x, startY + radius, radius, Path.Direction.CW);
            }
        } else {
            clipPath.addRoundRect(rectF, radii, Path.Direction.CW);
        }

        // clipRegion mirrors clipPath, limited to the padded rectangle.
        Region region = new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
        clipRegion.setPath(clipPath, region);
    }

    public interface ClipListener {
        void onClipChanged(View view, boolean clipped);
    }
}
