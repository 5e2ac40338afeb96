/*
 * Registration screen: the user must tick the agreement box, and tapping register sends this
 * device's id with an empty mobile token through RegisterPresenter. On success the returned uid
 * and token are saved in UserSettings, and the main screen replaces this one. The agreement
 * sentence carries a tappable link to UserAgreementAct. The register view is disabled while a
 * request is in flight and re-enabled on either result.
 */
package com.yz.dsp.activity;

import util.FastClickUtils;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import dialog.LoadingDialogHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.MainAct;
import com.yz.dsp.R;
import com.yz.dsp.bean.RegisterBean;
import com.yz.dsp.bean.RegisterRequestBean;

import com.gyf.immersionbar.ImmersionBar;

import app.contract.ViewContracts;

import app.presenter.RegisterPresenter;

import com.blankj.utilcode.util.ToastUtils;

import app.image.UserSettings;

public class RegisterInfoAct extends BaseActivity implements ViewContracts.RegisterView {

    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.tv_register)
    public TextView tvRegister;
    @BindView(R.id.cb_agreement)
    public CheckBox cbAgreement;
    @BindView(R.id.tv_agreement)
    public TextView tvAgreement;
    public RegisterPresenter registerPresenter;

    private void initPresenter() {
        registerPresenter = new RegisterPresenter();
        registerPresenter.attachView(this);
    }

    public static void startRegisterInfo(Context context) {
        Intent intent = new Intent(context, RegisterInfoAct.class);
        context.startActivity(intent);
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_register_info;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (!isFinishing() && viewStatus != null) {
            ImmersionBar.with(this)
                    .statusBarView(viewStatus)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }

    @Override
    public void initData() {
        initPresenter();
    }

    @Override
    public void initViews() {
        SpannableString spannableString = new SpannableString("我已阅读并同意《用户协议》");
        // Index 7 is where the book-title mark starts in the 13-character sentence, so both spans
        // cover the last six characters, the bracketed agreement title.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFDA84)), 7, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Ignores taps that FastClickUtils reports as too quick.
                if (!FastClickUtils.isFastClick()) {
                    openActivity(UserAgreementAct.class);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, 7, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan. The transparent highlight
        // keeps a pressed link from getting a coloured background.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvAgreement.setText(spannableString);
    }

    @OnClick(R.id.tv_register)
    public void onViewClicked(View view) {
        // Repeated quick taps are dropped before any checks run.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.tv_register) {
            if (!cbAgreement.isChecked()) {
                ToastUtils.showShort("请同意用户协议");
            } else {
                LoadingDialogHelper.show(this, "正在进入");
                RegisterRequestBean bean = new RegisterRequestBean();
                bean.setDeviceCode(UserSettings.getDeviceId());
                bean.setMobileToken("");
                registerPresenter.register(bean);
                // Disabled until onRegistered or showError turns it back on, so only
                // one request is in flight.
                tvRegister.setEnabled(false);
            }
        }
    }

    @Override
    public void onRegistered(RegisterBean bean) {
        LoadingDialogHelper.dismiss(this);
        // The view may already be unbound when the response arrives, hence the null checks here
        // and in showError.
        if (tvRegister != null) {
            tvRegister.setEnabled(true);
        }
        // When finishing or given a null bean, the screen stays open with the button enabled
        // again.
        if (!isFinishing() && bean != null) {
            UserSettings.setUid(bean.getId());
            UserSettings.setToken(bean.getToken());
            openActivityAndFinish(MainAct.class);
        }
    }

    @Override
    public void showError(int code, String msg) {
        if (tvRegister != null) {
            tvRegister.setEnabled(true);
        }
        LoadingDialogHelper.dismiss(this);
    }

}
