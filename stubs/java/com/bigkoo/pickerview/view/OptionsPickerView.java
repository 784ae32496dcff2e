/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview; Maven Central does
 * not serve com.contrarywind:Android-PickerView). Written from this project's callers: a bar with
 * cancel / title / submit texts over up to three linked android.widget.NumberPicker columns,
 * shown in an android.app.Dialog when the builder asked for dialog mode, else laid over the
 * activity's content.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.List;

/**
 * The library's OptionsPickerView also has setSelectOptions() and isShowing(); this class has
 * neither.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder b;
    private final FrameLayout rootView;      // whole area; tapping it outside the container cancels
    private final LinearLayout container;    // bar + columns
    private final NumberPicker[] columns = new NumberPicker[3];
    private final Dialog dialog;
    private List<T> items1;
    private List<? extends List<T>> items2;
    private List<? extends List<? extends List<T>>> items3;
    private OnDismissListener dismissListener;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        b = builder;
        Context c = builder.context;
        int pad = dp(c, 16);

        LinearLayout bar = new LinearLayout(c);
        if (b.titleBgColor != 0) bar.setBackgroundColor(b.titleBgColor);
        TextView cancel = text(c, b.cancelText, b.cancelColor, 16, pad);
        TextView title = text(c, b.titleText, b.titleColor, b.titleSize, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(c, b.submitText, b.submitColor, 16, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            if (b.selectListener != null) b.selectListener.onOptionsSelect(index(0), index(1), index(2), v);
            dismiss();
        });

        LinearLayout row = new LinearLayout(c);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            NumberPicker p = new NumberPicker(c);
            p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            p.setVisibility(View.GONE);
            // NumberPicker only gained setTextSize and setTextColor in API 29, so on older devices
            // the builder's content size and centre colour are ignored here, while the library's
            // wheels apply them on every level.
            if (Build.VERSION.SDK_INT >= 29) {
                p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentTextSize, c.getResources().getDisplayMetrics()));
                if (b.textColorCenter != 0) p.setTextColor(b.textColorCenter);
            }
            p.setOnValueChangedListener((picker, oldVal, newVal) -> {
                refresh(column + 1);
                if (b.changeListener != null) b.changeListener.onOptionsSelectChanged(index(0), index(1), index(2));
            });
            columns[i] = p;
            row.addView(p, new LinearLayout.LayoutParams(0, -2, 1));
        }

        container = new LinearLayout(c);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setClickable(true);
        if (b.bgColor != 0) container.setBackgroundColor(b.bgColor);
        else if (!b.dialog) container.setBackgroundColor(Color.WHITE);
        container.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        container.addView(row, new LinearLayout.LayoutParams(-1, -2));

        rootView = new FrameLayout(c);
        rootView.addView(container, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        rootView.setOnClickListener(v -> { if (b.outSideCancelable) dismiss(); });

        if (b.dialog) {
            dialog = new Dialog(c);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            dialog.setCanceledOnTouchOutside(b.outSideCancelable);
            dialog.setOnDismissListener(d -> { if (dismissListener != null) dismissListener.onDismiss(this); });
        } else {
            dialog = null;
            if (b.outSideColor != 0) rootView.setBackgroundColor(b.outSideColor);
        }
    }

    /** Items of each column; the second and third lists hold one list per item of the column before. */
    public void setPicker(List<T> options1, List<? extends List<T>> options2, List<? extends List<? extends List<T>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        for (NumberPicker p : columns) {
            p.setValue(p.getMinValue());
        }
        refresh(0);
    }

    /** The dialog holding the picker in dialog mode, else null. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The bar and columns, placed at the bottom of the dialog or screen. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (rootView.getParent() == null) {
            ((ViewGroup) ((Activity) b.context).findViewById(android.R.id.content)).addView(rootView, -1, -1);
        }
    }

    /**
     * This is private, so a caller cannot close the picker itself; in the library, dismiss() is
     * public.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();   // its OnDismissListener tells dismissListener
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            if (dismissListener != null) dismissListener.onDismiss(this);
        }
    }

    /** Refills the columns from `from` on, each from the item chosen in the column before. */
    private void refresh(int from) {
        if (from <= 0) fill(0, items1);
        if (from <= 1) fill(1, items2 == null || items2.size() <= index(0) ? null : items2.get(index(0)));
        if (from <= 2) {
            List<? extends List<T>> l = items3 == null || items3.size() <= index(0) ? null : items3.get(index(0));
            fill(2, l == null || l.size() <= index(1) ? null : l.get(index(1)));
        }
    }

    private void fill(int column, List<T> list) {
        NumberPicker p = columns[column];
        if (list == null || list.isEmpty()) {
            p.setVisibility(View.GONE);
            return;
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(list.get(i));
        p.setDisplayedValues(null);   // must go before a smaller range, or NumberPicker throws
        p.setMinValue(0);
        p.setMaxValue(names.length - 1);
        p.setDisplayedValues(names);
        p.setWrapSelectorWheel(false);
        p.setVisibility(View.VISIBLE);
    }

    private int index(int column) {
        NumberPicker p = columns[column];
        return p.getVisibility() == View.VISIBLE ? p.getValue() : 0;
    }

    private static TextView text(Context c, String s, int color, int sp, int pad) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        if (color != 0) t.setTextColor(color);
        t.setPadding(pad, pad / 2, pad, pad / 2);
        return t;
    }

    private static int dp(Context c, int dp) {
        return Math.round(dp * c.getResources().getDisplayMetrics().density);
    }
}
