/*
 * Builds its boxes in the constructor from the maxLength attribute. Each box's text watcher and
 * key listener then move focus along the shared boxes array by index. Every new digit triggers
 * checkComplete, which joins all the boxes and calls the listener only when none of them is empty.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of single-digit boxes for an SMS code. Typing a digit moves on to the next box, delete on
 * an empty box goes back, and once every box holds a digit the listener gets the whole code. The
 * number of boxes is the layout's android:maxLength, 6 when it is not set.
 */
public class VerificationCodeInput extends LinearLayout {

    public interface OnCompleteListener {
        void onComplete(String content);
    }

    private static final int DEFAULT_BOX_COUNT = 6;

    /**
     * One EditText per digit, in screen order; the watchers use each box's index into this array
     * to find its neighbours.
     */
    private final EditText[] boxes;
    private OnCompleteListener listener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        int count = DEFAULT_BOX_COUNT;
        if (attrs != null) {
            // Reads only android:maxLength from the layout, at index 0 of this one-entry array;
            // for maxLength="4", four boxes are made.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength});
            count = a.getInt(0, DEFAULT_BOX_COUNT);
            a.recycle();
        }
        // Zero or a negative length falls back to six boxes, so the array is never empty.
        if (count < 1) {
            count = DEFAULT_BOX_COUNT;
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        boxes = new EditText[count];
        // Each box is 44dp square with 5dp on either side, so six boxes take 6 × 54 = 324dp
        // across.
        int size = dp(44);
        int margin = dp(5);
        for (int i = 0; i < count; i++) {
            EditText box = createBox(context, i);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(box, lp);
            boxes[i] = box;
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Calls made before the constructor has assigned the array affect only the layout itself.
        if (boxes == null) {
            return;
        }
        for (EditText box : boxes) {
            box.setEnabled(enabled);
        }
    }

    private EditText createBox(Context context, final int index) {
        final EditText box = new EditText(context);
        box.setGravity(Gravity.CENTER);
        box.setPadding(0, 0, 0, 0);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        box.setTextColor(Color.BLACK);
        box.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps one character per box, so a second digit typed into a full box
        // is dropped.
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        box.setCursorVisible(false);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        background.setStroke(dp(1), Color.LTGRAY);
        box.setBackground(background);

        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing a box, including the setText("") from the delete key, arrives here with
                // empty text and neither moves focus nor checks completion.
                if (s.length() == 0) {
                    return;
                }
                // The last box has no next box, so it only checks completion.
                if (index < boxes.length - 1) {
                    boxes[index + 1].requestFocus();
                }
                checkComplete();
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete on an empty box clears the one before it and moves there.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.getText().length() == 0 && index > 0) {
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                    // Returning true consumes the key, so the box does not handle it further.
                    return true;
                }
                return false;
            }
        });
        return box;
    }

    private void checkComplete() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            // Any empty box ends the check silently. With boxes 1 to 6 filled, the listener gets
            // "123456", and it is called again each time a box is refilled while all are full.
            if (box.getText().length() == 0) {
                return;
            }
            code.append(box.getText().toString());
        }
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
