package com.yz.dsp.fragment;

import util.FastClickUtils;
import util.StringUtils;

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

import contract.ViewContracts;

import java.util.ArrayList;
import java.util.List;

import presenter.VideoPresenter;

import common.ToastUtils;

import app.image.BaseLazyFragment;
import app.image.UserSettings;

import rx.LoadingTransformer;

import http.ServiceFactory;

import api.VideoApi;

/**
 * Paged list of VR videos. Watching one needs VIP or SVIP plus enough VR coins.
 */
public class VideoFg extends BaseLazyFragment implements ViewContracts.VideoListView {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.rv_data)
    public RecyclerView rvData;

    /**
     * page is the next page to request. It is reset to 1 by reloadFirstPage and raised only in
     * onVideos. onVideos and onError use page == 1 to tell a refresh from a load-more.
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
     * VideoDetailAct opens only after the charge succeeds. On a business error the custom toast
     * shows before the default handling.
     */
    private void payAndOpenVideo(final long id) {
        ServiceFactory.create(VideoApi.class).payVrWatch(id)
                .v0(new RemoteTransformer<VrWatchBean>(E2()))
                .v0(new LoadingTransformer<VrWatchBean>(viewStatus))
                .f(new ToastObserver<VrWatchBean>(E2()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        ToastUtils.show("扣费失败");
                        super.onBusinessError(e);
                    }

                    @Override
                    public void onSuccess(VrWatchBean data) throws Exception {
                        VideoDetailAct.start(VideoFg.this.B(), id, 4);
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
                requestPage();
            }
        });

        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Repeat taps within the FastClickUtils window are ignored, so one burst of taps
                // cannot send the charge twice.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                // Only members reach the coin check. Everyone else gets the VIP dialog.
                if (UserSettings.isVip() || UserSettings.isSvip()) {
                    //vip
                    VideoListBean bean = videoAdapter.J().get(position);
                    int price = bean.getPrice();
                    // watching a VR video costs VR coins
                    if (UserSettings.getVrCoins() < price) {
                        new UpVipDialog.Builder(M())
                                .setTitle("VR币提示")
                                .setMessage("观看此VR视频，需消耗" + price + "VR币，您的VR币不足。")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setPositiveButton(StringUtils.toText(S0(R.string.chongzhi)) + "VR币", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        VipVrRechargeAct.startPayVrActivity(M());
                                    }
                                })
                                .show();
                        // Returning here means no charge request is sent when coins are short.
                        return;
                    }
                    payAndOpenVideo(bean.getId());
                } else {
                    new UpVipDialog.Builder(M())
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
                                    VipRechargeAct.startPayVipActivity(M());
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
        fragment.P2(args);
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
        rvData.setLayoutManager(new LinearLayoutManager(B()));
        rvData.setAdapter(videoAdapter);
        // Load-more stays off until onVideos gets a non-empty first page.
        refreshLayout.w0(false);
        initListeners();
        // The presenter must exist before requestPage runs.
        initPresenter();
    }

    /**
     * page is not advanced, so retrying asks for the same page again.
     */
    @Override
    public void onError(int code, String msg) {
        if (page == 1) {
            refreshLayout.R();
        } else {
            refreshLayout.g();
        }
    }

    @Override
    public void onVideos(List<VideoListBean> list) {
        if (page == 1) {
            // A first page clears the old items, so a refresh replaces the list instead of
            // appending to it.
            videoAdapter.l1(new ArrayList<VideoListBean>());
            refreshLayout.R();
            // An empty or null first page shows the empty view and keeps load-more off.
            if (list == null || list.size() <= 0) {
                videoAdapter.V0(R.layout.layout_common_empty_view);
                refreshLayout.w0(false);
            } else {
                videoAdapter.l1(list);
                refreshLayout.w0(true);
            }
        } else {
            if (list == null || list.size() <= 0) {
                refreshLayout.Q();
            } else {
                refreshLayout.g();
                videoAdapter.j(list);
            }
        }

        // footer inviting the user to upgrade the membership
        if (!videoAdapter.p0()) {
            View inflate = View.inflate(E2(), R.layout.view_vr_foot, null);
            TextView tvContent = inflate.findViewById(R.id.tvContent);
            // VIP and SVIP get the same text.
            if (UserSettings.isVip()) {
                tvContent.setText("立即升级SVIP，即可享受更多大片！");
            } else if (UserSettings.isSvip()) {
                tvContent.setText("立即升级SVIP，即可享受更多大片！");
            } else {
                tvContent.setText("立即开通VIP，即可享受更多大片！");
            }
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For SVIP a click does nothing. VIP goes to the SVIP purchase, and everyone
                    // else to the VIP purchase.
                    if (!UserSettings.isSvip()) {
                        if (UserSettings.isVip()) {
                            PaySVIPActivity.start(E2());
                        } else {
                            PayVipActivity.startPayVip(E2());
                        }
                    }
                }
            });
            videoAdapter.X0(inflate);
        }

        // page advances after every successful response, including an empty one.
        page++;
    }

    @Override
    public void loadData() {
        super.loadData();
        if (B() == null || B().isFinishing() || viewStatus == null) {
            return;
        }
        ImmersionBar.e3(this).P(false).G2(viewStatus).g1(R.color.color_28293f).o(true, 0.0F).D2(false, 0.2F).P0();
    }
}
