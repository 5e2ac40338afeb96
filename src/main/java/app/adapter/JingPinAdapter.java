/*
 * Shows JingpingListBean.JingPing posts as rows with an avatar, nickname, title and a nested list
 * of pictures. Each bind builds its own JingPinImageAdapter over the post's picture list and hands
 * it the post. A click on the row or on any thumbnail therefore opens JingPinDetailAct with the
 * post's full picture list under the "images" extra. The inner adapter is a non-static inner
 * class, so it can call the outer loadImage.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.dsp.R;
import com.yz.dsp.activity.JingPinDetailAct;
import com.yz.dsp.bean.JingpingListBean;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

public class JingPinAdapter extends BaseQuickAdapter<JingpingListBean.JingPing, BaseViewHolder> {
    public JingPinAdapter() {
        super(R.layout.item_jingpin);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, JingpingListBean.JingPing ping) {
        RecyclerView imgRecycler=holder.getView(R.id.listImg);
        RoundedImageView ivHead=holder.getView(R.id.ivHead);
        TextView tvName=holder.getView(R.id.tvName);
        TextView tvDesc=holder.getView(R.id.tvDesc);
        tvName.setText(ping.getNickName());
        tvDesc.setText(ping.getTitle());
        loadImage(ivHead,ping.getAvatar());
        // A new inner adapter is made on every bind, so a recycled row does not keep the pictures
        // of the post it showed before.
        JingPinImageAdapter adapter=new JingPinImageAdapter();
        adapter.setPing(ping);
        // 设置图片列表数据
        adapter.setList(ping.getPicList());
        imgRecycler.setAdapter(adapter);
        // The listener captures this bind's ping. Rebinding replaces the listener, so a click
        // refers to the post the row now shows.
        holder.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent=new Intent(getContext(),JingPinDetailAct.class);
               intent.putStringArrayListExtra("images",ping.getPicList());
               getContext().startActivity(intent);
            }
        });
    }

    private void loadImage(ImageView imgView, String mPicUrl) {
        ImageLoader.withView(imgView).load(mPicUrl).error(R.color.gray7)
                .placeholder(R.color.gray7).into(imgView);
    }

    /**
     * An inner class: it calls the outer adapter's loadImage, so it can only exist with an outer
     * JingPinAdapter instance.
     */
    public class JingPinImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public JingPinImageAdapter() {
            super(R.layout.item_image_jingping);
        }

        /**
         * Must be set through setPing before thumbnails can be clicked, because each thumbnail
         * click reads this post's picture list.
         */
        public JingpingListBean.JingPing ping;

        @Override
        public void convert(@NonNull BaseViewHolder holder, String url) {
            ImageView ivImg = (ImageFilterView) holder.getView(R.id.ivImg);
            loadImage(ivImg, url);
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), JingPinDetailAct.class);
                    intent.putStringArrayListExtra("images",ping.getPicList());
                    getContext().startActivity(intent);
                }
            });
        }

        public void setPing(JingpingListBean.JingPing ping) {
            this.ping = ping;
        }

    }
}
