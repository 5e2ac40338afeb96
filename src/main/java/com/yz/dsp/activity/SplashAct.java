/*
 * Launch screen that finds a server URL, reports a first install and signs the device in as a
 * guest before opening MainAct. initData creates and attaches the three presenters. initViews
 * fixes a device id and starts a 2-second progress countdown, and onCreated then asks
 * MirrorPresenter for the URL. Both URL outcomes lead to enterAfterSplash, which waits 2 seconds
 * and then either opens MainAct at once if a login exists, or sends a register request whose
 * success saves uid and token and opens MainAct. The pending timer and the countdown are kept in
 * fields so onDestroy can stop them.
 */
package com.yz.dsp.activity;

import ad.DeviceUtils;
import ad.StringUtils;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;

import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.MainAct;
import com.yz.dsp.R;
import com.yz.dsp.bean.RegisterBean;
import com.yz.dsp.bean.RegisterRequestBean;

import app.image.UserSettings;
import app.presenter.DevicePresenter;
import app.presenter.MirrorPresenter;
import app.presenter.RegisterPresenter;

import java.util.concurrent.TimeUnit;

import app.contract.ViewContracts;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.Observer;

import xc.SchedulerTransformer;

import g6.AppDataManager;

/**
 * 启动页
 */
public class SplashAct extends BaseActivity implements ViewContracts.MirrorView,
        ViewContracts.InstallView, ViewContracts.RegisterView {


    public boolean hasStarted = false;
    /**
     * Fixed address stored as the server URL once the URL lookup has failed three times.
     */
    public String BASE_URL = "http://mirror.example:8085";
    // 注册 Presenter
    public RegisterPresenter registerPresenter;
    public MirrorPresenter mirrorPresenter;
    public DevicePresenter devicePresenter;
    /**
     * Counts lookup attempts, with the first call counted as 1. onMirrorFailed retries while the
     * count is below 3: failures at 1 and 2 each start another lookup, and a failure at 3 falls
     * back, so at most three lookups run.
     */
    public int retryCount = 1;

    public ProgressBar progressBar;
    /**
     * Disposable of the pending delay timer from enterWithToken. onComplete sets it back to null,
     * so onDestroy only disposes a timer that is still running.
     */
    public Disposable subscription;
    public CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    public void initData() {
        // onCreated calls mirrorPresenter.loadMirrorUrl, so the presenters must exist before it
        // runs.
        createPresenters();
    }

    /**
     * 生成所需要的Presenter
     */
    private void createPresenters() {
        // Each presenter is attached to this activity, which implements the matching callback
        // interface.
        devicePresenter = new DevicePresenter();
        devicePresenter.attachView(this);

        registerPresenter = new RegisterPresenter();
        registerPresenter.attachView(this);

        mirrorPresenter = new MirrorPresenter();
        mirrorPresenter.attachView(this);
    }

    /**
     * Called from onDestroy, so leaving the splash screen clears whatever AppDataManager holds.
     */
    private void clearAllData() {
        AppDataManager.getInstance().clear();
    }

    @Override
    public void initViews() {
        initDeviceInfo();
        progressBar = findViewById(R.id.progress);

        // Runs for 2000 ms in total and ticks every 500 ms.
        countDownTimer = new CountDownTimer(2000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time as a percentage. For example, with 1500 ms left this gives
                // (1500/2000.0)*100 = 75, and the bar shows 100 - 75 = 25. Once less than 20%
                // remains (under 400 ms), the bar is set to 90 instead.
                int progress = (int) ((millisUntilFinished / 2000.0) * 100);
                Log.d("启动进度", "===" + progress);
                int shownProgress = 100 - progress;
                Log.d("启动进度", "" + shownProgress);
                if (progress < 20) {
                    progressBar.setProgress(90);
                } else {
                    progressBar.setProgress(shownProgress);
                }
            }

            @Override
            public void onFinish() {
                // The bar ends at 90 rather than 100 and stays there until another screen is
                // opened.
                progressBar.setProgress(90);
            }

        };
        countDownTimer.start();

    }

    private void initDeviceInfo() {
        // The device id is chosen once and then kept. A stored value wins; otherwise the IMEI is
        // used, and the Android id is used when the IMEI is empty.
        String deviceId = UserSettings.getDeviceId();

        if (StringUtils.isEmpty(deviceId)) {

            String imei = DeviceUtils.getImei(SplashAct.this);
            if (StringUtils.isEmpty(imei)) {
                deviceId = DeviceUtils.getAndroidId(SplashAct.this);
            } else {
                deviceId = imei;
            }
            UserSettings.setDeviceId(deviceId);

        }
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    /**
     * 进入应用
     *
     */
    private void enterAfterSplash() {
        // The 2000 ms wait matches the countdown length.
        enterAfterDelay(2000);
    }

    /**
     * 延时后进入App
     *
     */
    private void enterAfterDelay(final long delay) {
        // No token is passed, so enterWithToken registers with an empty mobile token.
        enterWithToken(delay, null);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        // 加载域名
        mirrorPresenter.loadMirrorUrl();
    }

    // 域名加载成功
    @Override
    public void showMirrorUrl(String url) {
        // The URL is stored in UserSettings before the install report and the registration are
        // started.
        UserSettings.setUrl(url);
        // The report is sent on every launch until onInstallChecked has run once and set the
        // installed flag.
        if (!UserSettings.isAppInstalled()) {
            devicePresenter.reportInstall(UserSettings.getDeviceId());
        }
        enterAfterSplash();
    }

    // 域名加载失败
    @Override
    public void onMirrorFailed(int code, String message) {
        if (retryCount < 3) {
            retryCount++;
            mirrorPresenter.loadMirrorUrl();
        } else {
            // After the third failure, startup goes on with the fixed BASE_URL exactly as it would
            // after a successful lookup.
            UserSettings.setUrl(BASE_URL);
            if (!UserSettings.isAppInstalled()) {
                devicePresenter.reportInstall(UserSettings.getDeviceId());
            }
            enterAfterSplash();
        }
    }

    @Override
    public void onInstallChecked() {
        UserSettings.setAppInstalled(true);
    }

    /**
     * 设备注册成功
     */
    @Override
    public void onRegistered(RegisterBean data) {
        // A response that arrives after the activity has started finishing is ignored.
        if (isFinishing()) return;

        // 保存用户信息
        if (data != null) {
            UserSettings.setUid(data.getId());
            UserSettings.setToken(data.getToken());
            openActivityAndFinish(MainAct.class);
        }
    }

    /**
     * retryCount does not limit this path. Each error starts a new timer, which replaces the
     * disposable held in subscription.
     */
    @Override
    public void showError(int code, String message) {
        // The observer has shown the message; registration is tried again after the same wait.
        enterAfterSplash();
    }

    @Override
    public void onRegisterError(int code, String message) {

    }

    /**
     * The timer's completion picks the route. enterAfterDelay passes a null token, so with a
     * non-zero delay the first branch runs and the request carries an empty mobile token.
     */
    private void enterWithToken(long delay, final String token) {
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .compose(new SchedulerTransformer<Long>())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        subscription = null;
                        // 检查用户是否已登录  游客登陆
                        if (UserSettings.isLoggedIn()) {
                            // 已登录，直接跳转到主页
                            openActivityAndFinish(MainAct.class);
                        } else {
                            // 未登录，进行游客注册
                            if (TextUtils.isEmpty(token) && delay != 0) {
                                RegisterRequestBean requestBean = new RegisterRequestBean();
                                requestBean.setDeviceCode(UserSettings.getDeviceId());
                                requestBean.setMobileToken("");
                                registerPresenter.register(requestBean);
                            } else {
                                RegisterRequestBean requestBean = new RegisterRequestBean();
                                requestBean.setDeviceCode(UserSettings.getDeviceId());
                                requestBean.setMobileToken(token);
                                registerPresenter.register(requestBean);
                            }
                        }

                        // Both routes cancel the progress countdown so it stops changing the bar
                        // once the wait is over.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearAllData();

        // 取消订阅
        if (subscription != null) {
            // Disposing the pending timer keeps its onComplete from opening MainAct or registering
            // after the activity is gone.
            subscription.dispose();
            subscription = null;
        }

        // 停止倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();

        }

    }

}
