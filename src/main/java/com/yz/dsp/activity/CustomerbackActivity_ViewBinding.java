/*
 * Binds the customer feedback screen's status bar spacer and customer-service row through Butter
 * Knife, and clears both on unbind.
 */
package com.yz.dsp.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.dsp.R;

public class CustomerbackActivity_ViewBinding implements Unbinder {
  public CustomerbackActivity target;

  @UiThread
  public CustomerbackActivity_ViewBinding(CustomerbackActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerbackActivity_ViewBinding(CustomerbackActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    // Throws with a message naming the field if the id is missing or the view is not a
    // LinearLayout.
    target.llCoustomer = Utils.findRequiredViewAsType(source, R.id.llCoustomer, "field 'llCoustomer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerbackActivity target = this.target;
    // Throws on a second unbind, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.llCoustomer = null;
  }
}
