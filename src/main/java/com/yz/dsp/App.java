package com.yz.dsp;

import a2.b;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import app.image.AppConstants;
import app.image.ServiceHelper;
import app.image.UserSettings;

import g6.a;

import k6.e_2;

import l4.i1_2;

import la.h_2;

import uc.g_2;

import util.AppLog;
import util.WechatPayHelper;

public class App extends Application {

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.d0(android.R.color.transparent, android.R.color.white);
            return new MaterialHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context)
                    .D(20.0F)
                    .M(13.0F);
        });
    }

    public boolean initialized = false;
    public static App instance;

    private void initAnalytics() {
        // Any code other than 1022 disables ServiceHelper.
        a.b().g(this, "YOUR_SHANYAN_APP_ID", new e_2() {
            @Override
            public void a(int code, String result) {
                // 1022 is the success code of the init callback
                if (code == 1022) {
                    ServiceHelper.setEnabled(true);
                    AppLog.d("ccc1106", "闪验init Success result = " + result);
                } else {
                    ServiceHelper.setEnabled(false);
                    AppLog.d("ccc1106", "闪验init failure code =" + code + " ,result = " + result);
                }
            }
        });
    }

    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", UserSettings.getChannel(), 1, "");
    }

    private void initWechat() {
        WechatPayHelper.api = WXAPIFactory.createWXAPI(this, AppConstants.pendingValue);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        b.l(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this Application during the setup calls below.
        instance = this;
        g_2.g();
        g_2.h();
        MMKV.P(this);
        i1_2.b(this);
        initWechat();
        // This must come before initUmeng, which passes UserSettings.getChannel() to
        // UMConfigure.init.
        initChannel();
        initUmeng();
    }

    private void initChannel() {
        // falls back to a default channel when none can be read
        String channel = h_2.c(getApplicationContext());
        // TextUtils.isEmpty also treats null as empty, so a missing channel gets the default too.
        UserSettings.setChannel(TextUtils.isEmpty(channel) ? "666df_1" : channel);
    }

    public static App getInstance() {
        if (instance == null) instance = new App();
        return instance;
    }


}
