/*
 * Shows a paged, pull-to-refresh recommendation list. RecommendPresenter fetches a page for
 * pageIndex and reports back through showRecommend or showError. pageIndex is the only paging
 * state: refresh resets it to 1, each delivered page increments it, and its value decides whether
 * a reply replaces the list or is appended. Image taps inside items open an album or a video
 * detail screen, and a header above the list invites the user to buy VIP or SVIP depending on
 * current membership.
 */
package com.yz.dsp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.adapter.RecommendMultiAdapter;
import app.image.BaseLazyFragment;
import app.image.UserSettings;
import app.presenter.RecommendPresenter;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.baselib.widget.CompatLinearLayoutManager;
import com.yz.dsp.R;
import com.yz.dsp.activity.AlbumDetailAct;
import com.yz.dsp.activity.PaySVIPActivity;
import com.yz.dsp.activity.PayVipActivity;
import com.yz.dsp.activity.VideoDetailAct;
import com.yz.dsp.bean.RecommendResponseBean;

import app.contract.ViewContracts;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class RecommendFg extends BaseLazyFragment implements ViewContracts.RecommendView {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    public RecommendMultiAdapter adapter;

    /**
     * Next page to request, starting at 1. Refresh sends 1 and a successful reply moves it to 2;
     * load-more then sends 2, appends the result and moves it to 3.
     */
    public int pageIndex;
    public RecommendPresenter presenter;

    public static RecommendFg newInstance() {
        Bundle args = new Bundle();
        RecommendFg fragment = new RecommendFg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        initPresenter();
        adapter = new RecommendMultiAdapter(null);
        recyclerView.setLayoutManager(new CompatLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Only these child IDs reach the child click listener below.
        adapter.addChildClickViewIds(R.id.iv_1, R.id.iv_2, R.id.iv_3);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // An album item opens its album from any of its three images. A video item reacts
                // only to iv_1 and passes 3 to the detail screen.
                RecommendResponseBean bean = (RecommendResponseBean) adapter.getData().get(position);
                int itemType = bean.getItemType();
                if (itemType == RecommendResponseBean.IMG) {
                    if (view.getId() == R.id.iv_1 ||
                            view.getId() == R.id.iv_2 ||
                            view.getId() == R.id.iv_3) {
                        AlbumDetailAct.start(requireContext(), bean.getDataId(),bean.getTitle());
                    }
                } else if (itemType == RecommendResponseBean.VIDEO) {
                    if (view.getId() == R.id.iv_1) {
                        VideoDetailAct.start(getActivity(), bean.getDataId(), 3);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 so showRecommend replaces the data;
                // load-more keeps the current pageIndex.
                pageIndex = 1;
                loadPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPage();
            }
        });
        pageIndex = 1;
        loadPage();
        View footView = View.inflate(getContext(), R.layout.view_vr_foot, null);
        TextView tvContent = footView.findViewById(R.id.tvContent);

        // The prompt text is picked once, from membership at the time the views are built, so it
        // stays the same after a purchase while this view lives.
        if (UserSettings.isVipActive()) {
            tvContent.setText("立即升级SVIP，即可享受更多大片！");
        } else if (UserSettings.isSvipActive()) {
            tvContent.setText("立即升级SVIP，即可享受更多大片！");
        } else {
            tvContent.setText("立即开通VIP，即可享受更多大片！");
        }


        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SVIP members get no action. A VIP member is sent to the SVIP page and anyone
                // else to the VIP page.
                if(!UserSettings.isSvipActive()){
                    if (UserSettings.isVipActive()) {
                        PaySVIPActivity.start(getContext());
                    } else {
                        PayVipActivity.startPayVip(getContext());
                    }
                }

            }
        });
        // Added as a header, so it sits above the first item.
        adapter.addHeaderView(footView);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_recommend;
    }

    @Override
    public void initData() {

    }

    private void initPresenter() {
        presenter = new RecommendPresenter();
        presenter.setHost(this);
    }

    private void loadPage() {
        presenter.loadRecommend(pageIndex);
    }

    @Override
    public void showRecommend(List<RecommendResponseBean> list) {
        // Ignores late replies once the host activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
            // An empty first page clears the list and shows the common empty view.
            if (list == null || list.size() == 0) {
                adapter.setNewData(null);
                adapter.setEmptyView(R.layout.layout_common_empty_view);
            } else {
                adapter.setNewData(list);
            }
        } else {
            // An empty later page ends load-more with no more data, yet pageIndex still advances
            // below.
            if (list == null || list.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                adapter.addData(list);
                refreshLayout.finishLoadMore(true);
            }
        }
        // Incremented after every delivered reply, empty or not.
        ++pageIndex;
    }

    /**
     * Errors only stop the refresh or load-more spinner. pageIndex is unchanged, so the next
     * load-more retries the same page.
     */
    @Override
    public void showError(int code, String message) {
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public boolean isLoadOnStart() {
        return true;
    }

    @Override
    public void loadData() {
        super.loadData();
    }

}
