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
import common.FastClickUtils;
import contract.ViewContracts;
import decoration.GridSpacingItemDecoration;
import app.presenter.NovelListPresenter;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.dsp.R;
import com.yz.dsp.activity.NovelReaderAct;
import com.yz.dsp.bean.XsBean;

import g9.h_2;

import java.util.List;

import util.DensityUtils;

/**
 * Novel screen: a popular list whose header holds a 3-column recommend grid. Both are filled by
 * NovelListPresenter, type 1 for recommend and type 2 for popular.
 */
public class XsFg extends BaseLazyFragment implements ViewContracts.XsView {
    /**
     * These values match the arguments passed to loadNovels and the checks in onNovelListLoaded.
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

    public RecyclerView rvRecommend;
    @BindView(R.id.view_status)
    public View viewStatus;

    public TextView tvRecommend;
    public TextView tvPopular;

    private void initRecommend() {
        // headerView must already be inflated; every lookup here searches the header, not the
        // fragment's own view.
        this.tvRecommend = (TextView) this.headerView.findViewById(R.id.tv_recommend);
        this.rvRecommend = (RecyclerView) this.headerView.findViewById(R.id.rv_recommend);
        this.tvPopular = (TextView) this.headerView.findViewById(R.id.tv_popular);
        this.recommendAdapter = new XsRecommendAdapter();
        this.rvRecommend.setLayoutManager(new GridLayoutManager(M(), 3));
        // The column count 3 must match the grid's span count above; the 15dp spacing is converted
        // to pixels.
        this.rvRecommend.n(new GridSpacingItemDecoration(3, DensityUtils.dp2px(15.0F), false));
        this.rvRecommend.setAdapter(this.recommendAdapter);
        this.recommendAdapter.u1(new a6.f_2() {
            @Override
            public void a(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                XsBean xsBean = (XsBean) adapter.J().get(position);
                NovelReaderAct.start(XsFg.this.B(), xsBean.getId(), xsBean.getReadChapterNumber(), xsBean.getTotalChapterNumber());
            }
        });
    }

    private void initPresenter() {
        NovelListPresenter novelListPresenter = new NovelListPresenter();
        this.presenter = novelListPresenter;
        novelListPresenter.attachView(this);
    }

    private void requestData() {
        // There are two independent requests. Each result is routed by its type in
        // onNovelListLoaded, so the order they come back in does not matter.
        this.presenter.loadNovels(1);
        this.presenter.loadNovels(2);
    }

    public static XsFg newInstance() {
        Bundle args = new Bundle();
        XsFg fragment = new XsFg();
        fragment.P2(args);
        return fragment;
    }

    @Override
    public void initViews() {
        initPresenter();
        this.refreshLayout.F(false);
        this.refreshLayout.w0(false);
        this.popularAdapter = new XsPopularAdapter();
        this.rvPopular.setLayoutManager(new LinearLayoutManager(M()));
        this.rvPopular.setAdapter(this.popularAdapter);
        this.popularAdapter.u1(new a6.f_2() {
            @Override
            public void a(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                XsBean xsBean = (XsBean) adapter.J().get(position);
                NovelReaderAct.start(XsFg.this.B(), xsBean.getId(), xsBean.getReadChapterNumber(), xsBean.getTotalChapterNumber());
            }
        });
        this.popularAdapter.k1(true);
        // The header is inflated without a parent and fully set up by initRecommend before it is
        // passed to popularAdapter.
        View header = r0().inflate(R.layout.layout_xs_header, null);
        this.headerView = header;
        initRecommend();
        this.popularAdapter.f1(this.headerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_xs;
    }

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
    public void V1() {
        super.V1();
        requestData();
    }

    @Override
    public void loadData() {
        View view;
        super.loadData();
        // Skips the status-bar view setup when the activity is gone or finishing, or when
        // viewStatus is not bound.
        if (B() == null || B().isFinishing() || (view = this.viewStatus) == null) {
            return;
        }
        h_2.e3(this).G2(view).g1(R.color.white).o(true, 0.0f).D2(true, 0.2f).P0();
    }

    @Override
    public void onNovelListFailed(int code, String msg, int type) {
    }

    @Override
    public void onNovelListLoaded(List<XsBean> list, int type) {
        // Results that arrive after the activity is finishing, or a null list, are dropped. Types
        // other than 1 and 2 are ignored.
        if (B() == null || B().isFinishing() || list == null) {
            return;
        }
        if (type == 1) {
            this.recommendAdapter.o1(list);
        } else if (type == 2) {
            this.popularAdapter.o1(list);
        }
    }
}
