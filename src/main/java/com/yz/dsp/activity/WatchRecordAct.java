/*
 * Shows a two-tab screen in which a MagicIndicator tab strip and a ViewPager stay in step, each
 * page being a lazily loaded fragment. initViews builds the titles and fragments, then the
 * indicator, then the pager. That order matters because the indicator adapter and the pager
 * adapter both read the shared titles and fragments lists. The lists are paired by index, so they
 * must keep the same length. startWatchRecordAct opens the screen from any Context.
 */
package com.yz.dsp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.R;
import com.yz.dsp.fragment.WatchRecordImageFg;
import com.yz.dsp.fragment.WatchRecordVideoFg;

import app.image.BaseLazyFragment;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class WatchRecordAct extends BaseActivity {


    /**
     * These three views are filled by WatchRecordAct_ViewBinding, not assigned in this class.
     */
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.indicator)
    public MagicIndicator indicator;
    @BindView(R.id.vp_data)
    public ViewPager vpData;

    /**
     * titles.get(i) labels fragments.get(i); the navigator adapter and the pager adapter read
     * these same list objects.
     */
    public List<String> titles;
    public List<BaseLazyFragment> fragments;
    public WatchRecordPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_watch_record;
    }

    @Override
    public void initViews() {
        // Must run before the other two calls, which read titles and fragments.
        initTitlesAndFragments();
        initIndicator();
        initViewPager();

    }

    private void initTitlesAndFragments(){
        titles = new ArrayList<>();
        // Tab 0 pairs with the video fragment and tab 1 with the image fragment, by insertion
        // order.
        titles.add("视频");
        titles.add("图集");

        fragments = new ArrayList<>();
        fragments.add(WatchRecordVideoFg.newInstance());
        fragments.add(WatchRecordImageFg.newInstance());
    }

    private void initIndicator(){

        CommonNavigator mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setAdjustMode(false);
        mCommonNavigator.setFollowTouch(false);

        CommonNavigatorAdapter mAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count comes from titles, as does the pager's count, so both show the
                // same number of tabs.
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 10dp, instead of the
                // width of the title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 10));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.5f));
                linePagerIndicator.setColors(getResources().getColor(R.color.colorTheme));
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 12));

                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorTheme));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.common_color_1e1e1e));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setTypeface(null, Typeface.BOLD);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click moves the pager; ViewPagerHelper.bind below carries pager
                        // scrolls and selections back to the indicator, so both stay in step.
                        vpData.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        };

        mCommonNavigator.setAdapter(mAdapter);
        indicator.setNavigator(mCommonNavigator);
        // Must follow setNavigator, because the pager's page events are forwarded to whatever
        // navigator the indicator holds.
        ViewPagerHelper.bind(indicator, vpData);

    }


    private void initViewPager(){
        // With two fragments the limit is 2, which keeps both pages alive, so switching tabs never
        // destroys a page.
        vpData.setOffscreenPageLimit(fragments.size());

        // getSupportFragmentManager() supplies the activity's fragment manager
        pagerAdapter = new WatchRecordPagerAdapter(getSupportFragmentManager(), fragments,titles);
        vpData.setAdapter(pagerAdapter);
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Skipped while finishing or when the status view was not bound, because ImmersionBar
        // colours that view.
        if (!isFinishing() && viewStatus!=null)
            ImmersionBar.with(this)
                    .statusBarView(viewStatus)
                    .statusBarColor(R.color.white)
                    .autoDarkModeEnable(true, 0f)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
    }


    /**
     * Pager adapter over the activity's shared lists. getItem hands back the pre-built fragment
     * for a position instead of creating a new one, and FragmentPagerAdapter reuses an instance
     * once it is attached.
     */
    public class WatchRecordPagerAdapter extends FragmentPagerAdapter {

        public List<BaseLazyFragment> fragments;
        public List<String> titles;

        public WatchRecordPagerAdapter(FragmentManager fm,List<BaseLazyFragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }


        @Override
        public Object instantiateItem(@androidx.annotation.NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(@androidx.annotation.NonNull ViewGroup container, int position, @androidx.annotation.NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {

            // The count comes from titles, not fragments, so fragments must hold at least as many
            // entries or getItem indexes past its end.
            return titles.size();
        }
    }


    /**
     * Opens the screen with a plain intent and no extras.
     */
    public static void startWatchRecordAct(Context mContext){
        mContext.startActivity(new Intent(mContext,WatchRecordAct.class));
    }
}
