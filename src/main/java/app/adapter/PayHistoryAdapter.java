/*
 * Binds PayHistoryBean records into item_pay_history rows. Each row shows the order number, the
 * payment state, the channel with the amount, and the time. A feedback button opens
 * FeedbackActivity with flag 2 and the record. The state label and the alipay-style prefix are
 * built from the R.string.zhifu resource passed through StringUtils.convert.
 */
package app.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ad.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.dsp.R;
import com.yz.dsp.activity.FeedbackActivity;
import com.yz.dsp.bean.PayHistoryBean;

import org.jetbrains.annotations.NotNull;

public class PayHistoryAdapter extends BaseQuickAdapter<PayHistoryBean, BaseViewHolder> {
    public PayHistoryAdapter() {
        super(R.layout.item_pay_history);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PayHistoryBean bean) {
        TextView tvOrderNum = holder.getView(R.id.tvOrderNum);
        TextView tvState = holder.getView(R.id.tvState);
        TextView tvPayNum = holder.getView(R.id.tvPayNum);
        TextView tvTime = holder.getView(R.id.tvTime);
        TextView tvFk = holder.getView(R.id.tvFk);
        // Status "2" is the only value shown as success, in color_47dd52. Any other value,
        // including null, gets the unpaid label in color_dd4747.
        if ("2".equals(bean.getStatus())) {
            tvState.setText(StringUtils.convert(getContext().getString(R.string.zhifu))+"成功");
            tvState.setTextColor(getContext().getColor(R.color.color_47dd52));
        } else {
            tvState.setTextColor(getContext().getColor(R.color.color_dd4747));
            tvState.setText("未"+ StringUtils.convert(getContext().getString(R.string.zhifu)));
        }
        StringBuffer stringBuffer = new StringBuffer();
        // The channel prefix is chosen by a case-insensitive start of "wx" or "zfb". Any other way
        // leaves the buffer empty, so only the amount shows.
        if (bean.getRechargeWay().toLowerCase().startsWith("wx")) {
            stringBuffer.append("微信：");
        } else if (bean.getRechargeWay().toLowerCase().startsWith("zfb")) {
            stringBuffer.append(StringUtils.convert(getContext().getString(R.string.zhifu))+"宝：");
        }
        // The stored total is divided by 100 before display, and ¥ is put in front of it below.
        String tot = bean.getTotalAmount() / 100 + "";
        tvPayNum.setText(stringBuffer.append("¥" + tot).toString());
        tvOrderNum.setText("订单：" + bean.getTradeId());
        tvTime.setText(bean.getCreateTime());
        // An empty or "0" trade id disables the feedback button. The listener is still attached,
        // but a disabled view does not deliver clicks.
        if (TextUtils.isEmpty(bean.getTradeId())||bean.getTradeId().equals("0")) {
            tvFk.setEnabled(false);
        } else {
            tvFk.setEnabled(true);
        }
        tvFk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), FeedbackActivity.class);
                intent.putExtra("flag",2);
                intent.putExtra("bean",bean);
                getContext().startActivity(intent);
            }
        });
    }


}
