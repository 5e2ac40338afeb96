/*
 * Binds RecommendResponseBean items into two row layouts chosen by item type. IMG rows show up to
 * three cover images and a picture count, and VIDEO rows show one cover. The base multi-item
 * adapter picks the layout registered in the constructor for each item's type. Every row first
 * gets its watch count formatted through NumberFormatter.
 */
package app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import app.format.NumberFormatter;
import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.dsp.R;
import com.yz.dsp.bean.RecommendResponseBean;

import java.util.List;

/**
 * 推荐adapter
 * 1 图片
 * 2 视频
 */
public class RecommendMultiAdapter extends BaseMultiItemQuickAdapter<RecommendResponseBean, BaseViewHolder> {


    public RecommendMultiAdapter(List<RecommendResponseBean> data) {
        super(data);
        // IMG and VIDEO rows use separate layouts, so helper.getItemViewType() in convert tells
        // which set of views the row has.
        addItemType(RecommendResponseBean.IMG, R.layout.item_recommend_pic);
        addItemType(RecommendResponseBean.VIDEO, R.layout.item_recommend_video);
    }

    @Override
    public void convert(BaseViewHolder helper, RecommendResponseBean item) {

        // Set before the switch, so both row layouts need a tv_look view.
        helper.setText(R.id.tv_look, NumberFormatter.format(item.getWatchNum()));
        switch (helper.getItemViewType()) {
            case RecommendResponseBean.IMG:
                // A picture row needs at least three covers. With a null or shorter list, the
                // count and the three images stay hidden, so a reused row shows nothing old.
                helper.setGone(R.id.tv_num, true).setVisible(R.id.iv_1, false)
                        .setVisible(R.id.iv_2, false).setVisible(R.id.iv_3, false);
                if (item.getCoverList() == null) {
                    return;
                }
                if (item.getCoverList().size() < 3) {
                    return;
                }
                // A picture count of 0 keeps the label gone, while 7 shows as "7P".
                if (item.getPicNum() != 0) {
                    helper.setText(R.id.tv_num, String.format("%dP", item.getPicNum()));
                    helper.setGone(R.id.tv_num, false);
                } else {
                    helper.setGone(R.id.tv_num, true);
                }

                // Each of the first three covers is checked on its own. An empty or null URL hides
                // only that slot, so a list like [a, "", c] shows the first and third images.
                // Entries past the third are not shown.
                if (!TextUtils.isEmpty(item.getCoverList().get(0))) {
                    helper.setVisible(R.id.iv_1, true);
                    ImageLoader.withContext(getContext()).load(item.getCoverList().get(0)).placeholder(R.color.gray7).into((ImageView) helper.getView(R.id.iv_1));
                } else {
                    helper.setVisible(R.id.iv_1, false);
                }
                if (!TextUtils.isEmpty(item.getCoverList().get(1))) {
                    helper.setVisible(R.id.iv_2, true);
                    ImageLoader.withContext(getContext()).load(item.getCoverList().get(1)).placeholder(R.color.gray7).into((ImageView) helper.getView(R.id.iv_2));
                } else {
                    helper.setVisible(R.id.iv_2, false);
                }
                if (!TextUtils.isEmpty(item.getCoverList().get(2))) {
                    helper.setVisible(R.id.iv_3, true);
                    ImageLoader.withContext(getContext()).load(item.getCoverList().get(2)).placeholder(R.color.gray7).into((ImageView) helper.getView(R.id.iv_3));
                } else {
                    helper.setVisible(R.id.iv_3, false);
                }

                break;
            case RecommendResponseBean.VIDEO:
                // Video rows load getCover() into iv_1 with gray7 as placeholder and no error
                // image. They do not touch the count or the other image slots.
                ImageLoader.withContext(getContext()).load(item.getCover()).placeholder(R.color.gray7).into((ImageView) helper.getView(R.id.iv_1));
                break;
        }

    }

}
