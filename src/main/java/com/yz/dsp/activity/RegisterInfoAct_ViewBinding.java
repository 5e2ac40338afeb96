/*
 * Binds RegisterInfoAct's four view fields and routes clicks on the register view to
 * onViewClicked. The register view is kept in tvRegisterView so unbind can remove its listener
 * after nulling the fields. Every lookup is required, so a missing id or wrong type fails while
 * binding.
 */
package com.yz.dsp.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.dsp.R;

public class RegisterInfoAct_ViewBinding implements Unbinder {
    public RegisterInfoAct target;

    /**
     * Kept so unbind can detach the click listener after the target's fields are nulled.
     */
    public View tvRegisterView;

    @UiThread
    public RegisterInfoAct_ViewBinding(RegisterInfoAct target) {
        // Searches the window's decor view, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterInfoAct_ViewBinding(final RegisterInfoAct target, View source) {
        this.target = target;

        View view;
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        tvRegisterView = view;
        // Butter Knife's DebouncingOnClickListener filters rapid repeat clicks before calling
        // doClick. onViewClicked then applies its own FastClickUtils check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RegisterInfoAct target = this.target;
        if (target == null) {
            // A second unbind throws, because target was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewStatus = null;
        target.tvRegister = null;
        target.cbAgreement = null;
        target.tvAgreement = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
    }
}
