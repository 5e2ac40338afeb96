/*
 * Shows a paged album list with pull-to-refresh and load-more, driven by AlbumListPresenter
 * through the AlbumListView callbacks. reload resets page to 1 and asks the presenter for it.
 * showAlbums replaces the list for page 1 or appends later pages, then advances page, while
 * showError only ends the pull. A footer offers a VIP or SVIP purchase depending on the user's
 * flags, and tapping an album opens its detail screen.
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
import com.yz.dsp.activity.AlbumDetailAct;
import com.yz.dsp.activity.PaySVIPActivity;
import com.yz.dsp.activity.PayVipActivity;
import com.yz.dsp.bean.AlbumListBean;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AlbumListAdapter;
import app.image.BaseLazyFragment;
import app.image.UserSettings;
import app.contract.ViewContracts;
import app.presenter.AlbumListPresenter;
import util.FastClickUtils;

public class AlbumFg extends BaseLazyFragment implements ViewContracts.AlbumListView {

    /**
     * page is the next page to request. showAlbums increments it after every response, and reload
     * puts it back to 1.
     */
    public int page = 1;

    public static AlbumFg newInstance() {
        Bundle bundle = new Bundle();
        AlbumFg fragment = new AlbumFg();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.rv_data)
    public RecyclerView rvData;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    public AlbumListAdapter adapter;
    public AlbumListPresenter presenter;

    @Override
    public boolean isLoadOnStart() {
        return true;
    }

    @Override
    public void initData() {
        reload();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_album;
    }

    @Override
    public void initViews() {
        adapter = new AlbumListAdapter();
        rvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvData.setAdapter(adapter);

        // setEnableLoadMore(false) is called before any data arrives; showAlbums calls it again with true or
        // false depending on the first page.
        refreshLayout.setEnableLoadMore(false);

        // initListeners registers a click listener on adapter, so adapter must be created above
        // before this call.
        initListeners();
        initPresenter();

        //VIP专区尾布局
        View footView = View.inflate(requireContext(), R.layout.view_vr_foot, null);
        TextView tvContent = footView.findViewById(R.id.tvContent);
        // A user with either flag gets the SVIP upgrade text and everyone else gets the VIP text.
        // The text is set once here, while the click handler below reads the flags again on every
        // tap.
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
    }

    private void initPresenter() {
        presenter = new AlbumListPresenter();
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
                // Taps for which isFastClick returns true are ignored.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                // AlbumFg.this is needed because the listener's parameter named adapter hides the
                // field.
                AlbumListBean data = AlbumFg.this.adapter.getData().get(position);
                AlbumDetailAct.start(getContext(), data.getId(), data.getTitle());
            }
        });
    }

    private void reload() {
        page = 1;
        loadPage();
    }

    private void loadPage() {
        // page is not changed here, so onLoadMore requests whatever page the last showAlbums
        // advanced to.
        presenter.loadAlbums(page);
    }

    @Override
    public void showAlbums(List<AlbumListBean> data) {
        if (page == 1) {
            // Clearing the list first means an empty page 1 leaves no old rows under the empty
            // view.
            adapter.setList(new ArrayList<>());
            refreshLayout.finishRefresh();
            if (data != null && data.size() > 0) {
                adapter.setList(data);
                refreshLayout.setEnableLoadMore(true);
            } else {
                adapter.setEmptyView(R.layout.layout_common_empty_view);
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // Later pages are appended; a null or empty page calls finishLoadMoreWithNoMoreData() instead.
            if (data != null && data.size() > 0) {
                refreshLayout.finishLoadMore();
                adapter.addData(data);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // page advances even after an empty result. For example, page 1 with 8 items shows 8 rows,
        // turns load-more on and sets page to 2, which onLoadMore then requests. An empty page 1
        // leaves page at 2 with load-more off until reload sets it back to 1.
        page++;
    }

    @Override
    public void showError(int code, String msg) {
        // page is not advanced on error, so the next refresh or load-more asks for the same page
        // again.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
    }

}
