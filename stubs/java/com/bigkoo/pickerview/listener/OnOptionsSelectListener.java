/*
 * Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview; Maven Central
 * does not serve com.contrarywind:Android-PickerView). Written from this project's callers.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told when the submit text is tapped, with the index chosen in each column (0 for a missing column). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
