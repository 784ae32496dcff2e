/*
 * Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview; Maven Central does
 * not serve com.contrarywind:Android-PickerView). Written from this project's callers: it only
 * collects the settings that OptionsPickerView reads when build() makes it.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Settings sit in public fields that OptionsPickerView reads directly; the library's builder keeps
 * them in a PickerOptions object instead.
 */
public class OptionsPickerBuilder {
    // Read by OptionsPickerView. 0 colours mean "leave the platform default".
    public final Context context;
    public final OnOptionsSelectListener selectListener;
    public OnOptionsSelectChangeListener changeListener;
    public String submitText = "确定", cancelText = "取消", titleText = "";
    public int submitColor, cancelColor, titleColor, titleBgColor, bgColor, outSideColor;
    public int textColorCenter, contentTextSize = 18, titleSize = 18;
    public boolean outSideCancelable = true, dialog;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public OptionsPickerBuilder setSubmitText(String s) { submitText = s; return this; }
    public OptionsPickerBuilder setCancelText(String s) { cancelText = s; return this; }
    public OptionsPickerBuilder setTitleText(String s) { titleText = s; return this; }
    public OptionsPickerBuilder setSubmitColor(int c) { submitColor = c; return this; }
    public OptionsPickerBuilder setCancelColor(int c) { cancelColor = c; return this; }
    public OptionsPickerBuilder setTitleColor(int c) { titleColor = c; return this; }
    public OptionsPickerBuilder setTitleBgColor(int c) { titleBgColor = c; return this; }
    public OptionsPickerBuilder setBgColor(int c) { bgColor = c; return this; }
    public OptionsPickerBuilder setOutSideColor(int c) { outSideColor = c; return this; }
    public OptionsPickerBuilder setTextColorCenter(int c) { textColorCenter = c; return this; }
    public OptionsPickerBuilder setContentTextSize(int sp) { contentTextSize = sp; return this; }
    public OptionsPickerBuilder setTitleSize(int sp) { titleSize = sp; return this; }
    public OptionsPickerBuilder setOutSideCancelable(boolean b) { outSideCancelable = b; return this; }
    public OptionsPickerBuilder isDialog(boolean b) { dialog = b; return this; }
    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener l) { changeListener = l; return this; }

    // Wheel-drawing looks a NumberPicker column has no equivalent for; accepted and not used.
    public OptionsPickerBuilder setTextColorOut(int c) { return this; }
    public OptionsPickerBuilder setDividerColor(int c) { return this; }
    public OptionsPickerBuilder setItemVisibleCount(int n) { return this; }
    public OptionsPickerBuilder isAlphaGradient(boolean b) { return this; }
    public OptionsPickerBuilder setTextXOffset(int x1, int x2, int x3) { return this; }
    public OptionsPickerBuilder setLineSpacingMultiplier(float m) { return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
