/*
 * Connects SettingAct's layout to its fields and click handler. The constructor finds three fields
 * and three clickable rows by id, and unbind undoes that work. Each row's
 * DebouncingOnClickListener forwards to SettingAct.btnClick. The row views are kept here only so
 * unbind can detach their listeners. Each findRequired lookup fails when its id is missing from
 * the source view, and the message names the field or method.
 */
package com.yz.dsp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.dsp.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SettingAct_ViewBinding implements Unbinder {
  public SettingAct target;

  public View viewLogout;

  public View viewVersion;

  public View viewClear;

  @UiThread
  public SettingAct_ViewBinding(SettingAct target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAct_ViewBinding(final SettingAct target, View source) {
    this.target = target;

    View view;
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvClearSize = Utils.findRequiredViewAsType(source, R.id.tv_clear_size, "field 'tvClearSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'btnClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_version, "method 'btnClick'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_clear, "method 'btnClick'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAct target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.tvVersion = null;
    target.tvClearSize = null;

    // Each listener is removed before its row reference is dropped, so the row views no longer
    // keep the activity reachable through the anonymous listeners.
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
