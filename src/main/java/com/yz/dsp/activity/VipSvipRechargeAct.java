/*
 * Activity on the act_vip_recharge layout that does not use the event bus. Its static helper
 * starts PaySVIPActivity, not this class, with a plain intent that carries no extras.
 */
package com.yz.dsp.activity;

import android.content.Context;
import android.content.Intent;

import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.R;

public class VipSvipRechargeAct extends BaseActivity {


    public static void startPaySvipActivity(Context context){
        context.startActivity(new Intent(context, PaySVIPActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_vip_recharge;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
    }
    @Override
    public boolean usesEventBus() {
        return false;
    }
}
