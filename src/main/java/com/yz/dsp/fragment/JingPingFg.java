/*
 * Shows a paged list of JingpingListBean.JingPing items in the fg_album layout, driven by
 * JingpingPresenter through the JingpingView callbacks. reload sets page to 1 and requests it.
 * showJingping replaces the list on page 1 or appends on later pages, then uses the page size to
 * decide whether more can be loaded. A footer offers a VIP or SVIP purchase based on the user's
 * flags.
 */
package com.yz.dsp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.yz.dsp.activity.PaySVIPActivity;
import com.yz.dsp.activity.PayVipActivity;
import com.yz.dsp.bean.JingpingListBean;

import java.util.List;

import app.adapter.JingPinAdapter;
import app.image.BaseLazyFragment;
import app.image.UserSettings;
import app.contract.ViewContracts;
import app.presenter.JingpingPresenter;
import util.FastClickUtils;

public class JingPingFg extends BaseLazyFragment implements ViewContracts.JingpingView {

    /**
     * page is the page to request next, and showJingping advances it only after a full page.
     */
    public int page = 1;

    public static JingPingFg newInstance() {
        Bundle bundle = new Bundle();
        JingPingFg fragment = new JingPingFg();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.rv_data)
    public RecyclerView rvData;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    public JingPinAdapter adapter;
    public JingpingPresenter presenter;

    @Override
    public void initData() {
        reload();
    }

    @Override
    public int getLayoutId() {
        // AlbumFg uses this same layout, so it must contain the view_status, rv_data and
        // refresh_layout ids bound here.
        return R.layout.fg_album;
    }

    @Override
    public void initViews() {
        adapter = new JingPinAdapter();
        rvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvData.setAdapter(adapter);
        // Load-more stays off until showJingping sees a full page.
        refreshLayout.setEnableLoadMore(false);

        //VIP专区尾布局
        View footView = View.inflate(requireContext(), R.layout.view_vr_foot, null);
        TextView tvContent = footView.findViewById(R.id.tvContent);
        // Either membership flag gets the SVIP upgrade text, otherwise the VIP text. The text is
        // fixed here, while the click handler rereads the flags on each tap.
        if (UserSettings.isVipActive()) {
            tvContent.setText("立即升级SVIP，即可享受更多大片！");
        } else {
            if (UserSettings.isSvipActive()) {
                tvContent.setText("立即升级SVIP，即可享受更多大片！");
            } else {
                tvContent.setText("立即开通VIP，即可享受更多大片！");
            }
        }


        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An SVIP user gets no action, a VIP user goes to the SVIP purchase, and anyone
                // else goes to the VIP purchase.
                if (!UserSettings.isSvipActive()) {
                    if (UserSettings.isVipActive()) {
                        PaySVIPActivity.start(requireContext());
                    } else {
                        PayVipActivity.startPayVip(requireContext());
                    }
                }
            }
        });
        adapter.setFooterView(footView);

        // Both calls come after adapter is created above, because initListeners registers a click
        // listener on it.
        initListeners();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new JingpingPresenter();
        presenter.attachView(this);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reload();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPage();
            }
        });
        //列表点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
            }
        });
    }

    private void reload() {
        page = 1;
        loadPage();
    }

    private void loadPage() {
        // page is not changed here, so onLoadMore requests the page that showJingping last
        // advanced to.
        presenter.loadJingping(page);
    }

    @Override
    public void showJingping(List<JingpingListBean.JingPing> data) {
        if (page == 1) {
            refreshLayout.finishRefresh();
            adapter.setList(data);
            adapter.notifyDataSetChanged();
            // A null or empty first page shows the shared empty view, and load-more is then turned
            // off below.
            if (data == null || data.size() <= 0) {
                adapter.setEmptyView(R.layout.layout_common_empty_view);
            }
        } else {
            refreshLayout.finishLoadMore();
            adapter.addData(data);
            adapter.notifyDataSetChanged();
        }
        // Treats 20 as a full page. If page 1 returns 20 items, the next request is page 2; with
        // 19 items, page stays at 1 and setEnableLoadMore(false) is called.
        if (data != null && data.size() >= 20) {
            page++;
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void showError(int code, String msg) {
        // The observer has shown the message; the pull ends as failed.
        if (page == 1) {
            // page is left as it is on error, so the next pull asks for the same page again.
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
    }
}
