/*
 * Two-column grid of movies for one category, with category tabs, pull-to-refresh and paged
 * loading. initViews reads the starting category id from the launch Intent (26 if absent). It then
 * fetches the tab list and the first page, and adds a membership footer. Tab selection and refresh
 * reset pageNumber and reload, while load-more keeps it. Every loadMovies request reads the shared
 * categoryId and pageNumber, and its result goes to onMoviesLoaded or onLoadFailed. Tapping an
 * item opens VideoDetailAct with that movie's id.
 */
package com.yz.dsp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.dsp.R;
import com.yz.dsp.bean.ThreeCategoryBean;
import com.yz.dsp.bean.ThreeHomeBean;

import app.adapter.ThreeHomeAdapter;
import app.image.UserSettings;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.gyf.immersionbar.ImmersionBar;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiManager;
import app.api.ApiService;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import dd.CategoryTabEntity;

import app.transformer.ViewTransformer;

public class ThreeActivity extends BaseActivity{

    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tab_layout)
    public CommonTabLayout commonTabLayout;

    /**
     * Created in initViews without data. setList and addData fill it from loadMovies results.
     */
    public ThreeHomeAdapter.MovieListAdapter adapter;

    /**
     * Null until getCategories succeeds. Tab positions are used as indexes into this list.
     */
    public List<ThreeCategoryBean> categories;

    /**
     * Defaults to 26, both here and when the Intent has no key_id extra.
     */
    public Integer categoryId = 26;
    /**
     * The page the next loadMovies call asks for. Refresh resets it to 1, and onMoviesLoaded
     * advances it after every successful load, empty ones included.
     */
    public Integer pageNumber = 1;

    /**
     * Pass the id of the category to show first. initViews reads it back under the same key_id.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, ThreeActivity.class);
        intent.putExtra("key_id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_three;
    }


    @Override
    public String getTitleText() {
        return "全部影视";
    }

    @Override
    public int getToolbarColor() {
        return R.color.color_28293f;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (!this.isFinishing() && viewStatus != null) {
            ImmersionBar.with(this)
                    .statusBarView(viewStatus)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Passing null starts the adapter empty until the first page arrives.
        adapter = new ThreeHomeAdapter.MovieListAdapter(null);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {

                // The cast to MovieBean holds because setList and addData only ever put MovieBean
                // items into this adapter.
                ThreeHomeBean.MovieBean movieBean = (ThreeHomeBean.MovieBean) adapter.getItem(position);
                VideoDetailAct.start(ThreeActivity.this, movieBean.getId(), 2);

            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again from page 1, which makes onMoviesLoaded replace the list
                // instead of appending to it.
                pageNumber = 1;
                loadMovies();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests pageNumber as the last successful load left it.
                loadMovies();
            }
        });
        // pageNumber and categoryId are set before setupTabs and loadMovies because both read
        // categoryId; setupTabs uses it to preselect the matching tab.
        pageNumber = 1;
        categoryId = getIntent().getIntExtra("key_id", 26);
        setupTabs();

        loadMovies();

        View view = View.inflate(this, R.layout.view_vr_foot, null);
        TextView tvContent = view.findViewById(R.id.tvContent);
        // The footer text follows the stored membership state: VIP and SVIP get the same upgrade
        // text, and everyone else gets the join text.
        if (UserSettings.isVipActive()) {
            tvContent.setText("立即升级SVIP，即可享受更多大片！");
        } else if (UserSettings.isSvipActive()) {
            tvContent.setText("立即升级SVIP，即可享受更多大片！");
        } else {
            tvContent.setText("立即开通VIP，即可享受更多大片！");
        }

        adapter.addFooterView(view);
    }

    private void setupTabs() {
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Until the category list arrives, a tab position cannot be mapped to a category,
                // so taps are ignored.
                if (categories != null) {
                    ThreeCategoryBean categoryBean = categories.get(position);
                    categoryId = categoryBean.getId();
                    // autoRefresh triggers onRefresh, which resets pageNumber and reloads using
                    // the new categoryId.
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        ApiManager.create(ApiService.class)
                .getCategories()
                .compose(new RemoteTransformer<>(this))
                .compose(new ViewTransformer<>(viewStatus))
                .subscribe(new ToastObserver<List<ThreeCategoryBean>>(this) {
                    @Override
                    public void onSuccess(List<ThreeCategoryBean> threeCategoryBeans) throws Exception {
                        categories = threeCategoryBeans;

                        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
                        for (int i = 0; i < threeCategoryBeans.size(); i++) {
                            ThreeCategoryBean categoryBean = threeCategoryBeans.get(i);
                            tabEntities.add(new CategoryTabEntity(categoryBean));
                        }
                        commonTabLayout.setTabData(tabEntities);
                        // Selects the tab whose id equals categoryId. Integer.equals compares
                        // values, so ids above the small boxed-integer cache still match. If no id
                        // matches, no tab is selected here.
                        for (int i = 0; i < threeCategoryBeans.size(); i++) {
                            if (categoryId.equals(threeCategoryBeans.get(i).getId())) {
                                commonTabLayout.setCurrentTab(i);
                            }
                        }
                    }

                    @Override
                    public void onBusinessError(ErrorException businessError) {
                        super.onBusinessError(businessError);
                    }
                });
    }

    /**
     * Requests page pageNumber of categoryId. Only onMoviesLoaded advances the counter, so after a
     * failure the same page is requested again.
     */
    private void loadMovies() {
        ApiManager.create(ApiService.class)
                .getMovieList(categoryId, pageNumber)
                .compose(new RemoteTransformer<>(this))
                .compose(new ViewTransformer<>(viewStatus))
                .subscribe(new ToastObserver<List<ThreeHomeBean.MovieBean>>(this) {
                    @Override
                    public void onSuccess(List<ThreeHomeBean.MovieBean> movieBeans) throws Exception {
                        onMoviesLoaded(movieBeans);
                    }

                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        // Code 0 is passed because onLoadFailed only looks at the page state.
                        onLoadFailed(0, e.getMessage());
                    }
                });
    }

    public void onMoviesLoaded(List<ThreeHomeBean.MovieBean> movies) {
        // Page 1 replaces the list, and later pages append to it. For example, after a refresh
        // page 1 loads and the counter becomes 2. The next load-more then asks for page 2; if that
        // page is empty, paging ends with no-more-data and the counter still moves to 3.
        if (pageNumber == 1) {
            // 第一页：刷新数据
            refreshLayout.finishRefresh();
            if (movies == null || movies.size() == 0) {
                // 显示空布局
                adapter.setList(null);
                // The empty view shows because the list is cleared as well, so an empty first page
                // displays the shared empty layout.
                adapter.setEmptyView(R.layout.layout_common_empty_view);
            } else {
                adapter.setList(movies);
            }
        } else {
            // 加载更多
            if (movies != null && movies.size() != 0) {
                adapter.addData(movies);
                refreshLayout.finishLoadMore(true);
            } else {
                // 没有更多数据，结束加载
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        pageNumber++;
    }



    /**
     * Ends whichever spinner is active, chosen by the same pageNumber == 1 test that
     * onMoviesLoaded uses. pageNumber is left unchanged.
     */
    public void onLoadFailed(int code, String message) {
        if (pageNumber == 1) {
            // 第一页加载失败，结束刷新状态
            refreshLayout.finishRefresh();
        } else {
            // 加载更多失败，结束加载更多状态
            refreshLayout.finishLoadMore(false);
        }
    }



    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public boolean useToolbar() {
        return true;
    }
}
