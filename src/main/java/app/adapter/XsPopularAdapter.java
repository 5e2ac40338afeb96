/*
 * Binds popular books into item_xs_popular rows, each with a cover, title, reading progress,
 * description and formatted reader count. Covers load through the adapter's context, with gray7 as
 * the placeholder and error image. When there is no read ratio, the row shows "未读".
 */
package app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.dsp.R;
import com.yz.dsp.bean.XsBean;

import org.jetbrains.annotations.NotNull;

import app.image.ImageLoader;
import app.format.NumberFormatter;

public class XsPopularAdapter extends BaseQuickAdapter<XsBean, BaseViewHolder> {
    public XsPopularAdapter() {
        super(R.layout.item_xs_popular);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, XsBean item) {
        ImageLoader.withContext(getContext())
                .load(item.getCoverUrl())
                .placeholder(R.color.gray7)
                .error(R.color.gray7)
                .into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, item.getBookTitle());
        // TextUtils.isEmpty is true for both null and "", so either one shows "未读".
        if (TextUtils.isEmpty(item.getReadRatio())) {
            helper.setText(R.id.tv_progress, "未读");
        } else {
            // Otherwise the ratio string is appended unchanged after "已读".
            helper.setText(R.id.tv_progress, "已读" + item.getReadRatio());
        }
        helper.setText(R.id.tv_desc, item.getDescription());
        // The reading number goes through NumberFormatter.format before it is shown.
        helper.setText(R.id.tv_look, NumberFormatter.format(item.getReadingNumber()));
    }
}
