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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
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

import api.ApiService;

import net.ApiClient;

import transformer.ViewStatusTransformer;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Home tab built from several independent requests: a banner, a four-column category grid, a home
 * list with a membership header, and a three-slot movie dialog.
 */
public class ThreeFragment extends BaseLazyFragment {

    @BindView(R.id.bgabanner)
    public BGABanner banner;


    @BindView(R.id.recycler_view_category)
    public RecyclerView recyclerViewCategory;


    @BindView(R.id.view_status)
    public View viewStatus;
    /**
     * Page counter for the home list. At 1 the next result replaces the list; above 1 it is
     * appended. onDataLoaded raises it after every accepted result, so after the first load it is
     * 2.
     */
    public int pageIndex;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    public ThreeHomeAdapter adapter;
    @BindView(R.id.tvOpenVip)
    public TextView tvOpenVip;
    @BindView(R.id.tvTopAd)
    public TextView tvTopAd;
    @BindView(R.id.llVip)
    public View llVip;
    @BindView(R.id.ivUpVip)
    public ImageView ivUpVip;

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
     * Holds the banner data so a click position can be mapped back to its bean. It stays null
     * until the banner request succeeds.
     */
    public List<ThreeBannerBean> bannerList=null;

    public static ThreeFragment newInstance() {
        Bundle args = new Bundle();
        ThreeFragment fragment = new ThreeFragment();
        fragment.P2(args);
        return fragment;
    }

    @Override
    public void a() {
        super.a();
        // Styling is skipped when B() is null or finishing, or when viewStatus is not bound yet.
        if (B() == null || B().isFinishing() || viewStatus == null) {
            return;
        }
        g9.h_2.e3(this)
                .G2(viewStatus)
                .g1(R.color.white)
                .o(true, 0.0F)
                .D2(false, 0.2F)
                .P0();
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
     * The ad info is requested again every time this is called with true, so the ad screen can
     * open on each return to the tab.
     */
    @Override
    public void i3(boolean isVisibleToUser) {
        super.i3(isVisibleToUser);
        if (isVisibleToUser) {
            requestAd();
        }
    }

    /**
     * Unlike the other requests, this one hands viewStatus itself to ViewStatusTransformer.
     */
    private void requestAd() {
        ApiClient.createService(ApiService.class)
                .getAdInfo()
                .v0(new RemoteTransformer<>(M()))
                .v0(new ViewStatusTransformer<>(viewStatus))
                .f(new ToastObserver<AdInfoBean>(M()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                    }

                    @Override
                    public void onSuccess(AdInfoBean bean) throws Exception {
                        // AdActivity opens only when the server marks the ad as shown. The whole
                        // bean goes in the "bean" extra, so AdInfoBean has to stay a type putExtra
                        // accepts.
                        if (bean.isShow()) {
                            Intent intent = new Intent(ThreeFragment.this.B(), AdActivity.class);
                            intent.putExtra("bean", bean);
                            ThreeFragment.this.startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void initViews() {
        initBanner();
        initCategory();

        adapter = new ThreeHomeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(
                M(),
                LinearLayoutManager.VERTICAL,
                false));
        recyclerView.setAdapter(adapter);

        adapter.b1(true);

        // The footer layout serves as the list header, and its text depends on membership level.
        View headView = View.inflate(E2(), R.layout.view_vr_foot, null);
        TextView textTitle = headView.findViewById(R.id.tvContent);
        if (UserSettings.isVipActive()) {
            textTitle.setText("立即升级SVIP，即可享受更多大片！");
        } else if (UserSettings.isSvipActive()) {
            textTitle.setText("立即升级SVIP，即可享受更多大片！");
        } else {
            textTitle.setText("立即开通VIP，即可享受更多大片！");
        }
        // Tapping does nothing for SVIP members. VIP members go to the SVIP upgrade and everyone
        // else to the VIP purchase. llVip and ivUpVip repeat this rule, so change all three
        // together.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserSettings.isSvipActive()) {
                    if (UserSettings.isVipActive()) {
                        PaySVIPActivity.start2(ThreeFragment.this.E2());
                    } else {
                        PayVipActivity.startPayVip(ThreeFragment.this.E2());
                    }
                }
            }
        });


        adapter.X0(headView);
        adapter.q1(new a6.d_2() {
            @Override
            public void a(@NonNull  BaseQuickAdapter adapter, @NonNull  View view, int position) {

            }
        });

        refreshLayout.F(false);
        refreshLayout.w0(false);
        refreshLayout.r0(new xa.h_2() {
            @Override
            public void f(@NonNull ua.f_2 layout) {
                // A pull-to-refresh restarts at page 1 so the result replaces the list instead of
                // being appended.
                pageIndex = 1;
                loadData4();
            }

            @Override
            public void l(@NonNull ua.f_2 layout) {

            }
        });

        // Without this, the field's default of 0 would send the first result down the append
        // branch of onDataLoaded.
        pageIndex = 1;


        loadData4();


        llVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserSettings.isSvipActive()) {
                    if (UserSettings.isVipActive()) {
                        PaySVIPActivity.start2(ThreeFragment.this.E2());
                    } else {
                        PayVipActivity.startPayVip(ThreeFragment.this.E2());
                    }
                }
            }
        });
        ivUpVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserSettings.isSvipActive()) {
                    if (UserSettings.isVipActive()) {
                        PaySVIPActivity.start2(ThreeFragment.this.E2());
                    } else {
                        PayVipActivity.startPayVip(ThreeFragment.this.E2());
                    }
                }
            }
        });
        // The top banner text and icon follow the same membership split as the list header;
        // non-members see the VIP offer.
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

    @Override
    public void Q1() {
        super.Q1();
        cb.d_2.F();
    }

    @Override
    public void V1() {
        super.V1();
        cb.d_2.G();
    }

    private void initBanner(){
        banner.setAdapter(new BGABanner.Adapter<ImageView, ThreeBannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable @org.jetbrains.annotations.Nullable ThreeBannerBean model, int position) {
               ImageLoader.withContext(ThreeFragment.this.M())
                        .load(model.getUrl())

                        .D0(R.color.gray7)
                        .c()
                        .t()
                        .into(itemView);
            }
        });

        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable @org.jetbrains.annotations.Nullable Object model, int position) {
                // Clicks that arrive before the banner data are ignored.
                if(ThreeFragment.this.bannerList ==null) return;
                // position is used as an index into bannerList, which is why onSuccess stores
                // exactly the list it hands to the banner.
                ThreeBannerBean bannerBean= ThreeFragment.this.bannerList.get(position);
                VideoDetailAct.start(ThreeFragment.this.M(),bannerBean.getSrcId(),2);
            }
        });



        banner.G();
        ApiClient.createService(ApiService.class)
                .getBanners(3)
                .v0(new RemoteTransformer<>(M()))
                .v0(new ViewStatusTransformer<>(Z0()))
                .f(new ToastObserver<List<ThreeBannerBean>>(M()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                    }

                    @Override
                    public void onSuccess(List<ThreeBannerBean> list) throws Exception {
                        list.toString();

                        // This must be assigned in the same callback that hands the list to the
                        // banner, so click positions and the stored list match.
                        bannerList=list;

                        List<String> urls= new ArrayList<>();
                        for(int i=0;i<list.size();i++){
                            urls.add(list.get(i).getUrl());
                        }
                        //设置banner数据
                        banner.B(list,null);

                    }
                });

    }

    private void initCategory() {
        CategoryAdapter categoryAdapter = new CategoryAdapter();
        // Four columns per row.
        recyclerViewCategory.setLayoutManager(new GridLayoutManager(
                M(),
                4));
        recyclerViewCategory.setAdapter(categoryAdapter);
        categoryAdapter.u1(new a6.f_2() {
            @Override
            public void a(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // The item is cast to ThreeCategoryBean, so the adapter must hold only that type.
                ThreeCategoryBean bean = (ThreeCategoryBean) adapter.b0(position);
                ThreeActivity.start(ThreeFragment.this.M(), bean.getId());

            }
        });

        ApiClient.createService(ApiService.class)
                .getCategories()
                .v0(new RemoteTransformer<>(M()))
                .v0(new ViewStatusTransformer<>(Z0()))
                .f(new ToastObserver<List<ThreeCategoryBean>>(M()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                    }

                    @Override
                    public void onSuccess(List<ThreeCategoryBean> list) throws Exception {
                        categoryAdapter.j(list);

                    }
                });
    }

    private void loadData4() {
        requestHomeList();

    }

    private void requestHomeList() {


        ApiClient.createService(ApiService.class)
                .getHomeList()
                .v0(new RemoteTransformer<>(M()))
                .v0(new ViewStatusTransformer<>(Z0()))
                .f(new ToastObserver<List<ThreeHomeBean>>(M()) {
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
     * Chooses the indicator call by whether page 1 was being loaded. pageIndex is not advanced, so
     * the next result lands on the same page.
     */
    public void onLoadError(int pageNum, String errorMsg) {
        if (pageIndex == 1) {
            refreshLayout.R();
        } else {
            refreshLayout.M(false);
        }
    }

    public void onDataLoaded(List<ThreeHomeBean> datas) {
        // Results that arrive once B() is null or finishing are dropped, and pageIndex stays
        // unchanged.
        if (B() == null || B().isFinishing()) {
            return;
        }
        if (pageIndex == 1) {
            refreshLayout.R();
            // A null or empty first page shows the shared empty layout instead of a blank list.
            if (datas == null || datas.size() == 0) {
                adapter.V0(R.layout.layout_common_empty_view);
            } else {
                adapter.o1(datas);
            }
        } else {
            // On later pages, empty and non-empty results end with different indicator calls. Only
            // a non-empty result is appended.
            if (datas == null || datas.size() == 0) {
                refreshLayout.y();
            } else {
                adapter.j(datas);
                refreshLayout.M(true);
            }
        }
        // Advances after every accepted result, empty ones included. Two empty pages in a row move
        // it from 2 to 4.
        pageIndex++;

        // The dialog uses only the first home entry's movies. A null or empty result leaves the
        // dialog untouched.
        if (datas != null && datas.size() > 0) {
            showMovies(datas.get(0).getList());
        }


    }



    private void loadCover(ImageView imageView, String url) {
        ImageLoader.withView(imageView)
                .load(url)
                .y(R.color.gray7)
                .D0(R.color.gray7)
                .into(imageView);
    }

    /**
     * Fills at most three fixed slots from the first three movies and ignores the rest. Slots
     * beyond a shorter list keep their previous content, and the dialog becomes visible even for
     * an empty list.
     */
    private void showMovies(List<ThreeHomeBean.MovieBean> datas) {
        dialog.setVisibility(View.VISIBLE);
        for (int i = 0; i < datas.size(); i++) {
            ThreeHomeBean.MovieBean movie = datas.get(i);
            if (i == 0) {
                loadCover(img1, movie.getCoverUrl());
                tvTitle1.setText(movie.getTitle());
                tvDesc1.setText(movie.getDescribe());
                // movie is captured per iteration, so each slot's listener opens its own movie.
                img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoDetailAct.start(ThreeFragment.this.M(), movie.getId(), 2);
                    }
                });
            } else if (i == 1) {
                loadCover(img2, movie.getCoverUrl());
                tvTitle2.setText(movie.getTitle());
                tvDesc2.setText(movie.getDescribe());
                img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoDetailAct.start(ThreeFragment.this.M(), movie.getId(), 2);
                    }
                });
            } else if (i == 2) {
                loadCover(img3, movie.getCoverUrl());
                tvTitle3.setText(movie.getTitle());
                tvDesc3.setText(movie.getDescribe());
                img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoDetailAct.start(ThreeFragment.this.M(), movie.getId(), 2);
                    }
                });
            }

        }
        // Closing only hides the dialog; the next successful home load shows it again.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.setVisibility(View.GONE);
            }
        });
    }


}
