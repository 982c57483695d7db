// Stand-in for Android-PickerView (com.bigkoo.pickerview): not the library's code, only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called when the user confirms the picker: the chosen index in each column (options3 is 0 when
 * the picker has fewer columns) and the view that was clicked to confirm.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
