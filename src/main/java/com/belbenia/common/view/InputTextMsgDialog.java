/*
 * Sets up a dialog from a layout holding an EditText and a send TextView. Both the button and the
 * keyboard's send action call send(). The window is pinned to the bottom at full width, asks for
 * the keyboard when shown, and resizes so the bar stays above it. dismiss is overridden to hide
 * the keyboard first, which covers closing after a send, a tap outside and back.
 */
package com.belbenia.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belbenia.rrmmp.common.R;
import com.hjq.toast.ToastUtils;

/**
 * Comment input bar that slides up from the bottom with the keyboard. "发送" (or the keyboard's
 * send key) hands the text to the listener, clears the field and closes the dialog.
 */
public class InputTextMsgDialog extends Dialog {

    private final EditText messageTextView;
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        messageTextView = findViewById(R.id.et_input_message);
        TextView sendButton = findViewById(R.id.tv_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed; returning false for any other action lets the
                // EditText handle it itself.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // A tap outside cancels the dialog, and Dialog.cancel ends in dismiss(), so the keyboard
        // is hidden there too.
        setCanceledOnTouchOutside(true);
    }

    private void send() {
        String msg = messageTextView.getText().toString().trim();
        // Text that is empty or only whitespace shows a toast and keeps the dialog open with its
        // text as typed.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show("请输入文字");
            return;
        }
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg);
        }
        // The field is cleared before closing, so the next show starts empty; this happens even
        // when no listener is set.
        messageTextView.setText("");
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested after the window is shown, so the visible-keyboard input mode applies
        // to this field.
        messageTextView.requestFocus();
    }

    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token is read before super.dismiss(), while the field is still attached
            // to the dialog window.
            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }
}
