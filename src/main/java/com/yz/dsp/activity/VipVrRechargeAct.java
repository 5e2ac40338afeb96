/*
 * Activity on the act_pay_vr layout that does not use the event bus. Its static helper starts
 * PayVRActivity, not this class, with a plain intent that carries no extras.
 */
package com.yz.dsp.activity;

import android.content.Context;
import android.content.Intent;

import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.R;

public class VipVrRechargeAct extends BaseActivity {


    public static void startPayVrActivity(Context context){
        context.startActivity(new Intent(context, PayVRActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pay_vr;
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
