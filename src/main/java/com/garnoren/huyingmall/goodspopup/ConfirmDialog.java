/*
 * Builds a full-screen popup whose dimmed background surrounds a centred box; setContent fills the
 * two texts and setConfirmListener stores the callback, both before show places the popup in the
 * middle of the anchor's window. The outer view, the cancel text and the ok text each dismiss the
 * popup. Only the ok path then calls the listener, and only if one has been set.
 */
package com.garnoren.huyingmall.goodspopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnoren.huyingmall.R;

/**
 * A confirm box in a popup over the anchor's window: a title, a message, "取消" and "确定".
 * "确定" closes it and calls the confirm listener; "取消" or a tap outside the box only closes it.
 */
public class ConfirmDialog extends PopupWindow {

    public interface ConfirmListener {
        void onConfirm();
    }

    private final TextView titleText;
    private final TextView contentText;
    private ConfirmListener confirmListener;

    public ConfirmDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input, so the back key goes to it rather than to the
        // activity behind.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));

        titleText = contentView.findViewById(R.id.tv_confirm_title);
        contentText = contentView.findViewById(R.id.tv_confirm_content);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.ll_confirm_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps inside the box do not reach the outer view, so they do not close it.
            }
        });
        contentView.findViewById(R.id.tv_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes before the callback, so the listener already sees the popup
                // closed and may open another popup or show this one again.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    /**
     * Call this before show; the texts stay across later shows until the next call replaces them.
     */
    public void setContent(String title, String message) {
        titleText.setText(title);
        contentText.setText(message);
    }

    /**
     * Passing null removes the callback, and the ok button then only closes the box.
     */
    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Shows the box in the middle of the window that holds anchor.
     */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
