/*
 * Shows a full-screen, swipeable pager of an album's pictures. initData reads the album id and
 * description from the intent and attaches the two presenters. The album-detail presenter answers
 * through showAlbumDetail, which fills the shared picList that the adapter holds, and updates the
 * "n/total" indicator. A page listener enforces the free-picture limit for users without VIP or
 * SVIP, shows the VIP dialog, and closes the screen on a right swipe at the first page. A
 * VipStatusChangeEvent reloads the detail, and the current page is kept.
 */
package com.yz.dsp.activity;

import app.adapter.AlbumDetailPagerAdapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.event.VipStatusChangeEvent;
import com.yz.baselib.widget.CommonVipDialog;
import com.yz.dsp.R;
import com.yz.dsp.bean.AlbumDetailBean;
import com.yz.dsp.widget.AlbumDetailViewpager;

import app.image.UserSettings;

import app.contract.ViewContracts;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.ToastUtils;

import app.presenter.AlbumDetailPresenter;
import app.presenter.StatPresenter;

import org.greenrobot.eventbus.Subscribe;

import app.log.Logger;

public class AlbumDetailAct extends BaseActivity implements ViewContracts.AlbumDetailView, ViewContracts.StatView {

    public static final String EXTRA_ATLAS_ID = "atlasId";
    public static final String EXTRA_DESC = "desc";
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.vp_pic)
    public AlbumDetailViewpager vpPic;
    @BindView(R.id.tv_indicator)
    public TextView tvIndicator;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.group_desc)
    public Group groupDesc;
    @BindView(R.id.view_status)
    public View viewStatus;
    public AlbumDetailPresenter detailPresenter;

    /**
     * Missing from the intent, this reads as 0, and that 0 is still sent to the presenter.
     */
    public long atlasId;
    public String desc;
    /**
     * true means the next toggleDescription call hides the description group.
     */
    public boolean descCollapsed = true;
    public int currentPosition = 0;
    public int previousPosition = 0;
    /**
     * The same list instance is handed to the adapter in initViews, so it is cleared and refilled
     * in place rather than replaced.
     */
    public List<String> picList;
    public AlbumDetailPagerAdapter adapter;
    /**
     * Number of leading pictures viewable without VIP or SVIP. For example, 3 allows pages 0 to 2.
     */
    public int freeNum;
    public boolean vipDialogShowing;
    public StatPresenter statPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.act_album_detail;
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    /**
     * The two extras written here are the ones initData reads back.
     */
    public static void start(Context context, long atlasId, String desc) {
        Intent intent = new Intent(context, AlbumDetailAct.class);
        intent.putExtra(EXTRA_ATLAS_ID, atlasId);
        intent.putExtra(EXTRA_DESC, desc);
        context.startActivity(intent);
    }

    @Override
    public void onCreated() {
        loadDetail();
    }

    private void initPresenters() {
        detailPresenter = new AlbumDetailPresenter();
        detailPresenter.attachView(this);
        statPresenter = new StatPresenter();
        statPresenter.attachView(this);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (!isFinishing() && viewStatus != null) {
            ImmersionBar.with(this)
                    .statusBarView(viewStatus)
                    .statusBarDarkFont(false, 0.2f)
                    .init();
        }
    }

    @Override
    public void initData() {
        atlasId = getIntent().getLongExtra(EXTRA_ATLAS_ID, 0);
        desc = getIntent().getStringExtra(EXTRA_DESC);
        picList = new ArrayList<>();
        initPresenters();
    }

    @Override
    public void initViews() {
        setFullScreen(true);
        adapter = new AlbumDetailPagerAdapter(getSupportFragmentManager(),picList);
        vpPic.setAdapter(adapter);
        // The pager keeps up to 10 pages on each side of the current one alive.
        vpPic.setOffscreenPageLimit(10);

    }


    private void loadDetail() {
        detailPresenter.loadAlbumDetail(atlasId);
    }


    @Override
    public void showAlbumDetail(AlbumDetailBean data) {
        // The view statistic is reported before the null checks, so it is sent even for a missing
        // answer.
        statPresenter.report(1, atlasId);
        if (isFinishing() || data == null || data.getPicList() == null) {
            return;
        }
        picList.clear();
        freeNum = data.getFreeNum();
        // This local list shadows the field: the local holds the server's pictures, and
        // this.picList holds the adapter's copy.
        List<String> picList = data.getPicList();

        //如果为空,则隐藏指示器和viewpager
        if(picList.size() == 0){
            tvIndicator.setVisibility(View.GONE);
            vpPic.setVisibility(View.GONE);
            return;
        }else{
            tvIndicator.setVisibility(View.VISIBLE);
            vpPic.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
        }
        // For example, currentPosition 0 with 5 pictures gives "1/5".
        tvIndicator.setText(String.format("%1$d/%2$d", (currentPosition + 1), picList.size()));
        if (UserSettings.isVipActive()) {
            this.picList.addAll(picList);
        } else {
            this.picList.addAll(picList);
        }

        if (this.picList.size() > 0) {
            adapter.notifyDataSetChanged();
            // Listeners are cleared first so that each reload, such as one after a VIP change,
            // leaves exactly one listener on the pager.
            vpPic.clearOnPageChangeListeners();
            vpPic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Dragging records the page a swipe starts from. Idle then compares that
                    // page with the one reached.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        previousPosition = currentPosition;
                    } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                        // A right swipe that starts and ends on page 0 closes the screen. A swipe
                        // from page 1 back to 0 has previousPosition 1, so it does not.
                        if (vpPic.isSwipingRight() && AlbumDetailAct.this.picList.size() != 0 && currentPosition == 0 && previousPosition == 0) {
                            AlbumDetailAct.this.finish();
                        }
                        // With freeNum 3, a left swipe that reaches page 3 opens the dialog and
                        // snaps back to page 2.
                        if (vpPic.isSwipingLeft() && currentPosition >= freeNum && !UserSettings.isVipActive() && !UserSettings.isSvipActive()) {
                            showVipDialogIfNeeded();
                            vpPic.setCurrentItem(freeNum - 1);
                        }
                        // A left swipe pressed against the last page, where previous and current
                        // are both the final index, shows the dialog for non-VIP users and a toast
                        // for VIP users.
                        if (vpPic.isSwipingLeft()&&
                                previousPosition == AlbumDetailAct.this.picList.size() - 1 &&
                                currentPosition == AlbumDetailAct.this.picList.size() - 1) {
                            if (!UserSettings.isVipActive() && !UserSettings.isSvipActive()) {
                                showVipDialogIfNeeded();
                            } else {
                                ToastUtils.showShort("到底了");
                            }
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    Logger.d(tag, "position:" + position);
                    // Inside this listener, picList resolves to the captured local server list,
                    // not the field.
                    tvIndicator.setText(String.format("%1$d/%2$d", (position + 1), picList.size()));
                    currentPosition = position;
                }

            });
            // currentPosition survives reloads, so a VIP refresh reopens the page the user was on.
            vpPic.setCurrentItem(currentPosition);
        }


    }

    private void showVipDialogIfNeeded() {
        // The flag blocks stacked dialogs, because the idle checks can fire on every swipe. Both
        // listeners reset it.
        if (vipDialogShowing) {
            return;
        }
        new CommonVipDialog.Builder(this)
                .setCloseListener(new CommonVipDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        vipDialogShowing = false;
                    }
                })
                .setGetVipListener(new CommonVipDialog.GetVipListener() {
                    @Override
                    public void onGetVip() {
                        vipDialogShowing = false;
                        // Users without VIP go to the VIP page. VIP users without SVIP go to the
                        // SVIP page. Users with both get nothing.
                        if (!UserSettings.isVipActive()) {
                            VipRechargeAct.startPayVipActivity(AlbumDetailAct.this);
                        } else if (!UserSettings.isSvipActive()) {
                            VipSvipRechargeAct.startPaySvipActivity(AlbumDetailAct.this);
                        }
                    }
                }).create().show();
        vipDialogShowing = true;
    }

    private void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    @Override
    public void onDestroy() {
        // The fullscreen flag is cleared on the window before the base teardown runs.
        setFullScreen(false);
        super.onDestroy();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void showError(int code, String msg) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onFailure(int code, String msg) {

    }


    @Subscribe
    public void onVipStatusEvent(VipStatusChangeEvent event) {
        loadDetail();
    }



    public void toggleDescription() {
        // The flag flips after each call, so the first call hides the group and the next shows it
        // again.
        if (descCollapsed) {
            groupDesc.setVisibility(View.GONE);
        } else {
            groupDesc.setVisibility(View.VISIBLE);
        }
        descCollapsed = !descCollapsed;
    }

}
