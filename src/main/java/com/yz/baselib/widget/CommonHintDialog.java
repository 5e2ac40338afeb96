/*
 * Builds a two-button hint dialog through a fluent Builder that holds its text, its cancelable
 * flag and two optional callbacks. create() makes the dialog with the CustomDialog theme, inflates
 * its layout, binds the views, applies the cancelable flag and sets the window to 80% of screen
 * width. Strings are copied into the views only inside create(), so the text setters must be
 * called before it. The click listeners read the Builder's fields when they are clicked, so a
 * callback set after create() still fires.
 */
package com.yz.baselib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yz.baselib.R;

public class CommonHintDialog extends Dialog {
    public CommonHintDialog(@NonNull Context context) {
        super(context);
    }

    public CommonHintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CommonHintDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Public fields are shared between create(), bindViews() and the click listeners; dialog stays
     * null until create() runs.
     */
    public static class Builder {
        public Context context;
        public CommonHintDialog dialog;
        public View view;
        public String content;
        public String confirmStr, cancelStr;
        public boolean cancelable;
        public TextView contentText, cancelText, confirmText;
        public ConfirmListener confirmListener;
        public CancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A null or empty string is skipped, so that view keeps the text from the layout, for
         * example a default button label.
         */
        private void bindViews(View view) {
            contentText = view.findViewById(R.id.tv_content);
            cancelText = view.findViewById(R.id.tv_cancel);
            confirmText = view.findViewById(R.id.tv_confirm);
            if (!TextUtils.isEmpty(content))
                contentText.setText(content);
            if (!TextUtils.isEmpty(cancelStr))
                cancelText.setText(cancelStr);
            if (!TextUtils.isEmpty(confirmStr))
                confirmText.setText(confirmStr);

            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons dismiss the dialog first and then call their callback, which
                    // may be null and is then skipped.
                    dialog.dismiss();
                    if (cancelListener != null)
                        cancelListener.onCancel();
                }
            });
            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (confirmListener != null)
                        confirmListener.onConfirm();
                }
            });
        }

        public CommonHintDialog create() {
            dialog = new CommonHintDialog(context, R.style.CustomDialog);
            view = LayoutInflater.from(context).inflate(R.layout.dialog_common_hint, null, false);
            bindViews(view);
            dialog.setContentView(view);
            // One flag controls both the back key and touches outside; if setCancelable is never
            // called it stays false and neither closes the dialog.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            // For a 1080 px wide screen the width becomes (int)(0.8 * 1080) = 864 px; the height
            // keeps the window default.
            lp.width = (int) (0.8 * screenWidth);
            win.setAttributes(lp);
            return dialog;
        }

        public Builder setCancelable(boolean cancel) {
            this.cancelable = cancel;
            return this;
        }

        /**
         * Setters only store values and return the Builder for chaining; they do not update a
         * dialog that already exists.
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelStr = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmStr = confirmText;
            return this;
        }

        public Builder setCancelListener(CancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setConfirmListener(ConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }
}
