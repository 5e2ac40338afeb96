/*
 * Binds CommentListBean entries into item_comment_list rows, showing the avatar, nickname and
 * content text, plus a VIP badge whose visibility follows the bean's flag.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.dsp.R;
import com.yz.dsp.bean.CommentListBean;

import org.jetbrains.annotations.NotNull;

public class CommentAdapter extends BaseQuickAdapter<CommentListBean, BaseViewHolder> {
    public CommentAdapter() {
        super(R.layout.item_comment_list);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CommentListBean bean) {
        RoundedImageView ivAvatar = holder.getView(R.id.riv_avatar);
        TextView tvNickname = holder.getView(R.id.tv_nickname);
        TextView tvContent = holder.getView(R.id.tv_content);
        ImageView ivVipFlag = holder.getView(R.id.iv_vip_flag);
        // Only getIfVip() == 1 shows the badge, and 0 or any other value sets it GONE. Both
        // branches are needed because a recycled row keeps the visibility it had for its last
        // comment.
        if (bean.getIfVip() == 1) {
            ivVipFlag.setVisibility(View.VISIBLE);
        } else {
            ivVipFlag.setVisibility(View.GONE);
        }
        loadImage(ivAvatar, bean.getAvatar());
        tvNickname.setText(bean.getNickname());
        tvContent.setText(bean.getContent());

    }

    /**
     * Loads the avatar with gray7 as both placeholder and error image, so a missing or failed
     * avatar still leaves a filled gray shape.
     */
    private void loadImage(ImageView imgView, String url) {
        ImageLoader.withView(imgView).load(url).error(R.color.gray7)
                .placeholder(R.color.gray7).into(imgView);
    }
}
