/*
 * Binds RecommendResponseBean items in two kinds of rows, picked by item type from the
 * item_three_act_cat (IMG) and item_three_act_video (VIDEO) layouts. IMG rows show a picture count
 * and the first three cover images, and VIDEO rows show a single cover. The watch count is
 * formatted for every row before the type switch.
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
public class ThreeActAdapter extends BaseMultiItemQuickAdapter<RecommendResponseBean, BaseViewHolder> {


    public ThreeActAdapter(List<RecommendResponseBean> data) {
        super(data);
        addItemType(RecommendResponseBean.IMG, R.layout.item_three_act_cat);
        addItemType(RecommendResponseBean.VIDEO, R.layout.item_three_act_video);
    }

    @Override
    public void convert(BaseViewHolder helper, RecommendResponseBean item) {
        helper.setText(R.id.tv_look, NumberFormatter.format(item.getWatchNum()));
        // The view type is the item's type as mapped in the constructor. The IMG case uses tv_num
        // and iv_1 to iv_3, and the VIDEO case uses only iv_1.
        switch (helper.getItemViewType()) {
            case RecommendResponseBean.IMG:
                // Fewer than three covers, or a null list, returns early, with the count and
                // images hidden.
                helper.setGone(R.id.tv_num, true).setVisible(R.id.iv_1, false)
                        .setVisible(R.id.iv_2, false).setVisible(R.id.iv_3, false);
                if (item.getCoverList() == null) {
                    return;
                }
                if (item.getCoverList().size() < 3) {
                    return;
                }
                // A non-zero count is shown with a P suffix through String.format, so 12 becomes
                // "12P". Zero keeps the label gone.
                if (item.getPicNum() != 0) {
                    helper.setText(R.id.tv_num, String.format("%dP", item.getPicNum()));
                    helper.setGone(R.id.tv_num, false);
                } else {
                    helper.setGone(R.id.tv_num, true);
                }

                // The slots are independent: with covers ["u1", null, "u3"], iv_1 and iv_3 load
                // and iv_2 stays hidden. setVisible(false) keeps the slot's space, unlike setGone.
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
                // Video rows load only getCover() into iv_1, with gray7 as placeholder.
                ImageLoader.withContext(getContext()).load(item.getCover()).placeholder(R.color.gray7).into((ImageView) helper.getView(R.id.iv_1));
                break;
        }
    }
}
