/*
 * Looks up three views of a JingPingFg in its root view and stores them in the fragment's fields,
 * then nulls those fields again on unbind. Unbind works once per binding: it clears the target
 * first, so a second call throws.
 */
package com.yz.dsp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.dsp.R;

/**
 * Binds the views of JingPingFg and releases them on unbind.
 */
public class JingPingFg_ViewBinding implements Unbinder {
  public JingPingFg target;

  @UiThread
  public JingPingFg_ViewBinding(JingPingFg target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing; the typed ones also throw if the view has another
    // class.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JingPingFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fields lets the views be collected once the fragment's view is gone.
    target.viewStatus = null;
    target.rvData = null;
    target.refreshLayout = null;
  }
}
