/*
 * Connects twenty views in ThreeFragment's layout to its public fields. The constructor throws if
 * any id is missing or a typed view is not of the declared class. unbind takes target into a
 * local, clears the reference, then nulls every field, so a second call throws
 * IllegalStateException.
 */
package com.yz.dsp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.dsp.R;

public class ThreeFragment_ViewBinding implements Unbinder {
  public ThreeFragment target;

  @UiThread
  public ThreeFragment_ViewBinding(ThreeFragment target, View source) {
    this.target = target;

    // Plain findRequiredView lookups, used here for viewStatus, llVip and dialog, only check that
    // the view exists; the AsType lookups also check and cast its class.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewCategory = Utils.findRequiredViewAsType(source, R.id.recycler_view_category, "field 'recyclerViewCategory'", RecyclerView.class);
    // The view must be a BGABanner, since initBanner sets its adapter, delegate and data.
    target.banner = Utils.findRequiredViewAsType(source, R.id.bgabanner, "field 'banner'", BGABanner.class);
    target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tvOpenVip, "field 'tvOpenVip'", TextView.class);
    target.tvTopAd = Utils.findRequiredViewAsType(source, R.id.tvTopAd, "field 'tvTopAd'", TextView.class);
    target.llVip = Utils.findRequiredView(source, R.id.llVip, "field 'llVip'");
    target.ivUpVip = Utils.findRequiredViewAsType(source, R.id.ivUpVip, "field 'ivUpVip'", ImageView.class);
    target.dialog = Utils.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    // The img, tvTitle and tvDesc fields are grouped by index, because showMovies fills slot one,
    // two or three as a set.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tvDesc1, "field 'tvDesc1'", TextView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tvDesc2, "field 'tvDesc2'", TextView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tvTitle3, "field 'tvTitle3'", TextView.class);
    target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tvDesc3, "field 'tvDesc3'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Clearing target before touching the fields means even a partly failed unbind cannot be
    // repeated.
    ThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field in ThreeFragment is null, so any of its code that runs
    // later cannot use these views.
    target.viewStatus = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.recyclerViewCategory = null;
    target.banner = null;
    target.tvOpenVip = null;
    target.tvTopAd = null;
    target.llVip = null;
    target.ivUpVip = null;
    target.dialog = null;
    target.ivClose = null;
    target.img1 = null;
    target.tvTitle1 = null;
    target.tvDesc1 = null;
    target.img2 = null;
    target.tvTitle2 = null;
    target.tvDesc2 = null;
    target.img3 = null;
    target.tvTitle3 = null;
    target.tvDesc3 = null;
  }
}
