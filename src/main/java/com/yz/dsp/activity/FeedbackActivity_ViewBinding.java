/*
 * Binds the feedback screen's ten views through Butter Knife and clears all of them on unbind.
 * They are the status bar spacer, the submit button, four text inputs, the screenshot frame and
 * preview, the character counter and the screenshot label. Every lookup is required, so a layout
 * that lacks an id, or holds a view of the wrong type, fails at construction with a message naming
 * the field. No listeners are attached here; FeedbackActivity sets them in initViews.
 */
package com.yz.dsp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.dsp.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.etWx = Utils.findRequiredViewAsType(source, R.id.etWx, "field 'etWx'", EditText.class);
    target.etQQ = Utils.findRequiredViewAsType(source, R.id.etQQ, "field 'etQQ'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.fraSelect = Utils.findRequiredViewAsType(source, R.id.fra_select, "field 'fraSelect'", FrameLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvJietu = Utils.findRequiredViewAsType(source, R.id.tvJietu, "field 'tvJietu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.btnSubmit = null;
    target.etWx = null;
    target.etQQ = null;
    target.etPhone = null;
    target.etContent = null;
    target.fraSelect = null;
    target.ivPhoto = null;
    target.tvCount = null;
    target.tvJietu = null;
  }
}
