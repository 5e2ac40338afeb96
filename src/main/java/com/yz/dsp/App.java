/*
 * Application subclass that sets up process-wide libraries. Its static block registers the default
 * header and footer factories for every SmartRefreshLayout. onCreate stores the instance and then
 * initializes MMKV, the utility library, the WeChat API, the distribution channel, Umeng and
 * one-key login, in that order. The channel must be stored before Umeng starts because Umeng reads
 * it from UserSettings.
 */
package com.yz.dsp;

import androidx.multidex.MultiDex;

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

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import com.chuanglan.shanyan_sdk.listener.InitListener;

import com.blankj.utilcode.util.Utils;

import com.meituan.android.walle.WalleChannelReader;

import app.log.Logger;
import util.WechatPayHelper;

public class App extends Application {

    static {
        // A static initializer runs once when the class loads, before any refresh layout asks for
        // a header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(android.R.color.transparent, android.R.color.white);
            return new MaterialHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context)
                    .setDrawableSize(20.0F)
                    .setTextSizeTitle(13.0F);
        });
    }

    public boolean initialized = false;
    public static App instance;

    private void initOneKeyLogin() {
        // The callback records the result in ServiceHelper: enabled on code 1022, disabled on any
        // other code.
        OneKeyLoginManager.getInstance().init(this, "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                // 1022 is the success code of the init callback
                if (code == 1022) {
                    ServiceHelper.setEnabled(true);
                    Logger.d("ccc1106", "闪验init Success result = " + result);
                } else {
                    ServiceHelper.setEnabled(false);
                    Logger.d("ccc1106", "闪验init failure code =" + code + " ,result = " + result);
                }
            }
        });
    }

    private void initUmeng() {
        // The channel argument comes from UserSettings, which initChannel fills just before this
        // runs in onCreate.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", UserSettings.getChannel(), 1, "");
    }

    private void initWechat() {
        WechatPayHelper.api = WXAPIFactory.createWXAPI(this, AppConstants.WECHAT_APP_ID);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context, so it runs after super.attachBaseContext.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that code run by the later init calls can reach the application through
        // getInstance.
        instance = this;
        MMKV.initialize(this);
        Utils.init(this);
        initWechat();
        // Must precede initUmeng, which passes the stored channel to Umeng.
        initChannel();
        initUmeng();
        initOneKeyLogin();
    }

    private void initChannel() {
        // falls back to a default channel when none can be read
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        // An empty or null channel from the APK falls back to the fixed default string.
        UserSettings.setChannel(TextUtils.isEmpty(channel) ? "666df_1" : channel);
    }

    /**
     * Returns the object stored by onCreate; if none exists yet, a new App is built and kept that
     * has gone through neither attachBaseContext nor onCreate.
     */
    public static App getInstance() {
        if (instance == null) instance = new App();
        return instance;
    }


}
