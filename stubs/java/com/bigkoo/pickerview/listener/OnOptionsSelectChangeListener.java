/*
 * Stand-in for Android-PickerView's OnOptionsSelectChangeListener (com.bigkoo.pickerview; Maven
 * Central does not serve com.contrarywind:Android-PickerView). Written from this project's callers.
 */
package com.bigkoo.pickerview.listener;

/** Told each time a column is scrolled to a new item, with the current index of every column. */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
