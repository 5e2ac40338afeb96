/*
 * Settings screen that shows a version label and the current cache size, and clears caches once
 * the user confirms a dialog. Taps on the three bound rows all reach btnClick, which drops rapid
 * repeats and acts only on the clear row by opening the confirm dialog. The dialog's confirm
 * callback runs clearCache. That method wipes the app cache and the image memory cache at once,
 * then clears the image disk cache on an io thread. Back on the main thread it re-reads the size
 * into tvClearSize and shows a toast.
 */
package com.yz.dsp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.widget.CommonHintDialog;
import com.yz.dsp.R;

import util.CacheUtils;
import util.FastClickUtils;

import com.gyf.immersionbar.ImmersionBar;

import com.blankj.utilcode.util.ToastUtils;

import app.image.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class SettingAct extends BaseActivity {

    /**
     * Bound by SettingAct_ViewBinding, and also the view ImmersionBar treats as the status bar in
     * initStatusBar.
     */
    @BindView(R.id.view_status)
    public View viewStatus;

    @BindView(R.id.tv_version)
    public TextView tvVersion;

    @BindView(R.id.tv_clear_size)
    public TextView tvClearSize;

    /**
     * Starts this screen from any Context and passes no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingAct.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        tvVersion.setText("1.1.5");
        try {
            // getCacheSize is declared to throw, so a failure leaves the label at its layout text
            // and only prints the trace.
            tvClearSize.setText(CacheUtils.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.tv_logout, R.id.cl_version, R.id.cl_clear})
    public void btnClick(View view) {
        // This check adds to the DebouncingOnClickListener the binding already installs, so a
        // second quick tap on any of the three rows is dropped here.
        if (FastClickUtils.isFastClick())
            return;

        // The logout and version rows also arrive here, but only cl_clear leads to an action.
        if (view.getId() == R.id.cl_clear) {
            showClearConfirmDialog();
        }
    }

    private void showClearConfirmDialog() {
        new CommonHintDialog.Builder(this)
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
     * Runs from the dialog's confirm callback. Only the disk clear is moved off the calling
     * thread, so the size label and toast wait for onComplete rather than following this method's
     * return.
     */
    private void clearCache() {
        // 清理缓存
        CacheUtils.clearAll(this);

        // 主线程清理内存缓存
        ImageLoader.get(this).clearMemory();
        // 子线程清理磁盘缓存
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                ImageLoader.get(SettingAct.this).clearDiskCache();
                // The emitted value is only a signal: onNext ignores it, and the UI update waits
                // for onComplete.
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    // If clearDiskCache throws, the error ends up here, and neither the size
                    // refresh nor the success toast runs.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // 更新界面显示
                        if (tvClearSize != null) {
                            try {
                                tvClearSize.setText(CacheUtils.getCacheSize(SettingAct.this));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // 显示清理结果提示
                        ToastUtils.showShort("缓存清理成功!");
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    public String getTitleText() {
        return "设置";
    }

    @Override
    public void initStatusBar() {
        // The base setup runs first. ImmersionBar is applied only while the activity is not
        // finishing and viewStatus is bound, and it gives the status bar color_28293f with light
        // text.
        super.initStatusBar();
        if (!this.isFinishing() && viewStatus != null) {
            ImmersionBar.with(this)
                    .statusBarView(viewStatus)
                    .statusBarColor(R.color.color_28293f)
                    .autoDarkModeEnable(true, 0)
                    .statusBarDarkFont(false, 0.2f)
                    .init();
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
