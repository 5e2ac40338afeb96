/*
 * Binds AlbumListBean rows into the item_album_list layout. Each row shows a rounded cover image,
 * a picture count with a P suffix and a formatted watch count.
 */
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

import org.jetbrains.annotations.NotNull;

public class AlbumListAdapter extends BaseQuickAdapter<AlbumListBean, BaseViewHolder> {
    public AlbumListAdapter() {
        super(R.layout.item_album_list);
    }

    /**
     * Runs for each bound row. A picture count of 12 shows as "12P", and the watch number goes
     * through NumberFormatter.format.
     */
    @Override
    public void convert(@NotNull BaseViewHolder holder, AlbumListBean bean) {
        RoundedImageView imageView = holder.getView(R.id.riv_pic);
        TextView tvPicNum = holder.getView(R.id.tv_pic_num);
        TextView tvWatchNum = holder.getView(R.id.tv_watch_num);
        loadImage(imageView, bean.getCover());
        tvPicNum.setText(bean.getPicNum() + "P");
        tvWatchNum.setText(NumberFormatter.format(bean.getWatchNum()));
    }
    /**
     * Loads the cover URL with gray7 as the placeholder while loading and as the error image, so
     * the gray colour shows until the new cover arrives or when loading fails.
     */
    private void loadImage(ImageView imgView, String mPicUrl) {
        ImageLoader.withView(imgView).load(mPicUrl).error(R.color.gray7)
                .placeholder(R.color.gray7).into(imgView);
    }
}
