/*
 * Activity built on the act_vip_recharge layout that does not use the event bus. Its static helper
 * starts PayVipActivity, not this class. The intent carries no extras. XsCatalogAct calls this
 * helper from its VIP dialog.
 */
package com.yz.dsp.activity;

import android.content.Context;
import android.content.Intent;

import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.R;

public class VipRechargeAct extends BaseActivity {


    /**
     * Any Context that can start activities works here; nothing is passed to the started screen.
     */
    public static void startPayVipActivity(Context context){
        context.startActivity(new Intent(context, PayVipActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_vip_recharge;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreated() {
        super.onCreated();

    }

    @Override
    public void initData() {

        prepareRecharge();
    }

    private void prepareRecharge(){
    }


    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
