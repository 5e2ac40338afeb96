/*
 * Shows a VIP prompt dialog through a Builder that holds optional content, the button text and two
 * callbacks. create() inflates the layout, picks a default message from UserSettings' VIP and SVIP
 * state, applies any explicit strings and wires the get-VIP button and the close icon. The dialog
 * cannot be cancelled by the back key or an outside touch, and its window is 73% of screen width.
 */
package com.yz.baselib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yz.baselib.R;

import app.image.UserSettings;

public class CommonVipDialog extends Dialog {
    public CommonVipDialog(@NonNull Context context) {
        super(context);
    }

    public CommonVipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CommonVipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        public Context context;
        public CommonVipDialog dialog;
        public View view;
        public String content;
        public String getVipStr;
        public TextView contentText, getVipText;
        public GetVipListener getVipListener;
        public CloseListener closeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The default message depends on membership: without VIP it asks for VIP, with VIP but no
         * SVIP it asks for SVIP, and with both active the layout's own text stays.
         */
        private void bindViews(View view) {
            contentText = view.findViewById(R.id.tv_hint);
            if(!UserSettings.isVipActive()){
                contentText.setText(Html.fromHtml("试看内容结束<br>领取vip，即可观看完整内容"));
            }else if(!UserSettings.isSvipActive()){
                contentText.setText(Html.fromHtml("试看内容结束<br>领取SVIP，即可观看完整内容"));
            }
            getVipText = view.findViewById(R.id.tv_get_vip);
            ImageView closeView = view.findViewById(R.id.iv_close);
            // This runs after the status-based text, so non-empty content from setContent replaces
            // it.
            if (!TextUtils.isEmpty(content))
                contentText.setText(content);
            if (!TextUtils.isEmpty(getVipStr))
                getVipText.setText(getVipStr);

            getVipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click dismisses first and then calls its callback if one is set; the
                    // listeners read the Builder fields when clicked.
                    dialog.dismiss();
                    if (getVipListener != null)
                        getVipListener.onGetVip();
                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (closeListener != null)
                        closeListener.onClose();
                }
            });
        }

        public CommonVipDialog create() {
            dialog = new CommonVipDialog(context, R.style.CustomDialog);
            view = LayoutInflater.from(context).inflate(R.layout.dialog_common_vip, null, false);
            bindViews(view);
            dialog.setContentView(view);
            // With both flags false, the user can close the dialog only with the get-VIP button or
            // the close icon.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            // For a 1080 px wide screen the width is (int)(0.73 * 1080) = 788 px.
            lp.width = (int) (0.73 * screenWidth);
            win.setAttributes(lp);
            return dialog;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setGetVipText(String getVipStr) {
            this.getVipStr = getVipStr;
            return this;
        }

        public Builder setGetVipListener(GetVipListener getVipListener) {
            this.getVipListener = getVipListener;
            return this;
        }

        public Builder setCloseListener(CloseListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }
    }

    public interface GetVipListener {
        void onGetVip();
    }

    public interface CloseListener {
        void onClose();
    }
}
