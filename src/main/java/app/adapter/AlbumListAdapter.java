package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import app.format.NumberFormatter;
import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.dsp.R;
import com.yz.dsp.bean.AlbumListBean;

import gi.d_2;

/**
 * Binds an AlbumListBean into item_album_list: cover image, picture count and formatted watch
 * count.
 */
public class AlbumListAdapter extends BaseQuickAdapter<AlbumListBean, BaseViewHolder> {
    public AlbumListAdapter() {
        super(R.layout.item_album_list);
    }

    @Override
    public void convert(@d_2 BaseViewHolder holder, AlbumListBean bean) {
        RoundedImageView imageView = holder.getView(R.id.riv_pic);
        TextView tvPicNum = holder.getView(R.id.tv_pic_num);
        TextView tvWatchNum = holder.getView(R.id.tv_watch_num);
        loadImage(imageView, bean.getCover());
        // The count gets a "P" suffix, so a picNum of 24 shows as "24P".
        tvPicNum.setText(bean.getPicNum() + "P");
        tvWatchNum.setText(NumberFormatter.format(bean.getWatchNum()));
    }
    /**
     * Every adapter here repeats this loading chain with gray7, so keep the copies in step.
     */
    private void loadImage(ImageView imgView, String mPicUrl) {
        ImageLoader.withView(imgView).s(mPicUrl).y(R.color.gray7)
                .D0(R.color.gray7).p1(imgView);
    }
}
