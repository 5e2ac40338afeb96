/*
 * ButterKnife binding for MainAct: the constructor looks up the pager and the indicator by id and
 * assigns them to the activity's fields, and unbind() clears those fields again.
 */
package com.yz.dsp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.baselib.widget.CompatViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainAct_ViewBinding implements Unbinder {
    public MainAct target;

    @UiThread
    public MainAct_ViewBinding(MainAct target) {
        // The one-argument form uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainAct_ViewBinding(MainAct target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the view is missing
        // or has the wrong type.
        target.main_vp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'main_vp'", CompatViewPager.class);
        target.main_magic_indicator = Utils.findRequiredViewAsType(source, R.id.main_magic_indicator, "field 'main_magic_indicator'", MagicIndicator.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainAct target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main_vp = null;
        target.main_magic_indicator = null;
    }
}
