/*
 * Shows the album watch history as a single list without paging and opens an album's detail screen
 * on tap. initViews turns off both pull-to-refresh and load-more, so the only request comes from
 * initData through reloadFirstPage. The presenter answers through onWatchRecordsLoaded, which
 * either fills the list or shows the empty view, while failures leave the screen as it is.
 */
package com.yz.dsp.fragment;

import util.FastClickUtils;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.dsp.R;
import com.yz.dsp.activity.AlbumDetailAct;
import com.yz.dsp.bean.WatchRecordImgVideoBean;

import app.adapter.WatchRecordImageAdapter;

import app.contract.ViewContracts;

import java.util.List;

import app.presenter.WatchRecordVideoPresenter;

import app.image.BaseLazyFragment;

public class WatchRecordImageFg extends BaseLazyFragment implements ViewContracts.WatchRecordView {

    /**
     * Reset to 1 by reloadFirstPage but read nowhere in this class.
     */
    public int page = 1;
    @BindView(R.id.rv_data)
    public RecyclerView rvData;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    public WatchRecordImageAdapter adapter;
    public WatchRecordVideoPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fg_watch_record_image;
    }

    private void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestPage();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps arriving too quickly after the previous one are dropped, so one album does
                // not open twice.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                // The outer field is named explicitly because the parameter adapter hides it.
                WatchRecordImgVideoBean imgVideoBean = WatchRecordImageFg.this.adapter.getData().get(position);
                AlbumDetailAct.start(getContext(), imgVideoBean.getId(), imgVideoBean.getTitle());
            }
        });
    }

    private void initPresenter() {
        presenter = new WatchRecordVideoPresenter();
        presenter.attachView(this);
    }

    private void requestPage() {
        // Always requests type 1, the album records. The page field does not change the request.
        presenter.loadWatchRecords(1);
    }

    public static WatchRecordImageFg newInstance() {
        Bundle args = new Bundle();
        WatchRecordImageFg fragment = new WatchRecordImageFg();
        fragment.setArguments(args);
        return fragment;
    }

    private void reloadFirstPage() {
        page = 1;
        requestPage();
    }

    @Override
    public void initData() {
        reloadFirstPage();
    }

    @Override
    public void initViews() {
        // The presenter is created before initData's first request can reach requestPage.
        initPresenter();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        rvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WatchRecordImageAdapter();
        rvData.setAdapter(adapter);
        initListeners();
    }

    /**
     * With refresh and load-more both disabled there is no spinner to stop, so a failure leaves
     * the list unchanged.
     */
    @Override
    public void onWatchRecordsFailed(int code, String msg) {

    }

    @Override
    public void onWatchRecordsLoaded(List<WatchRecordImgVideoBean> list) {
        // A null or empty result shows the empty view without calling setList, so any items
        // already shown stay in place.
        if (!(list != null && list.size() > 0)) {
            adapter.setEmptyView(R.layout.layout_common_empty_view);
        } else {
            adapter.setList(list);
        }
    }
}
