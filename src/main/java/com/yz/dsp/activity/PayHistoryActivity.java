/*
 * Lists PayHistoryBean records in pages, loading them through PayHistoryPresenter into a
 * PayHistoryAdapter inside a pull-to-refresh layout. pageNumber is the only paging state. Refresh
 * resets it to 1, and showPayHistory advances it after a full page. Both showPayHistory and
 * showError read it to decide whether an answer belongs to a refresh or to a load-more.
 */
package com.yz.dsp.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.R;
import com.yz.dsp.bean.PayHistoryBean;

import app.adapter.PayHistoryAdapter;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;

import app.contract.ViewContracts;

import java.util.List;

import app.presenter.PayHistoryPresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ad.StringUtils;

public class PayHistoryActivity extends BaseActivity implements ViewContracts.PayHistoryView {
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.listHis)
    public RecyclerView listHis;
    public PayHistoryPresenter presenter;
    public PayHistoryAdapter adapter = new PayHistoryAdapter();
    /**
     * Next page to request; pages are numbered from 1.
     */
    public int pageNumber = 1;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pay_history;
    }

    @Override
    public void initViews() {
        presenter = new PayHistoryPresenter();
        presenter.attachView(this);
        presenter.loadPayHistory(pageNumber);
        View emptyView = View.inflate(this, R.layout.layout_common_empty_view, null);
        // The empty view appears whenever the list has no rows, including when page 1 comes back
        // with none.
        adapter.setEmptyView(emptyView);
        listHis.setAdapter(adapter);
        // onRefresh resets to page 1 before loading. onLoadMore requests whatever page
        // showPayHistory last advanced to.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNumber = 1;
                presenter.loadPayHistory(pageNumber);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                presenter.loadPayHistory(pageNumber);
            }

        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void showError(int code, String msg) {
        // The observer has shown the message; the pull ends as failed.
        if (pageNumber == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void showPayHistory(List<PayHistoryBean> beans) {
        // beans must not be null because its size is read below; page 1 replaces the whole list,
        // and later pages append to it.
        if (pageNumber == 1) {
            refreshLayout.finishRefresh();
            adapter.setList(beans);
        } else {
            refreshLayout.finishLoadMore();
            adapter.addData(beans);
        }
        // A page of 20 or more rows means more may follow: page 1 with 20 rows moves pageNumber to
        // 2 and keeps load-more on, while page 2 with 7 rows leaves it at 2 and turns load-more
        // off.
        if (beans.size() >= 20) {
            pageNumber++;
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (!isFinishing()) {
            if (viewStatus != null)
                ImmersionBar.with(this).statusBarView(viewStatus).statusBarColor(R.color.color_28293f).autoDarkModeEnable(true, 0.0F).statusBarDarkFont(false, 0.2F).init();
        }
    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    public String getTitleText() {
        // The title is the converted string resource with a fixed suffix appended.
        return StringUtils.convert(getString(R.string.chongzhi)) + "记录";
    }
}
