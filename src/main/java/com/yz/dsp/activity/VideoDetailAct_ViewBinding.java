/*
 * Binds VideoDetailAct's view fields to views looked up by id under a root view, and sends clicks
 * on three of those views to the activity's btnClick through debouncing listeners. The constructor
 * fills the fields and unbind clears them again. unbind may run once per binding: it sets activity
 * to null, so a second call finds null and throws IllegalStateException. The three clickable views
 * are kept in their own fields so that unbind can detach their listeners.
 */
package com.yz.dsp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.dsp.R;
import com.yz.dsp.widget.CustomVideo;
import com.yz.dsp.widget.danmu.DanMuView;

public class VideoDetailAct_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    public VideoDetailAct activity;
    /**
     * Holds the clickable view so unbind can remove the listener set on it; the same holds for the
     * two fields below.
     */
    public View ivRechargeVipBgView;
    public View ivBackView;
    public View tvInputView;

    @UiThread
    public VideoDetailAct_ViewBinding(VideoDetailAct activity) {
        // Uses the window's decor view as the root, so every id must exist somewhere in the
        // activity's whole window hierarchy.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetailAct_ViewBinding(final VideoDetailAct activity, final View view) {
        this.activity = activity;
        // findRequiredView fails if the id is missing, and the quoted text names the field in that
        // error message.
        activity.viewStatus = Utils.findRequiredView(view, R.id.view_status, "field 'viewStatus'");
        activity.groupRechargeVip = Utils.findRequiredViewAsType(view, R.id.group_recharge_vip, "field 'groupRechargeVip'", Group.class);
        // Looked up once as a plain View and then cast, because this one view both fills a field
        // and gets a click listener.
        View rechargeView = Utils.findRequiredView(view, R.id.iv_recharge_vip_bg, "field 'ivRechargeVipBg' and method 'btnClick'");
        activity.ivRechargeVipBg = Utils.castView(rechargeView, R.id.iv_recharge_vip_bg, "field 'ivRechargeVipBg'", ImageView.class);
        this.ivRechargeVipBgView = rechargeView;
        // DebouncingOnClickListener ignores a click that comes too soon after one it has already
        // handled, so rapid taps reach btnClick only once.
        rechargeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.btnClick(v);
            }
        });

        activity.fraAd = Utils.findRequiredViewAsType(view, R.id.fraAd, "field 'fraAd'", FrameLayout.class);
        activity.ivAd = Utils.findRequiredViewAsType(view, R.id.ivAd, "field 'ivAd'", ImageView.class);
        activity.tvVipHintText = Utils.findRequiredViewAsType(view, R.id.tv_vip_hint, "field 'tvVipHintText'", TextView.class);
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.tvDes = Utils.findRequiredViewAsType(view, R.id.tv_des, "field 'tvDes'", TextView.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        activity.rvData = Utils.findRequiredViewAsType(view, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        activity.listRecommend = Utils.findRequiredViewAsType(view, R.id.listRecommend, "field 'listRecommend'", RecyclerView.class);
        activity.cvVideo = Utils.findRequiredViewAsType(view, R.id.video_view, "field 'cvVideo'", CustomVideo.class);
        View backView = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'btnClick'");
        activity.ivBack = Utils.castView(backView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.btnClick(v);
            }
        });

        activity.ivVideoAd2 = Utils.findRequiredViewAsType(view, R.id.ivVideoAd2, "field 'ivVideoAd2'", ImageView.class);
        activity.danmuView = Utils.findRequiredViewAsType(view, R.id.danmuView, "field 'danmuView'", DanMuView.class);
        activity.llOpenVipPlaying = Utils.findRequiredViewAsType(view, R.id.llOpenVipPlaying, "field 'llOpenVipPlaying'", LinearLayout.class);
        activity.tvLastTime = Utils.findRequiredViewAsType(view, R.id.tvLastTime, "field 'tvLastTime'", TextView.class);
        // This view gets only a listener and fills no activity field, so unbind clears just the
        // listener and the kept reference.
        View inputView = Utils.findRequiredView(view, R.id.tv_input, "method 'btnClick'");
        this.tvInputView = inputView;
        inputView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.btnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailAct activity = this.activity;
        // A second call to unbind takes this branch.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so this binding stops referring to the activity before its fields are
            // reset.
            this.activity = null;
            activity.viewStatus = null;
            activity.groupRechargeVip = null;
            activity.ivRechargeVipBg = null;
            activity.fraAd = null;
            activity.ivAd = null;
            activity.tvVipHintText = null;
            activity.tvTitle = null;
            activity.tvDes = null;
            activity.refreshLayout = null;
            activity.rvData = null;
            activity.listRecommend = null;
            activity.cvVideo = null;
            activity.ivBack = null;
            activity.ivVideoAd2 = null;
            activity.danmuView = null;
            activity.llOpenVipPlaying = null;
            activity.tvLastTime = null;
            // Removing the listeners drops the views' hold on the anonymous listeners, which
            // capture the activity.
            this.ivRechargeVipBgView.setOnClickListener(null);
            this.ivRechargeVipBgView = null;
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            this.tvInputView.setOnClickListener(null);
            this.tvInputView = null;
        }
    }
}
