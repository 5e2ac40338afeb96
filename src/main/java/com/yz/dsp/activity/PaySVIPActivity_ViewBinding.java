/*
 * Binds the five view fields of PaySVIPActivity to the views with matching ids under a root view,
 * by default the window's decor view. A missing or wrongly typed view fails with a message that
 * names the field. unbind sets all the fields back to null.
 */
package com.yz.dsp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.dsp.R;

public class PaySVIPActivity_ViewBinding implements Unbinder {
    public PaySVIPActivity target;

    @UiThread
    public PaySVIPActivity_ViewBinding(PaySVIPActivity target) {
        // The decor view covers the whole window, so ids anywhere in the activity's layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySVIPActivity_ViewBinding(PaySVIPActivity target, View source) {
        this.target = target;

        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
        target.rootZfb = Utils.findRequiredViewAsType(source, R.id.payZfb, "field 'rootZfb'", LinearLayout.class);
        target.rootWx = Utils.findRequiredViewAsType(source, R.id.payWx, "field 'rootWx'", LinearLayout.class);
        target.rvPrice = Utils.findRequiredViewAsType(source, R.id.listPayMone, "field 'rvPrice'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySVIPActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewStatus = null;
        target.btnPay = null;
        target.rootZfb = null;
        target.rootWx = null;
        target.rvPrice = null;
    }
}
