/*
 * Binds UserAgreementAct.webView to the DWebView with id d_webView, searching the window's decor
 * view by default, and nulls it on unbind. A missing or wrongly typed view makes the lookup fail
 * with the field's name. unbind may run only once.
 */
package com.yz.dsp.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.dsp.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import wendu.dsbridge.DWebView;

public class UserAgreementAct_ViewBinding implements Unbinder {
  public UserAgreementAct target;

  @UiThread
  public UserAgreementAct_ViewBinding(UserAgreementAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAgreementAct_ViewBinding(UserAgreementAct target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.d_webView, "field 'webView'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
