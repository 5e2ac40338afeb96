/*
 * Binds ThreeCategoryBean rows into the item_categroy_adapter layout. Each row shows the bean's
 * icon in a rounded image and its name in a text view.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.dsp.R;
import com.yz.dsp.bean.ThreeCategoryBean;

import org.jetbrains.annotations.NotNull;

public class CategoryAdapter extends BaseQuickAdapter<ThreeCategoryBean, BaseViewHolder> {
    public CategoryAdapter() {
        super(R.layout.item_categroy_adapter);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ThreeCategoryBean bean) {
        RoundedImageView imageView = holder.getView(R.id.riv_pic);
        TextView tvWatchNum = holder.getView(R.id.tv_watch_num);
        loadImage(imageView, bean.getIcon());
        // The category name, not a watch count, goes into the view with id tv_watch_num.
        tvWatchNum.setText(bean.getName());
    }
    /**
     * Uses gray7 as the placeholder while the icon loads and as the image if loading fails.
     */
    private void loadImage(ImageView imgView, String mPicUrl) {
        ImageLoader.withView(imgView).load(mPicUrl).error(R.color.gray7)
                .placeholder(R.color.gray7).into(imgView);
    }
}
