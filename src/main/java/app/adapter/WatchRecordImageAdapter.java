/*
 * Binds an image-set watch record as a count label such as "12P" plus up to three cover
 * thumbnails. The number of covers decides how many thumbnails show. Each branch sets the
 * visibility of all three thumbnails, so a recycled row never keeps images from a longer previous
 * list. With no covers, the thumbnails and the count are all removed from layout.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.dsp.R;
import com.yz.dsp.bean.WatchRecordImgVideoBean;

import org.jetbrains.annotations.NotNull;

import app.image.ImageLoader;

import java.util.List;

public class WatchRecordImageAdapter extends BaseQuickAdapter<WatchRecordImgVideoBean, BaseViewHolder> {
    public WatchRecordImageAdapter() {
        super(R.layout.item_watch_reocrd_image);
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
        RoundedImageView riv1 = helper.getView(R.id.riv_img_1);
        RoundedImageView riv2 = helper.getView(R.id.riv_img_2);
        RoundedImageView riv3 = helper.getView(R.id.riv_img_3);
        TextView tvNum = helper.getView(R.id.tv_num);

        // The count text is set before the visibility branches; picNum 12 becomes "12P".
        tvNum.setText(item.getPicNum() + "P");

        List<String> coverList = item.getCoverList();

        // A null or empty list falls to the else branch, where GONE collapses all four views.
        if (coverList != null && coverList.size() > 0) {
            tvNum.setVisibility(View.VISIBLE);
            // With one cover, the unused slots become INVISIBLE rather than GONE, so they keep
            // their space and the first thumbnail stays in its usual position.
            if (coverList.size() == 1) {
                riv1.setVisibility(View.VISIBLE);
                riv2.setVisibility(View.INVISIBLE);
                riv3.setVisibility(View.INVISIBLE);
                loadCover(riv1, coverList.get(0));
            } else if (coverList.size() == 2) {
                riv1.setVisibility(View.VISIBLE);
                riv2.setVisibility(View.VISIBLE);
                riv3.setVisibility(View.INVISIBLE);
                loadCover(riv1, coverList.get(0));
                loadCover(riv2, coverList.get(1));
            } else {
                riv1.setVisibility(View.VISIBLE);
                riv2.setVisibility(View.VISIBLE);
                riv3.setVisibility(View.VISIBLE);
                loadCover(riv1, coverList.get(0));
                loadCover(riv2, coverList.get(1));
                loadCover(riv3, coverList.get(2));
            }
        } else {
            riv1.setVisibility(View.GONE);
            riv2.setVisibility(View.GONE);
            riv3.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
        }
    }
}
