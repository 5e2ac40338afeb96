/*
 * Shows a static disclaimer screen. The layout carries the content, and the base activity draws a
 * toolbar titled with the disclaimer text. The status bar spacer is tinted with light icons, and
 * neither initViews nor initData does any work.
 */
package com.yz.dsp.activity;

import android.view.View;

import butterknife.BindView;

import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.R;

import com.gyf.immersionbar.ImmersionBar;

public class DisclaimerActivity extends BaseActivity {
    @BindView(R.id.view_status)
    public View viewStatus;

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // This guard keeps ImmersionBar from being set up on a closing activity or on a spacer
        // that was never bound.
        if (!isFinishing() && viewStatus != null)
            ImmersionBar
                    .with(this)
                    .statusBarView(viewStatus)
                    .statusBarDarkFont(false, 0.2f)
                    .init();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_disclaimer;
    }

    @Override
    public int getToolbarColor() {
        return R.color.color_28293f;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "免责声明";
    }
}
