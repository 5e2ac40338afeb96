/*
 * Shows the user's watched videos in one list and opens the detail screen for a tapped entry.
 * initViews builds the presenter, the adapter and the listeners. initData asks the presenter for
 * records of type 2, and the presenter answers through onWatchRecordsLoaded or
 * onWatchRecordsFailed. A non-empty result replaces the whole list; a null or empty one shows the
 * shared empty layout instead.
 */
package com.yz.dsp.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WatchRecordVideoAdapter;
import app.image.BaseLazyFragment;
import util.FastClickUtils;
import app.contract.ViewContracts;
import app.presenter.WatchRecordVideoPresenter;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.dsp.R;
import com.yz.dsp.activity.VideoDetailAct;
import com.yz.dsp.bean.WatchRecordImgVideoBean;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class WatchRecordVideoFg extends BaseLazyFragment implements ViewContracts.WatchRecordView {
    public WatchRecordVideoAdapter adapter;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_data)
    public RecyclerView rvData;
    /**
     * Created in initViews and attached to this fragment, so the presenter's results come back
     * through the two WatchRecordView callbacks below.
     */
    public WatchRecordVideoPresenter presenter;
    public int page = 1;

    private void initListeners() {
        // onRefresh reloads from page 1 and onLoadMore requests again; both go through
        // requestList().
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                WatchRecordVideoFg.this.reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                WatchRecordVideoFg.this.requestList();
            }
        });
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap that comes too soon after the previous one is dropped, so a double tap
                // opens only one detail screen.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                // position indexes the adapter's getData() list.
                WatchRecordImgVideoBean item = WatchRecordVideoFg.this.adapter.getData().get(position);
                VideoDetailAct.start(WatchRecordVideoFg.this.getContext(), item.getId(), 1);
            }
        });
    }

    private void initPresenter() {
        this.presenter = new WatchRecordVideoPresenter();
        this.presenter.attachView(this);
    }

    private void requestList() {
        // Type 2 is sent on every request, both for reloads and for onLoadMore.
        this.presenter.loadWatchRecords(2);
    }

    /**
     * The arguments bundle is empty; the fragment needs nothing passed in to work.
     */
    public static WatchRecordVideoFg newInstance() {
        Bundle args = new Bundle();
        WatchRecordVideoFg fragment = new WatchRecordVideoFg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * page is reset to 1 before the request; this path serves the first load and onRefresh.
     */
    private void reloadFirstPage() {
        this.page = 1;
        requestList();
    }

    @Override
    public void initData() {
        reloadFirstPage();
    }

    @Override
    public void initViews() {
        // The presenter must exist before any listener or initData call can reach requestList, or
        // loadWatchRecords would run on a null field.
        initPresenter();
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setEnableRefresh(false);
        this.rvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created before initListeners, because that method registers the item
        // click listener on this.adapter and would hit null otherwise.
        this.adapter = new WatchRecordVideoAdapter();
        this.rvData.setAdapter(this.adapter);
        initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_watch_record_video;
    }

    @Override
    public void onWatchRecordsLoaded(List<WatchRecordImgVideoBean> dataBeans) {
        // For example, a list of three beans replaces all current rows with those three, while
        // null or an empty list leaves the existing rows alone and only sets the empty layout.
        if (dataBeans != null && dataBeans.size() > 0) {
            this.adapter.setList(dataBeans);
        } else {
            this.adapter.setEmptyView(R.layout.layout_common_empty_view);
        }
    }

    @Override
    public void onWatchRecordsFailed(int code, String msg) {
    }
}
