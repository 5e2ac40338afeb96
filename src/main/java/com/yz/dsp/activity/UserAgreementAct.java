/*
 * Shows the user agreement page in a DWebView below a toolbar. initViews asks ServiceHelper for
 * the agreement URL and loads it at once, while initData only reads the app name into appName.
 */
package com.yz.dsp.activity;

import butterknife.BindView;

import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.R;

import com.gyf.immersionbar.ImmersionBar;

import app.image.ServiceHelper;

import wendu.dsbridge.DWebView;

public class UserAgreementAct extends BaseActivity {

    @BindView(R.id.d_webView)
    public DWebView webView;

    public String appName;
    public String agreementUrl;


    private void loadAgreement() {
        webView.loadUrl(agreementUrl);
    }


    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "用户协议";
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Makes room for R.id.toolbar below the status bar, so no separate status view is needed,
        // and uses dark status-bar text.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initData() {
        appName = getString(R.string.app_name);
    }

    @Override
    public void initViews() {
        // The URL comes from ServiceHelper.getUserAgreementUrl and must be set before
        // loadAgreement reads it.
        agreementUrl = ServiceHelper.getUserAgreementUrl(this);
        loadAgreement();


    }


    @Override
    public int getLayoutId() {
        return R.layout.act_user_agreement;
    }
}
