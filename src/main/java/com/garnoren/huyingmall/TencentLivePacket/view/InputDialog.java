/*
 * Builds the input dialog at the bottom of the live room and sends both the send button and the
 * keyboard's send action to one method. That method checks the text and hands it, with the switch
 * state, to the listener set through setOnTextSendListener. It then empties the field and closes
 * the dialog. Without a listener, the text is still cleared and the dialog still closes.
 */
package com.garnoren.huyingmall.TencentLivePacket.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnoren.huyingmall.R;

/**
 * Chat input at the bottom of a live room: a "弹幕" (tanmu) switch, a text field and a send
 * button. Sending passes the trimmed text and the switch state to the listener, then clears the
 * field and closes; an empty text is refused with a toast.
 */
public class InputDialog extends Dialog {

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean tanmuOpen);
    }

    private final EditText etMessage;
    private final CheckBox cbTanmu;
    private OnTextSendListener onTextSendListener;

    public InputDialog(Context context, int theme) {
        super(context, theme);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_input_text);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }

        etMessage = findViewById(R.id.et_input_message);
        cbTanmu = findViewById(R.id.cb_tanmu);
        TextView tvSend = findViewById(R.id.tv_input_send);

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        etMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed. Returning false for any other action lets the
                // field's default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendText();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnTextSendListener(OnTextSendListener listener) {
        this.onTextSendListener = listener;
    }

    private void sendText() {
        // Trimmed first, so text of only spaces counts as empty: e.g. "  " becomes "" and is
        // refused.
        String msg = etMessage.getText().toString().trim();
        if (msg.length() == 0) {
            Toast.makeText(getContext(), R.string.scr_input_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (onTextSendListener != null) {
            onTextSendListener.onTextSend(msg, cbTanmu.isChecked());
        }
        // Cleared before dismiss, so the field is empty when the same dialog is shown again.
        etMessage.setText("");
        dismiss();
    }
}
