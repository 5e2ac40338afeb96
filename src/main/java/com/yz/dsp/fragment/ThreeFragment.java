/*
 * Builds a home tab from a banner, a four-column category grid, a vertical home list with a
 * membership upsell footer, VIP entry buttons and a popup holding up to three movie cards.
 * initViews starts three independent requests (banners, categories, home list) through ApiManager;
 * each passes through RemoteTransformer and ViewTransformer into a ToastObserver whose onSuccess
 * fills an adapter, bannerList or the popup. Becoming visible to the user triggers a separate ad
 * request that may open AdActivity. pageIndex records which page the next home-list result belongs
 * to and is advanced only by onDataLoaded. Video playback follows the fragment's pause and resume
 * through GSYVideoManager.
 */
package com.yz.dsp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.dsp.R;
import com.yz.dsp.activity.AdActivity;
import com.yz.dsp.activity.PaySVIPActivity;
import com.yz.dsp.activity.PayVipActivity;
import com.yz.dsp.activity.ThreeActivity;
import com.yz.dsp.activity.VideoDetailAct;
import com.yz.dsp.bean.AdInfoBean;
import com.yz.dsp.bean.ThreeBannerBean;
import com.yz.dsp.bean.ThreeCategoryBean;
import com.yz.dsp.bean.ThreeHomeBean;

import app.adapter.CategoryAdapter;
import app.adapter.ThreeHomeAdapter;

import app.image.BaseLazyFragment;
import app.image.ImageLoader;
import app.image.UserSettings;

import app.api.ApiService;

import app.net.ApiManager;

import app.transformer.ViewTransformer;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ThreeFragment extends BaseLazyFragment {

    @BindView(R.id.bgabanner)
    public BGABanner banner;


    @BindView(R.id.recycler_view_category)
    public RecyclerView recyclerViewCategory;


    @BindView(R.id.view_status)
    public View viewStatus;
    /**
     * Value 1 means the next home-list result is treated as a first page; onDataLoaded raises it
     * after every accepted result, and onLoadError reads it to choose which indicator to stop.
     */
    public int pageIndex;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Created in initViews before the first home-list request, and used by onDataLoaded to replace
     * or append rows.
     */
    public ThreeHomeAdapter adapter;
    @BindView(R.id.tvOpenVip)
    public TextView tvOpenVip;
    @BindView(R.id.tvTopAd)
    public TextView tvTopAd;
    @BindView(R.id.llVip)
    public View llVip;
    @BindView(R.id.ivUpVip)
    public ImageView ivUpVip;

    /**
     * Popup container that showMovies makes visible and ivClose hides again.
     */
    @BindView(R.id.dialog)
    public View dialog;
    @BindView(R.id.ivClose)
    public ImageView ivClose;

    @BindView(R.id.img1)
    public ImageView img1;
    @BindView(R.id.tvTitle1)
    public TextView tvTitle1;
    @BindView(R.id.tvDesc1)
    public TextView tvDesc1;

    @BindView(R.id.img2)
    public ImageView img2;
    @BindView(R.id.tvTitle2)
    public TextView tvTitle2;
    @BindView(R.id.tvDesc2)
    public TextView tvDesc2;


    @BindView(R.id.img3)
    public ImageView img3;
    @BindView(R.id.tvTitle3)
    public TextView tvTitle3;
    @BindView(R.id.tvDesc3)
    public TextView tvDesc3;



    /**
     * Stays null until the banner request succeeds; it is the same list handed to banner.setData,
     * so a banner position indexes it directly.
     */
    public List<ThreeBannerBean> bannerList=null;

    public static ThreeFragment newInstance() {
        Bundle args = new Bundle();
        ThreeFragment fragment = new ThreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        super.loadData();
        // Styling is skipped when getActivity() is null or finishing, or when viewStatus is not bound yet.
        if (getActivity() == null || getActivity().isFinishing() || viewStatus == null) {
            return;
        }
        // ImmersionBar uses viewStatus as the status bar placeholder, tints it white, and applies
        // the settings on init.
        ImmersionBar.with(this)
                .statusBarView(viewStatus)
                .statusBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.0F)
                .statusBarDarkFont(false, 0.2F)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_three;
    }

    @Override
    public boolean isLoadOnStart() {
        return true;
    }

    @Override
    public void initData() {
    }

    /**
     * Runs on every change to visible, so each time the tab is shown again another ad request is
     * sent.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            requestAd();
        }
    }

    /**
     * The AdActivity opens only when the returned bean reports isShow(); the bean travels to it as
     * the "bean" extra.
     */
    private void requestAd() {
        ApiManager.create(ApiService.class)
                .getAdInfo()
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(viewStatus))
                .subscribe(new ToastObserver<AdInfoBean>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                    }

                    @Override
                    public void onSuccess(AdInfoBean bean) throws Exception {
                        if (bean.isShow()) {
                            Intent intent = new Intent(ThreeFragment.this.getActivity(), AdActivity.class);
                            intent.putExtra("bean", bean);
                            ThreeFragment.this.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Banner and categories are set up first; the list adapter, its footer and the refresh
     * listener are configured before the first loadHomeList call so its result has somewhere to
     * go.
     */
    @Override
    public void initViews() {
        initBanner();
        initCategory();

        adapter = new ThreeHomeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(
                getContext(),
                LinearLayoutManager.VERTICAL,
                false));
        recyclerView.setAdapter(adapter);

        adapter.setFooterViewAsFlow(true);

        // The footer text depends on membership: VIP and SVIP users both get the SVIP upgrade
        // line, and everyone else gets the VIP prompt.
        View headView = View.inflate(requireContext(), R.layout.view_vr_foot, null);
        TextView textTitle = headView.findViewById(R.id.tvContent);
        if (UserSettings.isVipActive()) {
            textTitle.setText("立即升级SVIP，即可享受更多大片！");
        } else if (UserSettings.isSvipActive()) {
            textTitle.setText("立即升级SVIP，即可享受更多大片！");
        } else {
            textTitle.setText("立即开通VIP，即可享受更多大片！");
        }
        // The same routing is repeated for llVip and ivUpVip: SVIP users get no action, VIP users
        // go to PaySVIPActivity, and others go to PayVipActivity. Changing one copy means changing
        // all three.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserSettings.isSvipActive()) {
                    if (UserSettings.isVipActive()) {
                        PaySVIPActivity.start(ThreeFragment.this.requireContext());
                    } else {
                        PayVipActivity.startPayVip(ThreeFragment.this.requireContext());
                    }
                }
            }
        });


        adapter.setFooterView(headView);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull  BaseQuickAdapter adapter, @NonNull  View view, int position) {

            }
        });

        // With refresh and load-more both disabled the user cannot start the listener by gesture,
        // so the list is loaded by the direct call below.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Resetting to 1 makes onDataLoaded replace the rows instead of appending them.
                pageIndex = 1;
                loadHomeList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {

            }
        });

        // Ensures the initial result is handled as a first page.
        pageIndex = 1;


        loadHomeList();


        llVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserSettings.isSvipActive()) {
                    if (UserSettings.isVipActive()) {
                        PaySVIPActivity.start(ThreeFragment.this.requireContext());
                    } else {
                        PayVipActivity.startPayVip(ThreeFragment.this.requireContext());
                    }
                }
            }
        });
        ivUpVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserSettings.isSvipActive()) {
                    if (UserSettings.isVipActive()) {
                        PaySVIPActivity.start(ThreeFragment.this.requireContext());
                    } else {
                        PayVipActivity.startPayVip(ThreeFragment.this.requireContext());
                    }
                }
            }
        });
        // The VIP check comes first, so a user reporting both VIP and SVIP gets the SVIP upgrade
        // banner; all others get the VIP image and text.
        if (UserSettings.isVipActive()) {
            tvTopAd.setText("升级SVIP更多福利大片免费看");
            ivUpVip.setImageResource(R.mipmap.ic_ys_ad_3);
        } else if (UserSettings.isSvipActive()) {
            tvTopAd.setText("升级SVIP更多福利大片免费看");
            ivUpVip.setImageResource(R.mipmap.ic_ys_ad_3);
        } else {
            ivUpVip.setImageResource(R.mipmap.ic_ys_ad_2);
            tvTopAd.setText("开通VIP更多福利大片免费看！！！");
        }

    }

    /**
     * Forwarding pause and resume lets the shared player stop while this fragment is off screen
     * and continue when it returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    private void initBanner(){
        // Each banner page loads its model's URL into the ImageView with a gray placeholder,
        // centre crop and no fade animation.
        banner.setAdapter(new BGABanner.Adapter<ImageView, ThreeBannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable @org.jetbrains.annotations.Nullable ThreeBannerBean model, int position) {
               ImageLoader.withContext(ThreeFragment.this.getContext())
                        .load(model.getUrl())

                        .placeholder(R.color.gray7)
                        .centerCrop()
                        .dontAnimate()
                        .into(itemView);
            }
        });

        // Taps before the banner data arrives are ignored; afterwards the position maps straight
        // into bannerList and opens that item's source id.
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable @org.jetbrains.annotations.Nullable Object model, int position) {
                if(ThreeFragment.this.bannerList ==null) return;
                ThreeBannerBean bannerBean= ThreeFragment.this.bannerList.get(position);
                VideoDetailAct.start(ThreeFragment.this.getContext(),bannerBean.getSrcId(),2);
            }
        });



        // Auto-play is started before data exists; it takes effect once setData supplies pages.
        banner.startAutoPlay();
        ApiManager.create(ApiService.class)
                .getBanners(3)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<List<ThreeBannerBean>>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                    }

                    @Override
                    public void onSuccess(List<ThreeBannerBean> list) throws Exception {
                        list.toString();

                        // Stored before setData so a tap on any page can already resolve its
                        // position.
                        bannerList=list;

                        List<String> urls= new ArrayList<>();
                        for(int i=0;i<list.size();i++){
                            urls.add(list.get(i).getUrl());
                        }
                        //设置banner数据
                        banner.setData(list,null);

                    }
                });

    }

    /**
     * Categories are shown in four columns; a tap casts the item back to ThreeCategoryBean and
     * opens ThreeActivity with its id.
     */
    private void initCategory() {
        CategoryAdapter categoryAdapter = new CategoryAdapter();
        recyclerViewCategory.setLayoutManager(new GridLayoutManager(
                getContext(),
                4));
        recyclerViewCategory.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                ThreeCategoryBean bean = (ThreeCategoryBean) adapter.getItem(position);
                ThreeActivity.start(ThreeFragment.this.getContext(), bean.getId());

            }
        });

        ApiManager.create(ApiService.class)
                .getCategories()
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<List<ThreeCategoryBean>>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                    }

                    @Override
                    public void onSuccess(List<ThreeCategoryBean> list) throws Exception {
                        // addData appends to the adapter's current items rather than replacing
                        // them.
                        categoryAdapter.addData(list);

                    }
                });
    }

    /**
     * Both the initial load in initViews and onRefresh go through this method.
     */
    private void loadHomeList() {
        requestHomeList();

    }

    /**
     * A business error goes to onLoadError and a success to onDataLoaded; each reads the shared
     * pageIndex to decide how to finish.
     */
    private void requestHomeList() {


        ApiManager.create(ApiService.class)
                .getHomeList()
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<List<ThreeHomeBean>>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        ThreeFragment.this.onLoadError(0, e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<ThreeHomeBean> list) throws Exception {
                        ThreeFragment.this.onDataLoaded(list);

                    }
                });
    }

    /**
     * The arguments are not consulted; pageIndex 1 ends the refresh, otherwise load-more ends as
     * failed. pageIndex is not advanced, so a retry targets the same page.
     */
    public void onLoadError(int pageNum, String errorMsg) {
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    public void onDataLoaded(List<ThreeHomeBean> datas) {
        // Results that arrive once getActivity() is null or finishing are dropped, and pageIndex stays
        // unchanged.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // First pages replace the rows, later pages append, and an empty later page ends paging.
        // Example: pageIndex 1 with 5 items calls setNewInstance and pageIndex becomes 2; a
        // following empty result calls finishLoadMoreWithNoMoreData and pageIndex becomes 3.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
            // A null or empty first page clears the list and shows the shared empty layout.
            if (datas == null || datas.size() == 0) {
                adapter.setNewInstance(null);
                adapter.setEmptyView(R.layout.layout_common_empty_view);
            } else {
                adapter.setNewInstance(datas);
            }
        } else {
            if (datas == null || datas.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                adapter.addData(datas);
                refreshLayout.finishLoadMore(true);
            }
        }
        // Incremented even for empty results, so a later result is never treated as the first page
        // unless onRefresh resets it.
        pageIndex++;

        // The popup is filled from the movie list of the first home item only.
        if (datas != null && datas.size() > 0) {
            showMovies(datas.get(0).getList());
        }


    }



    /**
     * The same gray colour appears while loading and if loading fails.
     */
    private void loadCover(ImageView imageView, String url) {
        ImageLoader.withView(imageView)
                .load(url)
                .error(R.color.gray7)
                .placeholder(R.color.gray7)
                .into(imageView);
    }

    /**
     * Shows the popup, then fills card slots one to three from the first three movies; any further
     * movies are ignored, and with fewer than three the unused slots keep whatever they showed
     * before. Each listener captures its own movie, so a card opens that movie's id.
     */
    private void showMovies(List<ThreeHomeBean.MovieBean> datas) {
        dialog.setVisibility(View.VISIBLE);
        for (int i = 0; i < datas.size(); i++) {
            ThreeHomeBean.MovieBean movie = datas.get(i);
            if (i == 0) {
                loadCover(img1, movie.getCoverUrl());
                tvTitle1.setText(movie.getTitle());
                tvDesc1.setText(movie.getDescribe());
                img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoDetailAct.start(ThreeFragment.this.getContext(), movie.getId(), 2);
                    }
                });
            } else if (i == 1) {
                loadCover(img2, movie.getCoverUrl());
                tvTitle2.setText(movie.getTitle());
                tvDesc2.setText(movie.getDescribe());
                img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoDetailAct.start(ThreeFragment.this.getContext(), movie.getId(), 2);
                    }
                });
            } else if (i == 2) {
                loadCover(img3, movie.getCoverUrl());
                tvTitle3.setText(movie.getTitle());
                tvDesc3.setText(movie.getDescribe());
                img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoDetailAct.start(ThreeFragment.this.getContext(), movie.getId(), 2);
                    }
                });
            }

        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.setVisibility(View.GONE);
            }
        });
    }


}
