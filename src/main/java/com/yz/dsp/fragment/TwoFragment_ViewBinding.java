/*
 * Connects TwoFragment's three bound view fields to views in its inflated layout and clears them
 * again. The constructor looks each id up under source and throws if a view is missing or, for the
 * typed lookups, of the wrong class. unbind nulls the fields; it works once, since a second call
 * finds target already null and throws IllegalStateException.
 */
package com.yz.dsp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.baselib.widget.CompatViewPager;
import com.yz.dsp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TwoFragment_ViewBinding implements Unbinder {
  public TwoFragment target;

  @UiThread
  public TwoFragment_ViewBinding(TwoFragment target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.main_vp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'main_vp'", CompatViewPager.class);
    target.main_magic_indicator = Utils.findRequiredViewAsType(source, R.id.main_magic_indicator, "field 'main_magic_indicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.main_vp = null;
    target.main_magic_indicator = null;
  }
}
