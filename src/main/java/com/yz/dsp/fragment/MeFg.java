/*
 * Drives the profile tab. It asks ProfilePresenter for the profile, stores the returned membership
 * figures in UserSettings, then renders name, ID, avatar, VIP/SVIP labels, remaining days and VR
 * coin balance from those stored values. Each time the tab becomes visible it fetches ad info,
 * which either swaps the member group for a clickable banner or restores the group. Because
 * showUserInfo reads the group's visibility, the labels it shows depend on which of the two
 * replies arrived last. Taps on the bound rows go through btnClick, cache clearing goes through a
 * confirm dialog and a background disk purge, and event-bus events re-read the support phone or
 * reload the profile after a payment.
 */
package com.yz.dsp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;

import app.api.ApiService;

import app.image.BaseLazyFragment;
import app.image.ImageLoader;
import app.image.ServiceHelper;
import app.image.UserSettings;
import app.presenter.ProfilePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.baselib.event.GetSettingsEvent;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.baselib.widget.CommonHintDialog;
import com.yz.dsp.R;
import com.yz.dsp.activity.CustomerbackActivity;
import com.yz.dsp.activity.DisclaimerActivity;
import com.yz.dsp.activity.FeedbackActivity;
import com.yz.dsp.activity.PayHistoryActivity;
import com.yz.dsp.activity.PaySVIPActivity;
import com.yz.dsp.activity.PayVRActivity;
import com.yz.dsp.activity.PayVipActivity;
import com.yz.dsp.activity.SettingAct;
import com.yz.dsp.bean.AdInfoBean;
import com.yz.dsp.bean.MeResponseBean;

import app.contract.ViewContracts;

import dialog.NoticeDialog;

import io.reactivex.disposables.Disposable;

import com.yz.baselib.event.PaySuccessEvent;

import org.greenrobot.eventbus.Subscribe;

import com.gyf.immersionbar.ImmersionBar;

import app.net.ApiManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.storage.KvStore;

import util.ToastUtils;

import app.transformer.ViewTransformer;

import util.CacheUtils;
import util.FastClickUtils;

/**
 * Profile tab showing the user's profile, VIP and SVIP state, VR coin balance, an optional banner
 * ad and the cache size. ProfilePresenter reports back through showProfile and showError.
 */
public class MeFg extends BaseLazyFragment implements ViewContracts.ProfileView {

    @BindView(R.id.view_status)
    public View viewStatus;

    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_id)
    public TextView tvId;
    @BindView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @BindView(R.id.tv_watch_record_num)
    public TextView tvWatchRecordNum;
    @BindView(R.id.tv_kefu_phone)
    public TextView tvKeFuPhone;
    @BindView(R.id.tv_recharge_vip)
    public TextView tvRechargeVip;
    @BindView(R.id.tv_vip_content)
    public TextView tvVipContent;
    @BindView(R.id.recharge_svip_left_time)
    public TextView recharge_svip_left_time;
    @BindView(R.id.recharge_vr_coin_left)
    public TextView recharge_vr_coin_left;
    @BindView(R.id.tv_vip_title)
    public TextView tv_vip_title;
    @BindView(R.id.tvVipTime)
    public TextView tvVipTime;

    @BindView(R.id.tv_clear_size)
    public TextView tvClearSize;

    @BindView(R.id.showVipGroup)
    public Group showVipGroup;

    @BindView(R.id.ivMeAd)
    public ImageFilterView ivMeAd;

    /**
     * Created in initPresenter during initViews. refreshUserInfo dereferences it, so every path
     * that reloads the profile relies on initViews having run first.
     */
    public ProfilePresenter presenter;

    /**
     * Builds the fragment with an empty argument bundle; nothing in this class reads arguments
     * back.
     */
    public static MeFg newInstance() {
        Bundle args = new Bundle();
        MeFg fragment = new MeFg();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.cl_watch_record,
            R.id.cl_kefu_phone,
            R.id.cl_setting,
            R.id.cl_recharge_svip,
            R.id.cl_recharge_vr,
            R.id.cl_yjfk,
            R.id.cl_mzsm,
            R.id.iv_vip_bg,
            R.id.cl_qlhc
    })
    public void btnClick(View view) {
        // Drops a tap that follows the previous one too closely, on top of the debouncing listener
        // the binding attaches to each clickable view.
        if (FastClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.cl_qlhc://清理缓存
                showClearCacheDialog();
                break;
            case R.id.cl_mzsm://免责声明
                startActivity(new Intent(getContext(), DisclaimerActivity.class));
                break;
            case R.id.cl_watch_record://观看记录
                startActivity(new Intent(getContext(), PayHistoryActivity.class));
                break;
            case R.id.cl_kefu_phone:
                startActivity(new Intent(getContext(), CustomerbackActivity.class));
                break;
            case R.id.cl_setting://设置

                SettingAct.launch(getActivity());
                break;
            case R.id.cl_yjfk://意见反馈
                Intent intent = new Intent(getContext(), FeedbackActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
            case R.id.cl_recharge_svip:
                PaySVIPActivity.start(getActivity());
                break;
            case R.id.cl_recharge_vr:
                PayVRActivity.start(requireContext());
                break;
            case R.id.iv_vip_bg:
                // A VIP member is sent to the SVIP purchase page; everyone else, including an SVIP
                // member without VIP, is sent to the VIP purchase page.
                if (UserSettings.isVipActive()) {
                    PaySVIPActivity.start(requireContext());
                } else {
                    PayVipActivity.startPayVip(requireContext());
                }
                break;
        }
    }

    /**
     * Refetches ad info every time the tab turns visible, so the choice between banner and member
     * group follows the latest server reply.
     */
    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            loadAd();
        }
    }

    /**
     * 显示广告和会员
     */
    private void loadAd() {
        ApiManager.create(ApiService.class).getAdInfo()
                .compose(new RemoteTransformer<>(requireContext()))
                .compose(new ViewTransformer<>(viewStatus))
                .subscribe(new ToastObserver<AdInfoBean>(requireContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                    }

                    @Override
                    public void onSuccess(AdInfoBean info) throws Exception {
                        // The banner replaces the member group only when the reply says both show
                        // and pay. INVISIBLE hides the group but keeps its space in the layout,
                        // while the recharge button is removed entirely.
                        if (info.isShow() && info.isPay()) {
                            showVipGroup.setVisibility(View.INVISIBLE);
                            tvRechargeVip.setVisibility(View.GONE);
                            ivMeAd.setVisibility(View.VISIBLE);
                            // The handler captures this reply, so a tap opens the link from the
                            // latest successful fetch through an ACTION_VIEW intent.
                            ivMeAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Uri uri = Uri.parse(info.getLink());
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(it);
                                }
                            });
                            ImageLoader.with(ivMeAd).load(info.getHeaderImg()).into(ivMeAd);
                        } else {
                            showVipGroup.setVisibility(View.VISIBLE);
                            // The recharge button comes back with the group for a non-member.
                            if (!UserSettings.isVipActive() && !UserSettings.isSvipActive()) {
                                tvRechargeVip.setVisibility(View.VISIBLE);
                            }
                            ivMeAd.setVisibility(View.GONE);
                            // Removing the listener stops a hidden banner from still opening a
                            // link set by an earlier reply.
                            ivMeAd.setOnClickListener(null);
                        }
                    }
                });
    }

    /**
     * Clearing starts only after the user confirms in the hint dialog; cancelling does nothing.
     */
    private void showClearCacheDialog() {
        new CommonHintDialog.Builder(getContext())
                .setContent("确定清理缓存吗?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmListener(new CommonHintDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        clearCache();
                    }
                })
                .create()
                .show();
    }

    /**
     * Wipes the app cache and the image loader's memory cache on the calling thread. It then
     * clears the image disk cache on an io thread and, back on the main thread, refreshes the size
     * label and shows a success toast.
     */
    private void clearCache() {
        //清除缓存
        CacheUtils.clearAll(getContext());
        ImageLoader.get(getContext()).clearMemory();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // This runs inside the io-scheduled subscribe, so the disk purge stays off the
                // main thread.
                ImageLoader.get(getContext()).clearDiskCache();
                emitter.onNext("");
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Completion can arrive after unbind has set this field to null; the check
                        // then skips the label update, but the toast still shows.
                        if (tvClearSize != null) {
                            // The size is read after both clears, so the label shows what is left.
                            // Its exceptions are caught here so they never reach the observer.
                            try {
                                tvClearSize.setText(CacheUtils.getCacheSize(getContext()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ToastUtils.show("缓存清理成功!");

                    }
                });
    }


    @Override
    public void initData() {
        // The support phone comes from ServiceHelper's current settings; onGetSettingsEvent
        // repeats this when new settings arrive.
        tvKeFuPhone.setText(ServiceHelper.getKefuPhone());
        refreshUserInfo();
    }

    @Override
    public void initViews() {
        // The presenter must exist before refreshUserInfo calls into it, which fixes this order.
        initPresenter();
        refreshUserInfo();
        try {
            // Shows the initial cache size; clearCache refreshes the same label after a purge.
            tvClearSize.setText(CacheUtils.getCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onReload() {
        super.onReload();
        tvKeFuPhone.setText(ServiceHelper.getKefuPhone());
        refreshUserInfo();
    }

    private void initPresenter() {
        presenter = new ProfilePresenter();
        presenter.setHost(this);
    }

    private void refreshUserInfo() {
        presenter.loadProfile();
    }

    /**
     * ID, VIP and SVIP remaining time and VR coins are stored before rendering, because
     * showUserInfo picks its branches from UserSettings rather than from the reply itself.
     */
    @Override
    public void showProfile(MeResponseBean info) {
        UserSettings.setUid(info.getId());
        UserSettings.setVipTimeLeft(info.getVipTime());
        UserSettings.setSvipTimeLeft(info.getSvipTime());
        UserSettings.setVipCoinVrLeft(info.getVrCoin());
        showUserInfo(info);
    }

    /**
     * Failures are ignored, so the views keep whatever they last showed.
     */
    @Override
    public void showError(int code, String message) {

    }

    /**
     * The default head image is shown while loading and stays when the load fails.
     */
    private void loadAvatar(ImageView iv, String imgUrl) {
        ImageLoader.with(this)
                .load(imgUrl)
                .placeholder(R.mipmap.ic_1_head_default)
                .error(R.mipmap.ic_1_head_default)
                .into(iv);
    }

    private void showUserInfo(MeResponseBean info) {
        tvNickname.setText(info.getNickname());
        tvId.setText("ID：" + info.getId());
        loadAvatar(rivAvatar, info.getAvatar());
        // This membership check reads UserSettings, which showProfile filled just before this
        // call.
        if (UserSettings.isVipActive()) {
            tv_vip_title.setText("SVIP");
            tvVipContent.setText("领取会员，全站资源免费哦");
            // tvVipTime follows the member group and stays hidden while the ad banner replaces it.
            if (showVipGroup.getVisibility() == View.VISIBLE) {
                tvVipTime.setVisibility(View.VISIBLE);
            } else {
                tvVipTime.setVisibility(View.GONE);
            }
            // ll2 is whole days left, raised by one when the leftover seconds hold at least two
            // full hours. For example, 93600 s gives 1 day plus 7200 s, and 7200 / 3600 = 2 > 1,
            // so 2 days; 90000 s leaves 3600 s, and 1 is not > 1, so 1 day.
            long ll2 = info.getVipTime() / (60 * 60 * 24);
            // round up when more than an hour of the last day remains
            if ((info.getVipTime() - ll2 * 60 * 60 * 24) / 3600 > 1) {
                ll2++;
            }
            // ll is the plain floor of days. Above 3285 days (90 × 36.5) the label reads permanent
            // member instead of a day count.
            long ll = info.getVipTime() / (60 * 60 * 24);
            if (ll > 90 * 36.5) {
                tvVipTime.setText("永久会员");
                // The notice dialog appears on each render while the stored isShowDialog flag is
                // false, which is also the value used when the key is missing.
                boolean isShowDialog = KvStore.get().getBoolean("isShowDialog", false);
                if (!isShowDialog) {
                    NoticeDialog dialog = new NoticeDialog();
                    dialog.show(getFragmentManager(), "");
                }
            } else {
                tvVipTime.setText("VIP剩余" + ll2 + "天");
            }

        } else {
            tv_vip_title.setText("VIP");
            tvVipTime.setVisibility(View.GONE);
            // For a non-VIP, the recharge button appears only while the member group is visible,
            // matching the banner logic in loadAd.
            if (showVipGroup.getVisibility() == View.VISIBLE) {
                tvRechargeVip.setVisibility(View.VISIBLE);
            } else {
                tvRechargeVip.setVisibility(View.GONE);
            }
            tvVipContent.setText("领取会员，全站资源免费哦");
        }
        // The SVIP check runs after the VIP block and overrides it. Both the time and recharge
        // views are hidden, and the content line shows SVIP days left, or permanent above 3285
        // days.
        if (UserSettings.isSvipActive()) {
            tvVipTime.setVisibility(View.GONE);
            tvRechargeVip.setVisibility(View.GONE);
            long ll = UserSettings.getSvipDaysLeft();
            if (ll > 90 * 36.5) {
                tvVipContent.setText("永久会员");
            } else {
                tvVipContent.setText("您的SVIP将在" + ll + "天后到期");
            }
        }
        // The SVIP remaining-time view is hidden in every case.
        recharge_svip_left_time.setVisibility(View.GONE);
        // The VR coin line appears only for a positive balance; zero or a negative value hides it.
        if (UserSettings.getVipCoinVrLeft() > 0) {
            recharge_vr_coin_left.setText("剩余VR币：" + UserSettings.getVipCoinVrLeft());
            recharge_vr_coin_left.setVisibility(View.VISIBLE);
        } else {
            recharge_vr_coin_left.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_me;
    }


    @Override
    public boolean isLoadOnStart() {
        return true;
    }

    @Override
    public void loadData() {
        super.loadData();
        // Stops before styling the status bar when the host activity is gone or closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // viewStatus is the bound status-bar spacer; ImmersionBar colours it white with dark
        // status icons.
        if (viewStatus != null) {
            ImmersionBar.with(this).statusBarView(viewStatus)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true, 0f)
                    .navigationBarDarkIcon(false, 0.2f)
                    .init();
        }
    }

    /**
     * Re-reads the support phone when settings arrive; the null check covers events delivered
     * after unbind cleared the field.
     */
    @Subscribe
    public void onGetSettingsEvent(GetSettingsEvent event) {
        if (tvKeFuPhone != null) {
            tvKeFuPhone.setText(ServiceHelper.getKefuPhone());
        }
    }

    /**
     * A completed payment reloads the profile, so the membership labels and coin balance update.
     */
    @Subscribe
    public void onRechargeSuccessEvent(PaySuccessEvent event) {
        refreshUserInfo();
    }
}
