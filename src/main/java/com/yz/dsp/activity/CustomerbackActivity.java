/*
 * Shows a customer feedback screen with a toolbar and a status bar spacer that has light icons.
 * Tapping the single customer-service row opens a fixed support web page in the base library's
 * in-app browser activity. The base-class hooks supply the layout, toolbar colour and title, and
 * no data is loaded.
 */
package com.yz.dsp.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.ui.activity.H5PayInAppActivity;
import com.yz.dsp.R;

import com.gyf.immersionbar.ImmersionBar;

public class CustomerbackActivity extends BaseActivity {
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.llCoustomer)
    public LinearLayout llCoustomer;
    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Skips tinting if the activity is already closing or the spacer was not bound, so status
        // bar setup cannot fail on a missing view.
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
        llCoustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query fixes the channel type and tenant platform code passed to the support
                // page.
                String url = "https://support.example?code=YOUR_CODE&channelType=1&tenantPlatCode=mt";
                H5PayInAppActivity.start(CustomerbackActivity.this, url);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_customerback;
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
        return "客服反馈";
    }
}
