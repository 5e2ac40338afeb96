/*
 * Binds VR-coin recharge options into item_vr_recharge rows, each showing its selected state,
 * content and describe texts, and a price in yuan worked out from hundredths. Unlike
 * VipRechargeAdapter, content goes to tvDay and describe goes to tv_time. The promo flag "1" shows
 * groupAction; any other value only hides it.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.dsp.R;
import com.yz.dsp.bean.VipConfigBean;

import org.jetbrains.annotations.NotNull;

public class VrRechargeAdapter extends BaseQuickAdapter<VipConfigBean.VipItemBean, BaseViewHolder> {
    public VrRechargeAdapter() {
        super(R.layout.item_vr_recharge);
    }

    /**
     * It works the same way as the VIP version: 600 gives "6", and 650 gives 6.5, which returns
     * "6.5".
     */
    private String formatPrice(int intPrice) {
        float price = (float) intPrice / 100;
        int intPriceOnly = intPrice / 100;
        if (price == (float) intPriceOnly) {
            return "" + intPriceOnly;
        } else {
            return "" + price;
        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, VipConfigBean.VipItemBean item) {
        // The selection is reapplied on each bind because row views are recycled.
        helper.itemView.setSelected(item.isSelected());

        LinearLayout payMethodRoot = helper.getView(R.id.payMethodRoot);
        Group groupGongXi = helper.getView(R.id.groupAction);
        TextView day = helper.getView(R.id.tvDay);
        TextView tvTime = helper.getView(R.id.tv_time);
        day.setText(item.getContent());
        tvTime.setText(item.getDescribe());

        // getIfPromo must not be null, since equals is called on it.
        if (item.getIfPromo().equals("1")) {
            groupGongXi.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE leaves the group's widgets taking up space, so every row keeps the same
            // height whether or not it is a promo.
            groupGongXi.setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.tv_price, "¥" + formatPrice(item.getTotalAmount()));
    }
}
