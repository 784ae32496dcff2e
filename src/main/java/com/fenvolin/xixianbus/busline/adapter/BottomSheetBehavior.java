/*
 * Positions the sheet only by offsetting its top. onLayoutChild records the sheet and the parent
 * height, then places the sheet at its state's top. Once a vertical move passes the touch slop,
 * the touch is intercepted. onTouchEvent then drags the top, and on release nearestState picks the
 * state with the closest top. The drag path and setState share state, offsetOf and moveTo, and
 * each move is applied at once without animation.
 */
package com.fenvolin.xixianbus.busline.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * A bottom sheet for a child of a CoordinatorLayout, with a half-expanded state between collapsed
 * (only peekHeight shows) and expanded (the whole sheet shows). The sheet is dragged with a finger
 * and settles at the nearest state; setState moves it at once. The callback hears each state and,
 * while the sheet moves, its slide offset (0 collapsed, 1 expanded) and its top in pixels.
 */
public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;

    /**
     * The half-expanded top is parentHeight * (1 - 0.5), so a 2000px parent puts it at 1000.
     */
    private static final float HALF_EXPANDED_RATIO = 0.5f;

    /**
     * onLayoutChild reads this to place the sheet on the first layout.
     */
    private int state = STATE_COLLAPSED;
    private int peekHeight;
    private boolean hideable;
    private BottomSheetCallback callback;
    private V sheet;
    /**
     * sheet stays null and parentHeight stays 0 until the first layout, so before then setState
     * and setPeekHeight only record their values.
     */
    private int parentHeight;
    private float downY;
    /**
     * The finger's y and the sheet's top at ACTION_DOWN; during a drag the top is downTop plus the
     * finger's travel from downY.
     */
    private int downTop;
    private boolean dragging;
    /**
     * -1 until the first intercepted event, when it is read from ViewConfiguration.
     */
    private int touchSlop = -1;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The behavior of a view laid out in a CoordinatorLayout with this behavior. */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        // Setting the current state again does nothing, not even a callback.
        if (newState == state) {
            return;
        }
        state = newState;
        // Before the first layout only the state is stored and onLayoutChild applies it later; the
        // callback also waits for a sheet.
        if (sheet != null && parentHeight > 0) {
            moveTo(offsetOf(newState));
        }
        if (callback != null && sheet != null) {
            callback.onStateChanged(sheet, newState);
        }
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public void setPeekHeight(int peekHeight) {
        // A negative value is stored as 0, which puts the collapsed top at the parent's bottom.
        this.peekHeight = Math.max(0, peekHeight);
        // Only a collapsed sheet moves at once; in other states the new peek height applies on the
        // next collapse or layout.
        if (sheet != null && parentHeight > 0 && state == STATE_COLLAPSED) {
            moveTo(offsetOf(STATE_COLLAPSED));
        }
    }

    public boolean isHideable() {
        return hideable;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // The parent lays the child out first, and the offset then moves it from that top to its
        // state's top, so every layout applies the state again.
        parent.onLayoutChild(child, layoutDirection);
        sheet = child;
        parentHeight = parent.getHeight();
        ViewCompat.offsetTopAndBottom(child, offsetOf(state) - child.getTop());
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downY = ev.getY();
                downTop = child.getTop();
                return false;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only when the down point lies inside the sheet and the finger has
                // moved vertically more than the touch slop.
                if (!dragging && parent.isPointInChildBounds(child, (int) ev.getX(), (int) downY)
                        && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    // The state is set directly here rather than through setState, so the sheet
                    // does not move until the next ACTION_MOVE.
                    state = STATE_DRAGGING;
                    if (callback != null) {
                        callback.onStateChanged(child, STATE_DRAGGING);
                    }
                }
                // Returning true hands the rest of the gesture to onTouchEvent.
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Example, not hideable, parent 2000, sheet 1500, peek 300: expanded is 500 and
                // collapsed is 1700. Dragging up 400 from 1700 gives 1300. Dragging up 1400 would
                // give 300, so the top stops at 500.
                int lowest = hideable ? parentHeight : offsetOf(STATE_COLLAPSED);
                int top = Math.max(offsetOf(STATE_EXPANDED), Math.min(lowest, downTop + (int) (ev.getY() - downY)));
                moveTo(top);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // SETTLING is never reported to the callback; setState goes straight to the
                // nearest state and snaps the sheet there.
                state = STATE_SETTLING;
                setState(nearestState(child.getTop()));
                return true;
            default:
                return true;
        }
    }

    /**
     * Only a strictly smaller distance replaces the best, so a tie keeps the earlier state in the
     * order expanded, half, collapsed, hidden. With tops 500, 1000 and 1700, a release at 1300 is
     * 300 from half and 400 from collapsed, so the sheet settles half-expanded.
     */
    private int nearestState(int top) {
        int[] states = hideable
                ? new int[]{STATE_EXPANDED, STATE_HALF_EXPANDED, STATE_COLLAPSED, STATE_HIDDEN}
                : new int[]{STATE_EXPANDED, STATE_HALF_EXPANDED, STATE_COLLAPSED};
        int best = STATE_COLLAPSED;
        int distance = Integer.MAX_VALUE;
        for (int s : states) {
            int d = Math.abs(offsetOf(s) - top);
            if (d < distance) {
                distance = d;
                best = s;
            }
        }
        return best;
    }

    /** The top of the sheet in each state, in the parent's pixels. */
    private int offsetOf(int s) {
        // A sheet taller than the parent gets an expanded top of 0, and the half and collapsed
        // tops are never placed above the expanded one.
        int expanded = Math.max(0, parentHeight - (sheet == null ? 0 : sheet.getHeight()));
        switch (s) {
            case STATE_EXPANDED:
                return expanded;
            case STATE_HALF_EXPANDED:
                return Math.max(expanded, (int) (parentHeight * (1 - HALF_EXPANDED_RATIO)));
            case STATE_HIDDEN:
                return parentHeight;
            default:
                // Every other state, including DRAGGING and SETTLING, maps to the collapsed top.
                return Math.max(expanded, parentHeight - peekHeight);
        }
    }

    private void moveTo(int top) {
        // The sheet is moved by the difference from its current top, so moving to the same top
        // leaves it in place but still reports a slide.
        ViewCompat.offsetTopAndBottom(sheet, top - sheet.getTop());
        if (callback != null) {
            int collapsed = offsetOf(STATE_COLLAPSED);
            int expanded = offsetOf(STATE_EXPANDED);
            // Example: collapsed 1700, expanded 500, top 1100 gives 600 / 1200 = 0.5. Equal tops
            // give 1, and a top below the collapsed one gives a negative value.
            float slide = collapsed == expanded ? 1f : (float) (collapsed - top) / (collapsed - expanded);
            callback.onSlide(sheet, slide, top);
        }
    }

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        /** slideOffset: 0 collapsed, 1 expanded, below 0 towards hidden; top: the sheet's top in pixels. */
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset, float top);
    }
}
