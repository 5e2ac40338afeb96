/*
 * Renders home rows, each a category label above its own two-column grid of movies; tapping a
 * movie opens VideoDetailAct. The outer adapter binds the label, then builds a fresh
 * MovieListAdapter over that category's list and attaches it to the row's nested RecyclerView. The
 * inner adapter fills each grid cell's cover, title and description. The static loadCover is
 * shared by both adapters, so every cover gets the same gray7 placeholder and error colour.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.dsp.R;
import com.yz.dsp.activity.VideoDetailAct;
import com.yz.dsp.bean.ThreeHomeBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.image.ImageLoader;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class ThreeHomeAdapter extends BaseQuickAdapter<ThreeHomeBean, BaseViewHolder> {
    public ThreeHomeAdapter() {
        super(R.layout.item_three_movie_wrapper);
    }

    /**
     * gray7 is shown while the image loads and stays if the load fails.
     */
    public static void loadCover(ImageView iv, String url) {
        ImageLoader.withView(iv)
                .load(url)
                .placeholder(R.color.gray7)
                .error(R.color.gray7)
                .into(iv);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ThreeHomeBean item) {
        TextView classify = helper.getView(R.id.tv_content);
        classify.setText(item.getClassify());

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // The layout manager and the adapter are both replaced on every bind, so a recycled row
        // never keeps the previous category's grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        BaseQuickAdapter<ThreeHomeBean.MovieBean, BaseViewHolder> adapter = new MovieListAdapter(item.getList());
        recyclerView.setAdapter(adapter);
        // The listener sits on the inner adapter, so position indexes only this category's movie
        // list.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull @NotNull View view, int position) {
                ThreeHomeBean.MovieBean model = (ThreeHomeBean.MovieBean) baseQuickAdapter.getItem(position);
                // Passes the clicked movie's id and the constant 2 to the detail screen.
                VideoDetailAct.start(getContext(), model.getId(), 2);
            }
        });


    }


    public static class MovieListAdapter extends BaseQuickAdapter<ThreeHomeBean.MovieBean, BaseViewHolder> {
        public MovieListAdapter(@Nullable List<ThreeHomeBean.MovieBean> data) {
            // The category's list goes straight to the base adapter, which shows its rows.
            super(R.layout.item_three_movie, data);
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, ThreeHomeBean.MovieBean item) {
            ImageFilterView roundedImageView = helper.getView(R.id.riv_pic);
            TextView title = helper.getView(R.id.tv_title);
            TextView desc = helper.getView(R.id.tv_content);
            loadCover(roundedImageView, item.getCoverUrl());
            title.setText(item.getTitle());
            desc.setText(item.getDescribe());
        }
    }
}
