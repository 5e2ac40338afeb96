package com.yz.dsp.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.R;
import com.yz.dsp.bean.PayHistoryBean;

import app.adapter.PayHistoryAdapter;

import g.i0_2;

import g9.h_2;

import gd.ViewContracts;

import java.util.List;

import app.presenter.PayHistoryPresenter;

import ua.f_2;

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
     * Page to request next. It starts at 1 and only grows after a full page arrives.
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
        adapter.W0(emptyView);
        listHis.setAdapter(adapter);
        // f resets to page 1 before loading. l requests whatever page onPayHistoryLoaded last
        // advanced to.
        refreshLayout.r0(new xa.h_2() {
            @Override
            public void f(@i0_2 f_2 refreshlayout) {
                pageNumber = 1;
                presenter.loadPayHistory(pageNumber);
            }

            @Override
            public void l(@i0_2 f_2 refreshlayout) {
                presenter.loadPayHistory(pageNumber);
            }

        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPayHistoryError(int code, String msg) {

    }

    @Override
    public void onPayHistoryLoaded(List<PayHistoryBean> beans) {
        // Results for page 1 go through different adapter and refresh-layout calls than results
        // for later pages.
        if (pageNumber == 1) {
            refreshLayout.R();
            adapter.l1(beans);
        } else {
            refreshLayout.g();
            adapter.j(beans);
        }
        // 20 is treated as the page size. A batch of 20 moves pageNumber from 1 to 2 and passes
        // true, while a batch of 12 leaves it unchanged and passes false.
        if (beans.size() >= 20) {
            pageNumber++;
            refreshLayout.w0(true);
        } else {
            refreshLayout.w0(false);
        }
    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Skipped while the activity is finishing or when view_status is absent.
        if (!isFinishing()) {
            if (viewStatus != null)
                h_2.Y2(this).G2(viewStatus).g1(R.color.color_28293f).o(true, 0.0F).D2(false, 0.2F).P0();
        }
    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    public String getTitleText() {
        return StringUtils.convert(getString(R.string.chongzhi)) + "记录";
    }
}
