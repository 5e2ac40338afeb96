/*
 * Copies three views from a RecommendFg's inflated layout into its public fields and later clears
 * them. The constructor looks up each id on the source view and throws if one is missing or, for
 * the two typed fields, is not of the expected class; unbind clears target before nulling the
 * fields, so only the first call succeeds.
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

public class RecommendFg_ViewBinding implements Unbinder {
  public RecommendFg target;

  @UiThread
  public RecommendFg_ViewBinding(RecommendFg target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RecommendFg target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
