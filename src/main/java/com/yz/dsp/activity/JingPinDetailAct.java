/*
 * Shows the images passed in the "images" intent extra, one per row. Rows from the fourth onward
 * carry a recharge button for users without an active membership. The adapter loads each URL
 * through ImageLoader with a grey placeholder and error colour. On every bind it decides the
 * button's visibility and destination from the current membership state in UserSettings.
 */
package com.yz.dsp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.R;

import com.gyf.immersionbar.ImmersionBar;

import app.image.ImageLoader;
import app.image.UserSettings;

public class JingPinDetailAct extends BaseActivity {
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.listImage)
    public RecyclerView listImage;

    /**
     * Created at field initialization; initViews later attaches it to the list and fills it from
     * the intent.
     */
    public BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_jp_detail) {

        private void loadImage(ImageView imageView, String url) {
            ImageLoader.withView(imageView)
                    .load(url)
                    .error(R.color.gray7)
                    .placeholder(R.color.gray7)
                    .into(imageView);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.image);
            TextView goRechargeView = helper.getView(R.id.tvGoRechange);
            loadImage(imageView, item);
            // The position is looked up from the item in the adapter's data rather than taken from
            // the holder.
            int index = getItemPosition(item);
            // the recharge entry is shown to non-members from the fourth image on
            if (UserSettings.isVipActive() || UserSettings.isSvipActive())
                goRechargeView.setVisibility(View.GONE);
            else {
                if (index >= 3)
                    goRechargeView.setVisibility(View.VISIBLE);
                else
                    goRechargeView.setVisibility(View.GONE);
            }
            // A VIP member goes to the SVIP upgrade screen, and a user with neither membership
            // goes to the VIP screen. An SVIP-only user gets no action.
            goRechargeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserSettings.isVipActive()) {
                        VipSvipRechargeAct.startPaySvipActivity(getContext());
                    } else if (!UserSettings.isSvipActive()) {
                        VipRechargeAct.startPayVipActivity(getContext());
                    }

                }
            });
        }
    };

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (!isFinishing() && viewStatus != null)
            ImmersionBar
                    .with(this)
                    .statusBarView(viewStatus)
                    .statusBarColor(R.color.color_28293f)
                    .autoDarkModeEnable(true, 0f)
                    .statusBarDarkFont(false, 0.2f)
                    .init();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void initViews() {
        listImage.setAdapter(adapter);
        // The list is read once at setup. Membership changes only affect the button as rows are
        // rebound.
        adapter.setList(getIntent().getStringArrayListExtra("images"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.aci_jingpin_detail;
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
        return "详情";
    }
}
