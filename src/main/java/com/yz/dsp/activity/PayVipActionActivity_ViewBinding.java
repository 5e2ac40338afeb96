/*
 * Connects each PayVipActionActivity view field to the view with its id under a root view.
 * Construction fills the fields, and unbind clears them and drops the target, after which a second
 * unbind throws.
 */
package com.yz.dsp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.dsp.R;
import com.yz.dsp.widget.AlwaysMarqueeTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class PayVipActionActivity_ViewBinding implements Unbinder {
  public PayVipActionActivity target;

  @UiThread
  public PayVipActionActivity_ViewBinding(PayVipActionActivity target) {
    // Uses the activity's decor view as the root, so any view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayVipActionActivity_ViewBinding(PayVipActionActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, and the quoted field name identifies the
    // binding in that error. The AsType variants also check the view's class.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvOffer = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tvOffer'", TextView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tvLastTime, "field 'tvLastTime'", TextView.class);
    target.tvBanner1 = Utils.findRequiredViewAsType(source, R.id.tvBanner1, "field 'tvBanner1'", AlwaysMarqueeTextView.class);
    target.tvBanner2 = Utils.findRequiredViewAsType(source, R.id.tvBanner2, "field 'tvBanner2'", AlwaysMarqueeTextView.class);
    target.rootZfb = Utils.findRequiredViewAsType(source, R.id.payZfb, "field 'rootZfb'", LinearLayout.class);
    target.rootWx = Utils.findRequiredViewAsType(source, R.id.payWx, "field 'rootWx'", LinearLayout.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayVipActionActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeat call fails here and touches no
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.ivBack = null;
    target.tvMoney = null;
    target.tvOffer = null;
    target.tvLastTime = null;
    target.tvBanner1 = null;
    target.tvBanner2 = null;
    target.rootZfb = null;
    target.rootWx = null;
    target.btnPay = null;
  }
}
