/*
 * Fills PayVRActivity's @BindView fields with the matching views of its layout and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and unbind may
 * run only once per binding.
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

public class PayVRActivity_ViewBinding implements Unbinder {
    public PayVRActivity target;

    @UiThread
    public PayVRActivity_ViewBinding(PayVRActivity target) {
        // With the decor view as root, every id is searched in the whole window of the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayVRActivity_ViewBinding(PayVRActivity target, View source) {
        this.target = target;

        // Each findRequired lookup fails when the id is missing or, for the typed lookups, when
        // the view has another type; the quoted field name goes into that error message.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
        target.rootZfb = Utils.findRequiredViewAsType(source, R.id.payZfb, "field 'rootZfb'", LinearLayout.class);
        target.rootWx = Utils.findRequiredViewAsType(source, R.id.payWx, "field 'rootWx'", LinearLayout.class);
        target.rvPrice = Utils.findRequiredViewAsType(source, R.id.listPayMoney, "field 'rvPrice'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayVRActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are cleared, so a second unbind throws the
        // exception above.
        this.target = null;

        target.viewStatus = null;
        target.btnPay = null;
        target.rootZfb = null;
        target.rootWx = null;
        target.rvPrice = null;
    }
}
