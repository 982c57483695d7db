// Stand-in for Android-PickerView (com.bigkoo.pickerview): not the library's code, only the members this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Collects the picker options; build() makes the OptionsPickerView.
 */
public class OptionsPickerBuilder {

    /** Options read by OptionsPickerView. */
    public final Context context;
    public final OnOptionsSelectListener optionsSelectListener;
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    public int backgroundColor = Color.WHITE;
    public float lineSpacingMultiplier = 1.6F;
    public boolean outSideCancelable = true;
    public boolean isDialog;
    public boolean isCenterLabel;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.optionsSelectListener = listener;
    }

    /** Text colour of the confirm button. */
    public OptionsPickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    /** Text colour of the cancel button. */
    public OptionsPickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    /** Row height as a multiple of the text height (the library clamps it to 1.0 - 4.0). */
    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = Math.max(1.0F, Math.min(4.0F, multiplier));
        return this;
    }

    /** Whether a touch outside the picker (or back) closes it. */
    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    /** Shows the picker centred as a dialog instead of at the bottom of the screen. */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    /** Kept for the call form; this stand-in shows no column labels. */
    public OptionsPickerBuilder isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(this);
    }
}
