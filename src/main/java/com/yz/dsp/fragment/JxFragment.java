/*
 * Shows a paged feed of short videos. initViews finds the views, builds the adapter over the
 * shared videos list, makes the list snap one row at a time and creates the presenter. initData
 * then loads the first page through reload, which needs that presenter. showJingxuan replaces or
 * extends videos according to page and turns load-more on only after a full first page. Taps reach
 * play through the adapter listener. The status bar is styled in loadData once the view exists.
 */
package com.yz.dsp.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.yz.dsp.R;
import com.yz.dsp.bean.JingxuanListBean;

import java.util.ArrayList;
import java.util.List;

import app.adapter.JingxuanAdapter;
import app.adapter.VideoViewHolder;
import app.contract.ViewContracts;
import app.image.BaseLazyFragment;
import app.image.UserSettings;
import app.presenter.JingxuanPresenter;

/**
 * The 精选 tab: a paged feed of short videos, one page-sized row each. Every play counts towards
 * the day's limit (UserSettings.incrementDailyJxCount), which VideoViewHolder checks when it binds
 * a row.
 */
public class JxFragment extends BaseLazyFragment implements ViewContracts.JingxuanView {

    /** The page size JingxuanPresenter asks for. */
    public static final int PAGE_SIZE = 20;

    /** The next page to request; 1 replaces the list. */
    public int page = 1;

    public View viewStatus;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView rvData;
    /**
     * The same list object is handed to the adapter, so every change to it must be followed by a
     * notify call.
     */
    public List<JingxuanListBean.Jingxuan> videos = new ArrayList<>();
    public JingxuanAdapter adapter;
    public JingxuanPresenter presenter;

    public static JxFragment newInstance() {
        Bundle bundle = new Bundle();
        JxFragment fragment = new JxFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_jx;
    }

    @Override
    public void initViews() {
        View root = getView();
        viewStatus = root.findViewById(R.id.view_status);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        rvData = root.findViewById(R.id.rv_data);

        adapter = new JingxuanAdapter(getContext(), videos);
        adapter.setListener(this::play);
        rvData.setAdapter(adapter);
        // Each fling snaps to a single row.
        new PagerSnapHelper().attachToRecyclerView(rvData);

        // Load-more stays off until a full first page arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reload();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadJingxuan(page);
            }
        });

        presenter = new JingxuanPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        reload();
    }

    private void reload() {
        page = 1;
        presenter.loadJingxuan(page);
    }

    /**
     * Plays the row of the tapped video and counts the play for today.
     */
    private void play(JingxuanListBean.Jingxuan video) {
        // A row that is not currently laid out has no holder, so nothing plays and the play is not
        // counted.
        RecyclerView.ViewHolder holder = rvData.findViewHolderForAdapterPosition(videos.indexOf(video));
        if (holder instanceof VideoViewHolder) {
            UserSettings.incrementDailyJxCount();
            ((VideoViewHolder) holder).getVideoPlayer().startPlayLogic();
        }
    }

    @Override
    public void showJingxuan(List<JingxuanListBean.Jingxuan> list) {
        if (page == 1) {
            videos.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // For example, with 20 rows loaded and a full page of 20 more, rows 20 to 39 are reported
        // as inserted.
        int start = videos.size();
        if (list != null) {
            videos.addAll(list);
        }
        if (page == 1) {
            adapter.notifyDataSetChanged();
        } else {
            // binding a row again sets its player up anew, which would stop the one playing
            adapter.notifyItemRangeInserted(start, videos.size() - start);
        }
        // a short page is the last one
        if (list == null || list.size() < PAGE_SIZE) {
            // A short first page leaves load-more off with no footer; a short later page keeps it
            // on but shows no more data. For example, a first page of 7 disables it, while a third
            // page of 5 marks the end.
            refreshLayout.setEnableLoadMore(page > 1);
            if (page > 1) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // Advanced only on success; showError leaves page unchanged, so the same page is requested
        // again.
        page++;
    }

    @Override
    public void showError(int code, String msg) {
        if (page == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // a hidden tab does not keep playing
        if (!visible) {
            // GSYVideoManager.onPause pauses the player it manages when the tab is hidden.
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Styling needs a live activity and the viewStatus found in initViews; otherwise it is
        // skipped.
        if (getActivity() == null || getActivity().isFinishing() || viewStatus == null) {
            return;
        }
        ImmersionBar.with(this).statusBarView(viewStatus).statusBarDarkFont(false, 0.2f).init();
    }
}
