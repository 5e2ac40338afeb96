/*
 * Binds the video watch-record fragment's refresh layout and list to the views with matching ids
 * in the inflated root, and sets both fields back to null on unbind.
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

public class WatchRecordVideoFg_ViewBinding implements Unbinder {
  public WatchRecordVideoFg target;

  @UiThread
  public WatchRecordVideoFg_ViewBinding(WatchRecordVideoFg target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchRecordVideoFg target = this.target;
    // unbind works once: the first call nulls target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvData = null;
  }
}
