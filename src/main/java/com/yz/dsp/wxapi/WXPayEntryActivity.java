package com.yz.dsp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import util.WechatPayHelper;

/**
 * The screen WeChat opens with the result of a payment. It passes the result on as a broadcast
 * to the pay screen that started it and closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The action the pay screens listen for.
     */
    public static final String ACTION_PAY_RESULT = "com.pay.talk.result";
    /**
     * The int extra holding BaseResp.errCode: 0 paid, -1 failed, -2 cancelled.
     */
    public static final String EXTRA_PAY_RESULT = "wechat_pay_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    /**
     * Closes when there is nothing to handle: no api (the Application did not create it) or an
     * intent that WeChat did not send.
     */
    private void handle(Intent intent) {
        if (WechatPayHelper.api == null || !WechatPayHelper.api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * The broadcast is limited to this app's package, because the receivers are not exported.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            sendBroadcast(new Intent(ACTION_PAY_RESULT)
                    .putExtra(EXTRA_PAY_RESULT, resp.errCode)
                    .setPackage(getPackageName()));
        }
        finish();
    }
}
