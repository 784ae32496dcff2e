/*
 * Stand-in for Android-PickerView's OnDismissListener (com.bigkoo.pickerview; Maven Central does
 * not serve com.contrarywind:Android-PickerView). Written from this project's callers.
 */
package com.bigkoo.pickerview.listener;

/** Told when a picker closes, by submit, cancel or tapping outside; o is the picker. */
public interface OnDismissListener {
    void onDismiss(Object o);
}
