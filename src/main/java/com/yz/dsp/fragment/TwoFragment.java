/*
 * Hosts four child fragments in a swipeable pager with a tab strip above it. initViews fills the
 * fragment list first, then builds the pager adapter over that list and titles, then the
 * indicator, whose adapter takes its count from the same list and its labels from titles. Tab
 * strip and pager stay in step both ways: ViewPagerHelper forwards pager scrolls to the indicator,
 * a page-change listener pushes selections to it, and tapping a title sets the pager's item.
 * loadData styles the status bar once the lazy load runs.
 */
package com.yz.dsp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.yz.baselib.widget.CompatViewPager;
import com.yz.dsp.R;

import app.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import app.image.BaseLazyFragment;

public class TwoFragment extends BaseLazyFragment {


    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.main_vp)
    public CompatViewPager main_vp;
    @BindView(R.id.main_magic_indicator)
    public MagicIndicator main_magic_indicator;
    public TabPagerAdapter pagerAdapter;
    /**
     * Must line up index by index with fragments: getTitleView reads titles.get(index) for every
     * index below fragments.size(), so a shorter list would throw IndexOutOfBoundsException.
     */
    public List<String> titles = Arrays.asList("同城约炮", "精品", "推荐", "写真");
    public List<BaseLazyFragment> fragments = new ArrayList<>();

    /**
     * The order of these adds fixes the tab order and the index each title label belongs to.
     */
    private void initFragments() {
        fragments.add(TcypFg.newInstance());
        fragments.add(JingPingFg.newInstance());
        fragments.add(RecommendFg.newInstance());
        fragments.add(AlbumFg.newInstance());
    }

    private void initMagicIndicator() {
        main_magic_indicator.setBackgroundColor(getActivity().getColor(R.color.color_28293f));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                // Inflated with a null parent, so the root's XML layout params are not applied;
                // setContentView then places it inside the title view.
                View root = LayoutInflater.from(context).inflate(R.layout.main_pager_title_layout_2, null);
                TextView title = root.findViewById(R.id.title_text);
                View line = root.findViewById(R.id.view_line);
                commonPagerTitleView.setContentView(root);
                title.setText(titles.get(index));

                // the selected tab is highlighted and underlined
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        title.setTextColor(TwoFragment.this.getResources().getColor(R.color.color_e96ba1));
                        line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        title.setTextColor(TwoFragment.this.getResources().getColor(R.color.white));
                        line.setVisibility(View.INVISIBLE);
                    }

                    // The scroll-progress callbacks stay empty, so colors and the underline switch
                    // only when selection completes, not gradually during a swipe.
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // A tap jumps straight to page index without the swipe animation.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        main_vp.setCurrentItem(index, false);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no sliding indicator; each title's own view_line serves as
                // the underline instead.
                return null;
            }
        });
        main_magic_indicator.setNavigator(commonNavigator);
        // After binding, the pager's scroll and selection events reach the indicator, so it
        // follows swipes as well as taps.
        ViewPagerHelper.bind(main_magic_indicator, main_vp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_two;
    }

    @Override
    public boolean isLoadOnStart() {
        return true;
    }

    @Override
    public void initData() {

    }

    public static TwoFragment newInstance() {
        Bundle args = new Bundle();
        TwoFragment fragment = new TwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViewPager() {
        // Swiping is switched off while the adapter is installed and switched back on right after,
        // so the pager ends up swipeable.
        main_vp.setCanScroll(false);
        // A limit equal to the fragment count (4 pages, limit 4) keeps every page's fragment alive
        // once created, so switching tabs does not rebuild them.
        main_vp.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        main_vp.setAdapter(pagerAdapter);
        main_vp.setCanScroll(true);
        main_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selection is also pushed to the indicator directly, besides the binding made in
                // initMagicIndicator.
                main_magic_indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initViews() {
        // Order matters: fragments must be filled before the pager adapter and the navigator read
        // its size.
        initFragments();
        initViewPager();
        initMagicIndicator();

    }

    @Override
    public void loadData() {
        // Runs the base lazy-load step before the status-bar styling below.
        super.loadData();
        // Styling stops when getActivity() is null or finishing or the status view is not bound.
        if (getActivity() == null || getActivity().isFinishing() || viewStatus == null) {
            return;
        }
        // Colors the placeholder status view white and asks for light status-bar icons; the 0.2
        // alpha is ImmersionBar's fallback tint for devices that cannot switch the icon color.
        ImmersionBar.with(this).statusBarView(viewStatus).statusBarColor(R.color.white).autoDarkModeEnable(true, 0.0F).statusBarDarkFont(false, 0.2F).init();

    }

}
