/*
 * Connects VideoFg's three bound view fields to views in its inflated layout and clears them
 * again. The constructor throws if an id is missing under source or, for the typed lookups, names
 * a view of the wrong class. unbind nulls the fields and works only once; a second call finds
 * target null and throws IllegalStateException.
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

public class VideoFg_ViewBinding implements Unbinder {
  public VideoFg target;

  @UiThread
  public VideoFg_ViewBinding(VideoFg target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.rvData = null;
    target.refreshLayout = null;
  }
}
