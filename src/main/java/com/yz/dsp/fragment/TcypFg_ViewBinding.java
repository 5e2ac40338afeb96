/*
 * Copies the viewStatus, llBg and ivJumpDownLoad views out of TcypFg's inflated layout into its
 * fields, throwing if any id is absent. unbind clears target first and then nulls the three
 * fields, so a second call throws IllegalStateException.
 */
package com.yz.dsp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.dsp.R;

public class TcypFg_ViewBinding implements Unbinder {
  public TcypFg target;

  @UiThread
  public TcypFg_ViewBinding(TcypFg target, View source) {
    this.target = target;

    // Each lookup runs on source, the inflated root, not on the fragment.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.llBg = Utils.findRequiredView(source, R.id.llBg, "field 'llBg'");
    target.ivJumpDownLoad = Utils.findRequiredView(source, R.id.ivJumpDownLoad, "field 'ivJumpDownLoad'");
  }

  @CallSuper
  @Override
  public void unbind() {
    TcypFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.llBg = null;
    target.ivJumpDownLoad = null;
  }
}
