/*
 * Fills PayHistoryActivity's status bar view, refresh layout and list fields from its layout when
 * constructed, and unbind clears them again. No click handlers are attached.
 */
package com.yz.dsp.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.dsp.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class PayHistoryActivity_ViewBinding implements Unbinder {
    public PayHistoryActivity target;

    @UiThread
    public PayHistoryActivity_ViewBinding(PayHistoryActivity target) {
        // With no root given, the views are searched in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayHistoryActivity_ViewBinding(PayHistoryActivity target, View source) {
        this.target = target;

        // Required lookups throw an exception naming the quoted field if the id is missing from
        // the layout.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.listHis = Utils.findRequiredViewAsType(source, R.id.listHis, "field 'listHis'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayHistoryActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewStatus = null;
        target.refreshLayout = null;
        target.listHis = null;
    }
}
