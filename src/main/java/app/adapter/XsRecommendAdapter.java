/*
 * Binds recommended books into item_xs_recommend rows with a cover, title and reading progress. It
 * is the same binding as XsPopularAdapter, without the description and reader count. Covers load
 * through the adapter's context, with gray7 as the placeholder and error image.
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

public class XsRecommendAdapter extends BaseQuickAdapter<XsBean, BaseViewHolder> {
    public XsRecommendAdapter() {
        super(R.layout.item_xs_recommend);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, XsBean item) {
        ImageLoader.withContext(getContext())
                .load(item.getCoverUrl())
                .placeholder(R.color.gray7)
                .error(R.color.gray7)
                .into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, item.getBookTitle());
        // A null or empty read ratio shows "未读"; otherwise "已读" is followed by the ratio exactly
        // as given.
        if (TextUtils.isEmpty(item.getReadRatio())) {
            helper.setText(R.id.tv_progress, "未读");
        } else {
            helper.setText(R.id.tv_progress, "已读" + item.getReadRatio());
        }
    }
}
