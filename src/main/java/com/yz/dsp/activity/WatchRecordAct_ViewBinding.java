/*
 * Fills WatchRecordAct's three view fields from a root view and clears them in unbind. No
 * listeners are attached. A second unbind throws IllegalStateException because activity is already
 * null.
 */
package com.yz.dsp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.dsp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WatchRecordAct_ViewBinding implements Unbinder {
    public WatchRecordAct activity;

    @UiThread
    public WatchRecordAct_ViewBinding(WatchRecordAct activity) {
        // Looks views up under the window's decor view, so the ids must exist in the activity's
        // whole window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public WatchRecordAct_ViewBinding(WatchRecordAct activity, View view) {
        this.activity = activity;
        activity.viewStatus = Utils.findRequiredView(view, R.id.view_status, "field 'viewStatus'");
        activity.indicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        activity.vpData = Utils.findRequiredViewAsType(view, R.id.vp_data, "field 'vpData'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WatchRecordAct activity = this.activity;
        // Reached on a repeated unbind, after activity was set to null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.viewStatus = null;
            activity.indicator = null;
            activity.vpData = null;
        }
    }
}
