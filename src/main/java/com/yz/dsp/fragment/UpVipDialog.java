/*
 * Builds and shows a membership prompt dialog with a transparent window background from a fixed
 * layout. The Builder collects texts, listeners, cancelability and an optional custom view; create
 * inflates the layout, fills in either the custom view or the message, wires two confirm images
 * and a close image to the stored listeners, then caps the content height. show calls create and
 * displays the result, so each show builds a fresh dialog.
 */
package com.yz.dsp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yz.dsp.R;

public class UpVipDialog extends Dialog {
    public UpVipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent background removes the default dialog frame so only the inflated
        // layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        public Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        /**
         * The click listeners read this field when a click happens, not when they are made, so if
         * create runs again on the same builder, the first dialog's buttons pass and dismiss the
         * newer dialog.
         */
        public UpVipDialog dialog;
        public boolean cancelable = true;
        public View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleRes(int titleId) {
            // getText keeps any styling from the string resource; an unknown id throws
            // Resources.NotFoundException.
            title = context.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessageRes(int messageId) {
            message = context.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setPositiveButtonRes(int positiveTextId, DialogInterface.OnClickListener positiveListener) {
            positiveText = context.getText(positiveTextId);
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeButtonRes(int negativeTextId, DialogInterface.OnClickListener negativeListener) {
            negativeText = context.getText(negativeTextId);
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }


        public UpVipDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_up_vip, null);
            dialog = new UpVipDialog(context);
            dialog.setCancelable(cancelable);
            TextView messageTv = view.findViewById(R.id.message);
            ImageView ivOpen1 = view.findViewById(R.id.ivOpen1);
            ImageView ivOpen2 = view.findViewById(R.id.ivOpen2);
            ImageView ivClose = view.findViewById(R.id.ivClose);


            // A custom view replaces every child of message_layout, and the message-based image
            // choice below is skipped, so ivOpen1 keeps its image from the layout.
            if (contentView != null) {
                LinearLayout layout = view.findViewById(R.id.message_layout);
                layout.removeAllViews();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout.addView(contentView, layoutParams);
            } else {
                messageTv.setText(message);
                // String.valueOf turns a null message into "null", which matches neither branch.
                // SVIP is tested first because any text containing "SVIP" also contains "VIP"; a
                // message "SVIP only" takes the first branch, "VIP only" the second.
                if (String.valueOf(message).contains("SVIP")) {
                    ivOpen1.setImageResource(R.mipmap.ic_now_up);
                } else if (String.valueOf(message).contains("VIP")) {
                    ivOpen1.setImageResource(R.mipmap.ic_open_vip);
                }
            }
            // Both open images take the same positive path: the listener, if any, gets
            // BUTTON_POSITIVE, and the dialog is dismissed after it returns, even when no listener
            // was set.
            ivOpen2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null)
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    dialog.dismiss();
                }
            });

            ivOpen1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null)
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    dialog.dismiss();
                }
            });
            // The close image reports BUTTON_NEGATIVE and always dismisses, with or without a
            // listener.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null)
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    dialog.dismiss();
                }
            });

            // the dialog is at most 80% of the screen height
            view.measure(View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels,
                    View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Measured with width at most the screen width and height unconstrained, so this is
            // the content's natural height.
            int height = view.getMeasuredHeight();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // For example, on a screen 2000 px tall the cap is 1600; content measuring 1700 is
            // clamped to 1600, while content measuring 900 keeps WRAP_CONTENT.
            int maxHeight = (int) (outMetrics.heightPixels * 0.8);
            ViewGroup.LayoutParams attrparams = new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (height >= maxHeight) {
                attrparams.height = maxHeight;
            }
            dialog.setContentView(view, attrparams);
            return dialog;
        }

        /**
         * Each call replaces the stored dialog with a newly created one.
         */
        public UpVipDialog show() {
            dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
