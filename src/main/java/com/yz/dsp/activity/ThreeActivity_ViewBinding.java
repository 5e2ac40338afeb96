/*
 * Looks up ThreeActivity's four bound views by id under the given root and stores them in its
 * fields, and unbind clears them again. The one-argument constructor searches the window's decor
 * view. Each lookup fails, naming the field, when its id is missing or the view has a different
 * type.
 */
package com.yz.dsp.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.dsp.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ThreeActivity_ViewBinding implements Unbinder {
  public ThreeActivity target;

  @UiThread
  public ThreeActivity_ViewBinding(ThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreeActivity_ViewBinding(ThreeActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'commonTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.commonTabLayout = null;
  }
}
