/*
 * Binds the novel fragment's status view, popular list and refresh layout from the inflated root,
 * and nulls them on unbind. The header's views (recommend grid, titles) are not bound here,
 * because XsFg looks them up itself in the header view.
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

public class XsFg_ViewBinding implements Unbinder {
  public XsFg target;

  @UiThread
  public XsFg_ViewBinding(XsFg target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.rvPopular = Utils.findRequiredViewAsType(source, R.id.rv_popular, "field 'rvPopular'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XsFg target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.rvPopular = null;
    target.refreshLayout = null;
  }
}
