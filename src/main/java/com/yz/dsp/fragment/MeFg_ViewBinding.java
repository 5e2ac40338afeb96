/*
 * Connects MeFg to its inflated layout. The constructor looks up each view by ID, checks it
 * against the field's declared type and assigns it to the fragment, then wires nine clickable
 * views to MeFg.btnClick through debouncing listeners. It keeps references to those clickable
 * views only so that unbind can detach them again. unbind nulls every bound field on the fragment
 * as well as its own references, which is why fragment code that can run late, such as the
 * cache-clear completion or the settings event handler, checks its views for null.
 */
package com.yz.dsp.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.dsp.R;

public class MeFg_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  public MeFg fragment;

  /**
   * Each of these views holds a listener that refers to the fragment; they are stored so unbind
   * can remove those listeners.
   */
  public View vipBgView;

  public View watchRecordView;

  public View kefuPhoneView;

  public View settingView;

  public View rechargeSvipView;

  public View rechargeVrView;

  public View feedbackView;

  public View disclaimerView;

  public View clearCacheView;

  /**
   * Runs on the main thread with the fragment's root view as source. A missing ID or a view of the
   * wrong type makes the lookup fail, with the quoted field or method name in the error message.
   */
  @UiThread
  public MeFg_ViewBinding(MeFg target, View source) {
    this.fragment = target;

    // Reused as a temporary for each clickable view before it is stored in its own field.
    View view;
    // viewStatus is declared as a plain View, so it needs no type check.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
    target.tvWatchRecordNum = Utils.findRequiredViewAsType(source, R.id.tv_watch_record_num, "field 'tvWatchRecordNum'", TextView.class);
    target.tvKeFuPhone = Utils.findRequiredViewAsType(source, R.id.tv_kefu_phone, "field 'tvKeFuPhone'", TextView.class);
    target.tvRechargeVip = Utils.findRequiredViewAsType(source, R.id.tv_recharge_vip, "field 'tvRechargeVip'", TextView.class);
    target.tvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vip_content, "field 'tvVipContent'", TextView.class);
    target.recharge_vr_coin_left = Utils.findRequiredViewAsType(source, R.id.recharge_vr_coin_left, "field 'recharge_vr_coin_left'", TextView.class);
    target.recharge_svip_left_time = Utils.findRequiredViewAsType(source, R.id.recharge_svip_left_time, "field 'recharge_svip_left_time'", TextView.class);
    target.tv_vip_title = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tv_vip_title'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tvVipTime, "field 'tvVipTime'", TextView.class);
    target.tvClearSize = Utils.findRequiredViewAsType(source, R.id.tv_clear_size, "field 'tvClearSize'", TextView.class);
    target.showVipGroup = Utils.findRequiredViewAsType(source, R.id.showVipGroup, "field 'showVipGroup'", Group.class);
    target.ivMeAd = Utils.findRequiredViewAsType(source, R.id.ivMeAd, "field 'ivMeAd'", ImageFilterView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip_bg, "method 'btnClick'");
    vipBgView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach btnClick, which
    // applies its own fast-click check and then branches on the view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_watch_record, "method 'btnClick'");
    watchRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_kefu_phone, "method 'btnClick'");
    kefuPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_setting, "method 'btnClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_recharge_svip, "method 'btnClick'");
    rechargeSvipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_recharge_vr, "method 'btnClick'");
    rechargeVrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_yjfk, "method 'btnClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_mzsm, "method 'btnClick'");
    disclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_qlhc, "method 'btnClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super, or the fragment's fields and the listeners stay
   * in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFg target = this.fragment;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling the fields lets the views be collected while the fragment object lives on; any
    // fragment code reached afterwards sees null views.
    target.viewStatus = null;
    target.tvNickname = null;
    target.tvId = null;
    target.rivAvatar = null;
    target.tvWatchRecordNum = null;
    target.tvKeFuPhone = null;
    target.tvRechargeVip = null;
    target.tvVipContent = null;
    target.recharge_vr_coin_left = null;
    target.recharge_svip_left_time = null;
    target.tv_vip_title = null;
    target.tvVipTime = null;
    target.tvClearSize = null;
    target.showVipGroup = null;
    target.ivMeAd = null;

    // Removing each listener drops the view's reference to the fragment before the reference held
    // here is cleared.
    vipBgView.setOnClickListener(null);
    this.vipBgView = null;
    watchRecordView.setOnClickListener(null);
    this.watchRecordView = null;
    kefuPhoneView.setOnClickListener(null);
    this.kefuPhoneView = null;
    settingView.setOnClickListener(null);
    this.settingView = null;
    rechargeSvipView.setOnClickListener(null);
    this.rechargeSvipView = null;
    rechargeVrView.setOnClickListener(null);
    this.rechargeVrView = null;
    feedbackView.setOnClickListener(null);
    this.feedbackView = null;
    disclaimerView.setOnClickListener(null);
    this.disclaimerView = null;
    clearCacheView.setOnClickListener(null);
    this.clearCacheView = null;
  }
}
