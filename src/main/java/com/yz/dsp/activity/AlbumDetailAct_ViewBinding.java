/*
 * Connects an album detail screen's views to its fields through Butter Knife. A constructor looks
 * up each required view by id in a source view and assigns it to the target. It also routes
 * back-button clicks to the screen's onViewClicked, and unbind reverses all of it. Construct the
 * binding after the layout is set, and unbind it once when tearing down.
 */
package com.yz.dsp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.dsp.R;
import com.yz.dsp.widget.AlbumDetailViewpager;

public class AlbumDetailAct_ViewBinding implements Unbinder {
  public AlbumDetailAct target;

  public View ivBackView;

  @UiThread
  public AlbumDetailAct_ViewBinding(AlbumDetailAct target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated into
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumDetailAct_ViewBinding(final AlbumDetailAct target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.vpPic = Utils.findRequiredViewAsType(source, R.id.vp_pic, "field 'vpPic'", AlbumDetailViewpager.class);
    View view;
    // The back button's view is kept in ivBackView so unbind can still detach its listener after
    // the target's field is cleared.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Rapid repeated taps are dropped by the debouncing listener, so one gesture does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.groupDesc = Utils.findRequiredViewAsType(source, R.id.group_desc, "field 'groupDesc'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailAct target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.vpPic = null;
    target.ivBack = null;
    target.tvIndicator = null;
    target.tvDesc = null;
    target.groupDesc = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
