/*
 * A bottom-aligned, full-width dialog for typing and sending a comment. It is built through its
 * Builder: build creates the dialog, inflates the input layout, wires the send button and the
 * dismiss listener, and then sizes the window. Sending trims the text, passes it to
 * CommentSendListener.onSend and closes the dialog. Every dismissal, whether after a send or not,
 * is reported through CommentSendListener.dismiss. show opens the soft keyboard right after the
 * dialog appears.
 */
package com.yz.dsp.widget;

import util.FastClickUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;
import com.yz.dsp.R;

import util.ToastUtils;

public class CommentInputDialog extends Dialog {

    /**
     * The listener is read when the events fire, not copied in build, so setListener works before
     * or after build. Each build call makes a new dialog and overwrites the dialog field.
     */
    public static class Builder {
        public Context context;
        public CommentSendListener listener;
        public CommentInputDialog dialog;
        public LayoutInflater inflater;
        public EditText etInput;
        public TextView tvSend;
        public View dialogView;

        public Builder(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public Builder setListener(CommentSendListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Needs this.dialog to exist already, because it sets the dismiss listener on it; build
         * creates the dialog before calling this.
         */
        private void bindViews(View dialogView) {
            this.etInput = dialogView.findViewById(R.id.et_input);
            this.tvSend = dialogView.findViewById(R.id.tv_send);
            this.tvSend.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (FastClickUtils.isFastClick()) {
                        return;
                    }
                    // Leading and trailing spaces are trimmed. Input of only spaces is therefore
                    // empty: the toast shows and the dialog stays open.
                    String content = Builder.this.etInput.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show("请输入评论内容");
                    } else {
                        if (Builder.this.listener != null) {
                            Builder.this.listener.onSend(content);
                        }
                        // Dismissing here also fires the dismiss listener below, so a successful
                        // send calls onSend first and then dismiss.
                        Builder.this.dialog.dismiss();
                    }
                }
            });
            this.etInput.requestFocus();
            this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override // android.content.DialogInterface.OnDismissListener
                public void onDismiss(DialogInterface dialog) {
                    if (Builder.this.listener != null) {
                        Builder.this.listener.dismiss();
                    }
                }
            });
        }

        public CommentInputDialog build() {
            this.dialog = new CommentInputDialog(this.context, R.style.CommentInputDialog);
            // Inflated without a parent, so the layout's root size attributes do not apply; build
            // sets the window width itself below.
            this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_comment_input, null, false);
            bindViews(this.dialogView);
            this.dialog.setContentView(this.dialogView);
            Window window = this.dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The window width is the full display width in pixels, and the dialog sits at the
            // bottom of the screen above the keyboard area.
            params.width = this.context.getResources().getDisplayMetrics().widthPixels;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            return this.dialog;
        }
    }

    public CommentInputDialog(@NonNull Context context) {
        super(context);
    }

    public CommentInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CommentInputDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override // android.app.Dialog
    public void show() {
        super.show();
        // The keyboard is requested after super.show, once the dialog window and the focused input
        // field exist.
        KeyboardUtils.showSoftInput();
    }

    public interface CommentSendListener {
        /**
         * Called on every dismissal, including after a successful send as well as on back or
         * outside taps when the dialog allows them.
         */
        void dismiss();

        void onSend(String commentContent);
    }
}
