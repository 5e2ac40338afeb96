/*
 * Shows two novel lists on one screen: a three-column recommend grid held in a header view, and a
 * vertical popular list below it. Both lists share one presenter. requestData sends one request
 * for each type, and showNovels hands each result to the matching adapter by its type value.
 * Loading runs on every onResume and on onReload, not in initData. A tap on an item in either list
 * opens the reader with that novel's id, read chapter and total chapter counts.
 */
package com.yz.dsp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.XsPopularAdapter;
import app.adapter.XsRecommendAdapter;
import app.image.BaseLazyFragment;
import util.FastClickUtils;
import app.contract.ViewContracts;
import decoration.GridSpacingItemDecoration;
import app.presenter.NovelListPresenter;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.dsp.R;
import com.yz.dsp.activity.NovelReaderAct;
import com.yz.dsp.bean.XsBean;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import com.blankj.utilcode.util.SizeUtils;

public class XsFg extends BaseLazyFragment implements ViewContracts.XsView {
    /**
     * These values match the arguments passed to loadNovels and the checks in showNovels.
     */
    public static final int TYPE_POPULAR = 2;
    public static final int TYPE_RECOMMEND = 1;
    public View headerView;
    public NovelListPresenter presenter;
    public XsPopularAdapter popularAdapter;
    public XsRecommendAdapter recommendAdapter;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_popular)
    public RecyclerView rvPopular;

    /**
     * Not bound by ButterKnife; this and the two text views are looked up in the inflated header
     * view inside initRecommend.
     */
    public RecyclerView rvRecommend;
    @BindView(R.id.view_status)
    public View viewStatus;

    public TextView tvRecommend;
    public TextView tvPopular;

    /**
     * Needs headerView to be inflated already; initViews inflates it just before calling this.
     */
    private void initRecommend() {
        this.tvRecommend = this.headerView.findViewById(R.id.tv_recommend);
        this.rvRecommend = this.headerView.findViewById(R.id.rv_recommend);
        this.tvPopular = this.headerView.findViewById(R.id.tv_popular);
        this.recommendAdapter = new XsRecommendAdapter();
        this.rvRecommend.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Three columns, with a 15 dp gap turned into pixels for the current screen density.
        this.rvRecommend.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(15.0F), false));
        this.rvRecommend.setAdapter(this.recommendAdapter);
        this.recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                // The listener's adapter is typed with wildcards, so the item is cast back to
                // XsBean; position indexes the adapter's data list.
                XsBean xsBean = (XsBean) adapter.getData().get(position);
                NovelReaderAct.start(XsFg.this.getActivity(), xsBean.getId(), xsBean.getReadChapterNumber(), xsBean.getTotalChapterNumber());
            }
        });
    }

    private void initPresenter() {
        this.presenter = new NovelListPresenter();
        this.presenter.attachView(this);
    }

    private void requestData() {
        // There are two independent requests. Each result is routed by its type in
        // showNovels, so the order they come back in does not matter.
        this.presenter.loadNovels(TYPE_RECOMMEND);
        this.presenter.loadNovels(TYPE_POPULAR);
    }

    public static XsFg newInstance() {
        Bundle args = new Bundle();
        XsFg fragment = new XsFg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // The presenter is attached first so that the requests from onResume or onReload find it
        // ready.
        initPresenter();
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setEnableLoadMore(false);
        this.popularAdapter = new XsPopularAdapter();
        this.rvPopular.setLayoutManager(new LinearLayoutManager(getContext()));
        this.rvPopular.setAdapter(this.popularAdapter);
        this.popularAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                XsBean xsBean = (XsBean) adapter.getData().get(position);
                NovelReaderAct.start(XsFg.this.getActivity(), xsBean.getId(), xsBean.getReadChapterNumber(), xsBean.getTotalChapterNumber());
            }
        });
        // Keeps the header, and with it the recommend grid, on screen even while the popular list
        // is empty and its empty view is showing.
        this.popularAdapter.setHeaderWithEmptyEnable(true);
        this.headerView = getLayoutInflater().inflate(R.layout.layout_xs_header, null);
        // initRecommend runs before setHeaderView, so the header's grid is fully set up before the
        // adapter shows it.
        initRecommend();
        this.popularAdapter.setHeaderView(this.headerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_xs;
    }

    /**
     * Left empty: both lists are requested from onResume and onReload instead.
     */
    @Override
    public void initData() {
    }

    @Override
    public boolean isLoadOnStart() {
        return true;
    }

    @Override
    public void onReload() {
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are requested again on every resume, so returning from the reader or another
        // screen reloads them.
        requestData();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Skips the status bar setup when the fragment has no live activity or the status view is
        // not bound yet.
        if (getActivity() == null || getActivity().isFinishing() || this.viewStatus == null) {
            return;
        }
        ImmersionBar.with(this).statusBarView(this.viewStatus).statusBarColor(R.color.white).autoDarkModeEnable(true, 0.0f).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void showError(int code, String msg, int type) {
    }

    @Override
    public void showNovels(List<XsBean> list, int type) {
        // A null list, or a result that arrives after the activity is gone or finishing, is
        // dropped and leaves the current rows as they are.
        if (getActivity() == null || getActivity().isFinishing() || list == null) {
            return;
        }
        // For example, type 1 replaces the recommend grid's data and type 2 replaces the popular
        // list's data; any other type is ignored.
        if (type == TYPE_RECOMMEND) {
            this.recommendAdapter.setNewInstance(list);
        } else if (type == TYPE_POPULAR) {
            this.popularAdapter.setNewInstance(list);
        }
    }
}
