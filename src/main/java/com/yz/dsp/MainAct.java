/*
 * Main screen of the app: five fragments in a pager without swiping, switched by a bottom
 * MagicIndicator tab bar that starts on the third tab. initData creates the home and profile
 * presenters, which call back into this activity through the ProfileView and SettingView
 * contracts. Profile results are copied into UserSettings, and settings results set the support
 * phone and broadcast GetSettingsEvent over EventBus. onCreated and onResume use the presenters,
 * so they rely on initData having run first. A TokenErrorEvent clears the user and restarts at the
 * splash screen, and Back must be pressed twice within three seconds to leave.
 */
package com.yz.dsp;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.event.GetSettingsEvent;
import com.yz.baselib.net.event.TokenErrorEvent;
import com.yz.baselib.widget.CompatViewPager;
import com.yz.dsp.activity.SplashAct;
import com.yz.dsp.bean.CommonSettingBean;
import com.yz.dsp.bean.MeResponseBean;
import com.yz.dsp.fragment.JxFragment;
import com.yz.dsp.fragment.MeFg;
import com.yz.dsp.fragment.ThreeFragment;
import com.yz.dsp.fragment.TwoFragment;
import com.yz.dsp.fragment.VideoFg;

import app.adapter.TabPagerAdapter;

import app.image.ActivityStack;
import app.image.BaseLazyFragment;
import app.image.ServiceHelper;
import app.image.UserSettings;

import app.contract.ViewContracts;

import dialog.NoticeDialog;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.blankj.utilcode.util.ToastUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import app.presenter.HomePresenter;
import app.presenter.ProfilePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.storage.KvStore;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MainAct extends BaseActivity implements ViewContracts.ProfileView, ViewContracts.SettingView {

    @BindView(R.id.main_vp)
    public CompatViewPager main_vp;
    @BindView(R.id.main_magic_indicator)
    public MagicIndicator main_magic_indicator;
    public HomePresenter homePresenter;
    public TabPagerAdapter pagerAdapter;
    /**
     * Titles and both icon lists are matched by index to the fragments added in initFragments; all
     * four lists must have the same length, five here.
     */
    public List<String> titles = Arrays.asList("VR", "福利", "影视", "精选", "我的");
    public List<Integer> unselectedIcons =
            Arrays.asList(R.mipmap.ic_1_video_unselected, R.mipmap.ic_1_recommend_unselected,
                    R.mipmap.ic_1_album_unselected, R.mipmap.ic_1_jx_unselected,
                    R.mipmap.ic_1_me_unselected);
    public List<Integer> selectedIcons =
            Arrays.asList(R.mipmap.ic_1_video_selected, R.mipmap.ic_1_recommend_selected,
                    R.mipmap.ic_1_album_selected, R.mipmap.ic_1_jx_selected,
                    R.mipmap.ic_1_me_selected);
    public List<BaseLazyFragment> fragments = new ArrayList<>();
    public ProfilePresenter profilePresenter;
    /**
     * The double-back-press exit window in onKeyDown.
     */
    public static final int EXIT_WINDOW_MS = 3000;
    /**
     * Starts at 0, so the first Back press is always outside the window and only shows the toast.
     */
    public long lastBackPressTime;

    @Override
    public int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // homePresenter is created in initPresenters; if this ran before initData it would be
        // null.
        homePresenter.load();
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public boolean useToolbar() {
        return false;
    }

    @Override
    public void initViews() {
        // Order matters: the pager's offscreen limit and adapter need the fragment list, and the
        // indicator binds to the pager that initPager sets up.
        initFragments();
        initPager();
        initIndicator();
        // The indicator is told about page 2 directly so that its selected title matches the
        // pager's starting page.
        main_magic_indicator.onPageSelected(2);
        main_vp.setCurrentItem(2);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).titleBar(R.id.toolbar).
                statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public void initData() {
        initPresenters();
    }

    private void initFragments() {
        fragments.add(VideoFg.newInstance());
        fragments.add(TwoFragment.newInstance());
        fragments.add(ThreeFragment.newInstance());
        fragments.add(JxFragment.newInstance());
        fragments.add(MeFg.newInstance());
    }

    private void initPager() {
        // Swiping is off, so pages change only through tab clicks or setCurrentItem.
        main_vp.setCanScroll(false);
        // A limit equal to the fragment count keeps all five fragments alive once created instead
        // of rebuilding them on each switch.
        main_vp.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        main_vp.setAdapter(pagerAdapter);
    }

    private void initIndicator() {
        main_magic_indicator.setBackgroundColor(getColor(R.color.color_121117));
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count comes from fragments, while the title views index titles and the
                // icon lists, so a shorter list would throw in get(index).
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                View view = LayoutInflater.from(context).inflate(R.layout.main_pager_title_layout, null);
                ImageView img = view.findViewById(R.id.title_img);
                TextView tv = view.findViewById(R.id.title_text);
                titleView.setContentView(view);
                tv.setText(titles.get(index));
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Deselected tabs show the grey text and the unselected icon; onSelected
                        // below switches to the pink text and the selected icon.
                        tv.setTextColor(getResources().getColor(R.color.common_color_cccccc));
                        img.setImageResource(unselectedIcons.get(index));
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        tv.setTextColor(getColor(R.color.color_ff75af));
                        img.setImageResource(selectedIcons.get(index));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // false switches pages without the smooth-scroll animation.
                        main_vp.setCurrentItem(index, false);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator line under the tabs; only the title colour and
                // icon show the selection.
                return null;
            }
        });
        main_magic_indicator.setNavigator(commonNavigator);
        // Binding forwards the pager's page events to the indicator so that the selected title
        // follows the current page.
        ViewPagerHelper.bind(main_magic_indicator, main_vp);
    }


    private void initPresenters() {
        homePresenter = new HomePresenter();
        homePresenter.attachView(this);
        profilePresenter = new ProfilePresenter();
        profilePresenter.attachView(this);
    }

    @Override
    public void showProfile(MeResponseBean meBean) {
        // The profile fields are copied into UserSettings so that other screens and dialogs, such
        // as the VIP dialog, can read them.
        UserSettings.setUid(meBean.getId());
        UserSettings.setVipTimeLeft(meBean.getVipTime());
        UserSettings.setSvipTimeLeft(meBean.getSvipTime());
        UserSettings.setVipCoinVrLeft(meBean.getVrCoin());
        // Whole days are found by integer division: a vipTime of 300000 gives 300000 / 86400 = 3.
        long day = meBean.getVipTime() / 86400L;// 相差天数
        long hour = (meBean.getVipTime() - day * 60L * 60L * 24L / 3600L);
        int type = 1;
        if (hour < 1) type = -1;
        else if (hour == 1) type = 0;
        // The notice opens only when more than 3285 whole days remain, that is vipTime of at least
        // 3286 * 86400 = 283910400, and the stored flag "isShowDialog" is still false; this method
        // never sets that flag.
        if (day > 3285L && !KvStore.get().getBoolean("isShowDialog", false)) {
            new NoticeDialog().show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void showError(int code, String message) {

    }

    @Override
    public void onCommonSettingFailed(int code, String message) {

    }

    @Override
    public void onCommonSetting(CommonSettingBean commonSettingBean) {
        // The phone is stored before the event is posted, so subscribers that react to
        // GetSettingsEvent can already read the new value.
        ServiceHelper.setKefuPhone(commonSettingBean.getPhone());
        EventBus.getDefault().post(new GetSettingsEvent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a Back press at 10000 ms after one at 8000 ms is 2000 ms apart, within
            // 3000, so default Back handling runs; one at 12000 ms would only show the toast again
            // and reset the time.
            if (System.currentTimeMillis() - lastBackPressTime > EXIT_WINDOW_MS) {
                ToastUtils.showShort("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                super.onKeyDown(keyCode, event);
            }
            // Back is always reported as handled here, whether it showed the toast or passed to
            // the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile reloads on every resume, so profilePresenter must already be set by
        // initPresenters.
        profilePresenter.loadProfile();
    }

    @Subscribe
    public void onTokenErrorEvent(TokenErrorEvent event) {
        // The order is: finish every activity in the stack, clear the stored user, start
        // SplashAct, then finish this activity.
        ToastUtils.showShort("登录信息过期，正在重新登录");
        ActivityStack.getInstance().finishAll();
        UserSettings.clearUser();
        startActivity(new Intent(this, SplashAct.class));
        finish();
    }

}
