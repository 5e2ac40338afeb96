/*
 * Connects AdActivity's view fields to the views with the matching ids and clears them again. Each
 * lookup fails with an error naming the field if its id is missing or has the wrong type. Binding
 * happens once per constructor call, and unbind may run only once after it.
 */
package com.yz.dsp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.dsp.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class AdActivity_ViewBinding implements Unbinder {
  public AdActivity target;

  @UiThread
  public AdActivity_ViewBinding(AdActivity target) {
    // With no source given, the activity's decor view is searched, so its layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdActivity_ViewBinding(AdActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.acInfo, "field 'imageView'", ImageFilterView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.rootZfb = Utils.findRequiredViewAsType(source, R.id.payZfb, "field 'rootZfb'", LinearLayout.class);
    target.rootWx = Utils.findRequiredViewAsType(source, R.id.payWx, "field 'rootWx'", LinearLayout.class);
    target.llPayMethod = Utils.findRequiredViewAsType(source, R.id.llPayMethod, "field 'llPayMethod'", LinearLayout.class);
    target.viewZfb = Utils.findRequiredView(source, R.id.viewZfb, "field 'viewZfb'");
    target.viewWx = Utils.findRequiredView(source, R.id.viewWx, "field 'viewWx'");
    target.fraWebview = Utils.findRequiredViewAsType(source, R.id.fraWebview, "field 'fraWebview'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are nulled, so a later unbind or bind state check
    // sees the cleared state.
    this.target = null;

    target.imageView = null;
    target.ivClose = null;
    target.rootZfb = null;
    target.rootWx = null;
    target.llPayMethod = null;
    target.viewZfb = null;
    target.viewWx = null;
    target.fraWebview = null;
  }
}
