/*
 * Binds PayVipActivity's six view fields from its layout and clears them again. The one-argument
 * constructor searches the activity window's decor view, and the two-argument one searches any
 * given root. Each lookup is a required lookup, so a missing id or wrong view type fails at bind
 * time, with the field description in the message. unbind clears the target reference and then
 * nulls every field.
 */
package com.yz.dsp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.dsp.R;

public class PayVipActivity_ViewBinding implements Unbinder {
    public PayVipActivity target;

    @UiThread
    public PayVipActivity_ViewBinding(PayVipActivity target) {
        // The decor view must already hold the inflated layout, so this runs after the content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayVipActivity_ViewBinding(PayVipActivity target, View source) {
        this.target = target;
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
        target.rootZfb = Utils.findRequiredViewAsType(source, R.id.payZfb, "field 'rootZfb'", LinearLayout.class);
        target.rootWx = Utils.findRequiredViewAsType(source, R.id.payWx, "field 'rootWx'", LinearLayout.class);
        target.rvPrice = Utils.findRequiredViewAsType(source, R.id.listPayNum, "field 'rvPrice'", RecyclerView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PayVipActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewStatus = null;
        target.btnPay = null;
        target.rootZfb = null;
        target.rootWx = null;
        target.rvPrice = null;
        target.tvNotice = null;
    }
}
