/*
 * Binds video watch records into item_watch_reocrd_video rows by loading only the item's single
 * cover URL into riv_img. The cover list and count read by WatchRecordImageAdapter are not used
 * here. The loader shows gray7 while loading and on failure.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.dsp.R;
import com.yz.dsp.bean.WatchRecordImgVideoBean;

import org.jetbrains.annotations.NotNull;

import app.image.ImageLoader;

public class WatchRecordVideoAdapter extends BaseQuickAdapter<WatchRecordImgVideoBean, BaseViewHolder> {
    public WatchRecordVideoAdapter() {
        super(R.layout.item_watch_reocrd_video);
    }

    private void loadCover(ImageView iv, String url) {
        ImageLoader.withView(iv)
                .load(url)
                .placeholder(R.color.gray7)
                .error(R.color.gray7)
                .into(iv);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, WatchRecordImgVideoBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.riv_img);
        // getCover supplies the one video cover; nothing else on the row is bound.
        loadCover(roundedImageView, item.getCover());
    }
}
