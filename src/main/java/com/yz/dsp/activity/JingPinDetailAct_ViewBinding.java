/*
 * Butter Knife binding for the image detail screen. The constructor fetches both required views
 * from the given source, or from the window's decor view by default, and unbind nulls them.
 * Construction fails if either id is missing or if listImage is not a RecyclerView.
 */
package com.yz.dsp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.dsp.R;

/**
 * Binds the status bar spacer and the image RecyclerView.
 */
public class JingPinDetailAct_ViewBinding implements Unbinder {
  public JingPinDetailAct target;

  @UiThread
  public JingPinDetailAct_ViewBinding(JingPinDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JingPinDetailAct_ViewBinding(JingPinDetailAct target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.listImage = Utils.findRequiredViewAsType(source, R.id.listImage, "field 'listImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JingPinDetailAct target = this.target;
    // The first unbind drops target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.listImage = null;
  }
}
