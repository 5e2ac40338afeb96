/*
 * Binds video items into item_video_list rows. Each row shows a cover, the item's tags text and
 * its price with the suffix "VR币". Covers load through ImageLoader, with gray7 as both the
 * placeholder and the error image.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.dsp.R;
import com.yz.dsp.bean.VideoListBean;

import org.jetbrains.annotations.NotNull;

import app.image.ImageLoader;

public class VideoListAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {
    public VideoListAdapter() {
        super(R.layout.item_video_list);
    }

    private void loadCover(ImageView iv, String url) {
        ImageLoader.withView(iv)
                .load(url)
                .placeholder(R.color.gray7)
                .error(R.color.gray7)
                .into(iv);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, VideoListBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.riv_pic);
        TextView watch = helper.getView(R.id.tv_watch_num);
        TextView coin = helper.getView(R.id.video_vr_coin);

        loadCover(roundedImageView, item.getCoverUrl());
        // The tags string is what fills the view named tv_watch_num.
        watch.setText(item.getTags());
        // String concatenation builds the label, so a price of 30 shows as "30VR币".
        coin.setText(item.getPrice() + "VR币");
    }
}
