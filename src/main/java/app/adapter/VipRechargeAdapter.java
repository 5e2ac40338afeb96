/*
 * Binds VIP plan options into item_vip_recharge rows, each showing its selected state, describe
 * and content texts, and a price in yuan worked out from an integer amount in hundredths. The
 * promo flag picks which of two blocks is visible. When it is "1", groupAction is shown and
 * payMethodRoot is hidden; otherwise the two swap.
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

public class VipRechargeAdapter extends BaseQuickAdapter<VipConfigBean.VipItemBean, BaseViewHolder> {
    public VipRechargeAdapter() {
        super(R.layout.item_vip_recharge);
    }

    /**
     * Divides by 100 and drops ".0" when the result is whole. For example, 3000 gives 30.0, which
     * equals 30, so it returns "30"; 1990 gives 19.9, so it returns "19.9".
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
        // The selected state is set on every bind, so a recycled row never keeps another plan's
        // selection.
        helper.itemView.setSelected(item.isSelected());

        Group gGroup = helper.getView(R.id.groupAction);
        LinearLayout payMethodRoot = helper.getView(R.id.payMethodRoot);
        TextView textView = helper.getView(R.id.tvDay);
        textView.setText(item.getDescribe());

        // getIfPromo must not be null, since equals is called on it. GONE removes the hidden block
        // from layout, so the row's height changes with the flag.
        if (item.getIfPromo().equals("1")) {
            gGroup.setVisibility(View.VISIBLE);
            payMethodRoot.setVisibility(View.GONE);
        } else {
            payMethodRoot.setVisibility(View.VISIBLE);
            gGroup.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_time, item.getContent());
        helper.setText(R.id.tv_price, "¥" + formatPrice(item.getTotalAmount()));
    }
}
