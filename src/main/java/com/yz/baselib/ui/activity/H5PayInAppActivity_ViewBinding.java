/*
 * Binds and clears the viewStatus field of H5PayInAppActivity. The one-argument constructor
 * searches the activity's decor view. findRequiredView fails with an exception if R.id.view_status
 * is absent. unbind nulls the field and may be called only once; a second call throws
 * IllegalStateException.
 */
package com.yz.baselib.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.baselib.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class H5PayInAppActivity_ViewBinding implements Unbinder {
  public H5PayInAppActivity target;

  @UiThread
  public H5PayInAppActivity_ViewBinding(H5PayInAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5PayInAppActivity_ViewBinding(H5PayInAppActivity target, View source) {
    this.target = target;
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    H5PayInAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
  }
}
