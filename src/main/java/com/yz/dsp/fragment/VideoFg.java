/*
 * Shows a paged, pull-to-refresh list of VR videos and gates playback behind membership and a
 * per-video coin price. The presenter, attached in initViews, loads a page and reports back
 * through onVideos or onError. An item tap checks membership, then the coin balance, then charges
 * through the API and opens the detail screen only when the charge succeeds; otherwise an
 * UpVipDialog offers a recharge or a membership purchase. The first successful response also adds
 * a footer promoting an upgrade.
 */
package com.yz.dsp.fragment;

import util.FastClickUtils;
import ad.StringUtils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.dsp.R;
import com.yz.dsp.activity.PaySVIPActivity;
import com.yz.dsp.activity.PayVipActivity;
import com.yz.dsp.activity.VideoDetailAct;
import com.yz.dsp.activity.VipRechargeAct;
import com.yz.dsp.activity.VipVrRechargeAct;
import com.yz.dsp.bean.VideoListBean;
import com.yz.dsp.bean.VrWatchBean;

import app.adapter.VideoListAdapter;

import app.contract.ViewContracts;

import java.util.ArrayList;
import java.util.List;

import app.presenter.VideoPresenter;

import util.ToastUtils;

import app.image.BaseLazyFragment;
import app.image.UserSettings;

import app.transformer.ViewTransformer;

import app.net.ApiManager;

import app.api.ApiService;

public class VideoFg extends BaseLazyFragment implements ViewContracts.VideoListView {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.rv_data)
    public RecyclerView rvData;

    /**
     * The 1-based number of the next page to request; onVideos and onError compare it with 1 to
     * decide whether a response ends a refresh or a load-more.
     */
    public int page = 1;

    public VideoListAdapter videoAdapter;
    public VideoPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fg_video;
    }

    @Override
    public boolean isLoadOnStart() {
        return true;
    }

    /**
     * Charges for watching video id; a business error shows a failure toast and then the
     * observer's own handling, and the detail screen is opened only in onSuccess.
     */
    private void payAndOpenVideo(final long id) {
        ApiManager.create(ApiService.class).payVrWatch(id)
                .compose(new RemoteTransformer<VrWatchBean>(requireContext()))
                .compose(new ViewTransformer<VrWatchBean>(viewStatus))
                .subscribe(new ToastObserver<VrWatchBean>(requireContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        ToastUtils.show("扣费失败");
                        super.onBusinessError(e);
                    }

                    @Override
                    public void onSuccess(VrWatchBean data) throws Exception {
                        VideoDetailAct.start(VideoFg.this.getActivity(), id, 4);
                    }
                });

    }

    private void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No reset here: onVideos already advanced page past the last page loaded, so this
                // asks for the next one.
                requestPage();
            }
        });

        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Repeated taps inside the throttle window are dropped, which also keeps a double
                // tap from starting two charges.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                if (UserSettings.isVipActive() || UserSettings.isSvipActive()) {
                    //vip
                    VideoListBean bean = videoAdapter.getData().get(position);
                    int price = bean.getPrice();
                    // watching a VR video costs VR coins
                    if (UserSettings.getVipCoinVrLeft() < price) {
                        new UpVipDialog.Builder(getContext())
                                .setTitle("VR币提示")
                                .setMessage("观看此VR视频，需消耗" + price + "VR币，您的VR币不足。")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setPositiveButton(StringUtils.convert(getString(R.string.chongzhi)) + "VR币", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        VipVrRechargeAct.startPayVrActivity(getContext());
                                    }
                                })
                                .show();
                        // Without this return the charge below would run despite the low balance.
                        return;
                    }
                    payAndOpenVideo(bean.getId());
                } else {
                    // Non-members get the membership dialog and never reach the price check.
                    new UpVipDialog.Builder(getContext())
                            .setTitle("VIP提示")
                            .setMessage("VR视频，仅限VIP会员观看")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("开通VIP", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    VipRechargeAct.startPayVipActivity(getContext());
                                }
                            })
                            .show();
                }
            }
        });
    }

    private void initPresenter() {
        presenter = new VideoPresenter();
        presenter.attachView(this);
    }

    private void requestPage() {
        presenter.loadVideos(page);
    }

    public static VideoFg newInstance() {
        Bundle args = new Bundle();
        VideoFg fragment = new VideoFg();
        fragment.setArguments(args);
        return fragment;
    }

    private void reloadFirstPage() {
        this.page = 1;
        requestPage();
    }

    @Override
    public void initData() {
        reloadFirstPage();
    }

    @Override
    public void initViews() {
        videoAdapter = new VideoListAdapter();
        rvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvData.setAdapter(videoAdapter);
        // Load-more stays off until a first page arrives with items, so an empty list cannot
        // trigger it.
        refreshLayout.setEnableLoadMore(false);
        initListeners();
        // The presenter must exist before reloadFirstPage runs, since requestPage calls it
        // directly.
        initPresenter();
    }

    @Override
    public void onError(int code, String msg) {
        // page is not advanced on error, so a retried load-more asks for the same page again.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onVideos(List<VideoListBean> list) {
        if (page == 1) {
            // The list is cleared before the result is checked, so an empty refresh leaves no
            // stale items behind the empty view.
            videoAdapter.setList(new ArrayList<VideoListBean>());
            refreshLayout.finishRefresh();
            if (list == null || list.size() <= 0) {
                videoAdapter.setEmptyView(R.layout.layout_common_empty_view);
                refreshLayout.setEnableLoadMore(false);
            } else {
                videoAdapter.setList(list);
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            if (list == null || list.size() <= 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
                videoAdapter.addData(list);
            }
        }

        // footer inviting the user to upgrade the membership
        if (!videoAdapter.hasFooterLayout()) {
            View footView = View.inflate(requireContext(), R.layout.view_vr_foot, null);
            TextView tvContent = footView.findViewById(R.id.tvContent);
            // VIP and SVIP members get the same text.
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
                    // Taps from SVIP members do nothing; VIP members go to the SVIP purchase,
                    // everyone else to the VIP purchase.
                    if (!UserSettings.isSvipActive()) {
                        if (UserSettings.isVipActive()) {
                            PaySVIPActivity.start(requireContext());
                        } else {
                            PayVipActivity.startPayVip(requireContext());
                        }
                    }
                }
            });
            videoAdapter.setFooterView(footView);
        }

        // Advanced after every response, empty ones included: a refresh sets page 1, its response
        // moves it to 2, and the next load-more asks for page 2.
        page++;
    }

    @Override
    public void loadData() {
        super.loadData();
        if (getActivity() == null || getActivity().isFinishing() || viewStatus == null) {
            return;
        }
        // fitsSystemWindows(false) lets content draw under the status bar, with viewStatus sized
        // by ImmersionBar to fill that space in the list's background color.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarView(viewStatus).statusBarColor(R.color.color_28293f).autoDarkModeEnable(true, 0.0F).statusBarDarkFont(false, 0.2F).init();
    }
}
