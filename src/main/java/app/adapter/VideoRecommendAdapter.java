/*
 * Binds recommended videos into item_video_tj rows, giving each row a title, a description, a
 * play-count label and a cover. The cover is loaded through ImageLoader, with gray7 shown while
 * loading and on failure.
 */
package app.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.dsp.R;
import com.yz.dsp.bean.VideoRecommendBean;

import androidx.annotation.NonNull;

import app.image.ImageLoader;

public class VideoRecommendAdapter extends BaseQuickAdapter<VideoRecommendBean, BaseViewHolder> {

    public VideoRecommendAdapter() {
        super(R.layout.item_video_tj);
    }

    private void loadCover(ImageView iv, String url) {
        ImageLoader.withView(iv)
                .load(url)
                .placeholder(R.color.gray7)
                .error(R.color.gray7)
                .into(iv);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VideoRecommendBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvDesc, item.getDescribe());
        // The count is joined with the suffix "次播放", so 1200 shows as "1200次播放".
        helper.setText(R.id.tvPlayCount, item.getWatchNum() + "次播放");

        // ImageFilterView extends ImageView, which is why it can be passed to loadCover.
        ImageFilterView roundImageView = helper.getView(R.id.ivCover);
        loadCover(roundImageView, item.getCoverUrl());
    }
}
