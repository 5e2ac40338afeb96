/*
 * Collects user feedback and, outside mode 1, attaches one screenshot and the details of an order
 * before posting. initViews reads the launch intent's flag and bean, and it shows the screenshot
 * picker only when flag is not 1. Picking an image previews it and uploads it at once, and the
 * returned URL is stored in imageUrl. The submit button validates the text fields and, outside
 * mode 1, requires that URL before doSubmit sends the form. In mode 1 nothing is sent: a success
 * toast is shown and the screen closes.
 */
package com.yz.dsp.activity;

import com.luck.picture.lib.listener.OnResultCallbackListener;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiService;

import butterknife.BindView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.dsp.R;
import com.yz.dsp.bean.PayHistoryBean;

import dialog.LoadingDialogHelper;

import engine.PickerImageEngine;

import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.luck.picture.lib.PictureSelector;

import com.blankj.utilcode.util.ToastUtils;

import app.net.ApiManager;

import app.transformer.ViewTransformer;

import app.image.ImageLoader;
import app.image.UserSettings;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.btnSubmit)
    public Button btnSubmit;
    @BindView(R.id.etWx)
    public EditText etWx;
    @BindView(R.id.etQQ)
    public EditText etQQ;
    @BindView(R.id.etPhone)
    public EditText etPhone;
    @BindView(R.id.etContent)
    public EditText etContent;
    @BindView(R.id.fra_select)
    public FrameLayout fraSelect;
    @BindView(R.id.iv_photo)
    public ImageView ivPhoto;
    @BindView(R.id.tvCount)
    public TextView tvCount;
    @BindView(R.id.tvJietu)
    public TextView tvJietu;

    /**
     * Mode taken from the launch intent's "flag" extra. The default of 1 hides the screenshot
     * section and skips the network submit.
     */
    public int flag = 1;
    /**
     * Order record from the "bean" extra. doSubmit reads its trade, amount, time, channel and
     * status fields, so it has to be present whenever flag is not 1.
     */
    public PayHistoryBean payHistory;

    // 图片的url 为空表示未上传
    public String imageUrl = "";

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (!isFinishing() && viewStatus != null)
            ImmersionBar
                    .with(this)
                    .statusBarView(viewStatus)
                    .statusBarDarkFont(false, 0.2f)
                    .init();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void initViews() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String qq = etQQ.getText().toString().trim();
                String wx = etWx.getText().toString().trim();
                // Content, phone and QQ are checked in that order, and only the first empty one is
                // reported. For example, with both content and phone empty, only the content
                // prompt appears.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入反馈内容");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请填写手机号码");
                } else if (TextUtils.isEmpty(qq)) {
                    ToastUtils.showShort("请填写QQ号码");
                } else {
                    if (flag == 1) {
                        ToastUtils.showShort("提交成功");
                        finish();
                    } else {
                        // imageUrl stays empty until an upload succeeds, so a submit tapped while
                        // the upload is still running gets the upload prompt instead.
                        if (TextUtils.isEmpty(imageUrl)) {
                            ToastUtils.showShort("请上传图片");
                        } else {
                            doSubmit();
                        }
                    }


                }
            }
        });
        fraSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOpenPicker();
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows a live length counter; for example, 42 characters gives "42/100".
                tvCount.setText(s.length() + "/100");
            }
        });
        Intent intent = getIntent();
        // A missing extra yields 1, the text-only mode.
        flag = intent.getIntExtra("flag", 1);

        Serializable bean = intent.getSerializableExtra("bean");
        // The cast assumes any "bean" extra is a PayHistoryBean; a different Serializable would
        // throw ClassCastException here.
        if (bean != null)
            payHistory = (PayHistoryBean) bean;
        if (flag == 1) {
            tvJietu.setVisibility(View.GONE);
            fraSelect.setVisibility(View.GONE);
        } else {
            tvJietu.setVisibility(View.VISIBLE);
            fraSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择图片
     */
    private void doOpenPicker() {
        // Opens the gallery for one still image, with GIF and BMP excluded, no cropping and
        // compression on. queryMaxFileSize limits which files are listed.
        PictureSelector
                .create(FeedbackActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .imageEngine(new PickerImageEngine())
                .maxSelectNum(1)
                .isGif(false)
                .isBmp(false)
                .isEnableCrop(false)
                .isCompress(true)
                .compress(true)
                .queryMaxFileSize(10f)
                .isPageStrategy(true, PictureConfig.MAX_PAGE_SIZE, true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .forResult(new OnResultCallbackListener() {
                    @Override
                    public void onResult(List result) {
                        // Only the first result is used, which matches maxSelectNum(1). The
                        // compressed path is both previewed and uploaded, so the server receives
                        // the compressed copy.
                        if (result != null && result.size() > 0) {
                            LocalMedia localMedia = (LocalMedia) result.get(0);
                            String path = localMedia.getCompressPath();
                            ImageLoader.withView(ivPhoto)
                                    .load(path)
                                    .into(ivPhoto);

                            uploadImage(path);
                        }
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showShort("已取消");
                    }
                });
    }

    private void doSubmit() {
        String content = etContent.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String qq = etQQ.getText().toString().trim();
        String wx = etWx.getText().toString().trim();
        // Membership tier code. SVIP is checked first, so an account with both active sends "2",
        // VIP alone sends "1" and neither sends "0".
        String type = "0";
        if (UserSettings.isSvipActive())
            type = "2";
        else if (UserSettings.isVipActive())
            type = "1";
        Map map = new HashMap<>();
        map.put("content", content);
        map.put("qq", qq);
        map.put("wx", wx);
        map.put("phone", phone);
        map.put("url", imageUrl);
        map.put("type", type);
        map.put("tradeId", payHistory.getTradeId());
        // Concatenating with an empty string sends the amount in its string form.
        map.put("amount", "" + payHistory.getTotalAmount());
        // Every "T" in the create time is replaced with a space, so a timestamp with a T between
        // date and time becomes space-separated. String.replace changes all occurrences, not only
        // the first.
        String timeStr = payHistory.getCreateTime().contains("T") ? payHistory.getCreateTime().replace("T", " ") : payHistory.getCreateTime();
        map.put("time", timeStr);
        map.put("flag", payHistory.getRechargeWay());
        map.put("subChannel", payHistory.getSubChannel());
        map.put("eventId", payHistory.getEventId());
        map.put("status", payHistory.getStatus());
        map.put("id", payHistory.getId());
        // The loading dialog is dismissed in both the business-error and the success callbacks
        // below.
        LoadingDialogHelper.show(this, "正在提交");
        ApiManager
                .create(ApiService.class)
                .submitFeedback(map)
                .compose(new RemoteTransformer<String>(this))
                .compose(new ViewTransformer<String>(viewStatus))
                .subscribe(new ToastObserver<String>(this) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        // Calling super first lets the observer's own error handling run. The
                        // dialog is then closed and a generic failure toast follows.
                        super.onBusinessError(e);
                        LoadingDialogHelper.dismiss(FeedbackActivity.this);
                        ToastUtils.showShort("提交失败");
                    }

                    @Override
                    public void onSuccess(String result) throws Exception {
                        LoadingDialogHelper.dismiss(FeedbackActivity.this);
                        ToastUtils.showShort("提交成功");
                        FeedbackActivity.this.finish();
                    }
                });
    }

    /**
     * 上传图片
     */
    private void uploadImage(String path) {
        // The file is sent as a multipart part named "file", declared as PNG with a fixed file
        // name whatever the picked image's real format.
        MediaType mediaType = MediaType.parse("image/png");
        RequestBody body = RequestBody.create(new File(path), mediaType);
        MultipartBody postBody = new MultipartBody.Builder().addFormDataPart("file", "test.png", body).build();
        ApiManager
                .create(ApiService.class)
                .uploadFile(postBody)
                .compose(new RemoteTransformer<String>(FeedbackActivity.this))
                .compose(new ViewTransformer<String>(viewStatus))
                .subscribe(new ToastObserver<String>(FeedbackActivity.this) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        ToastUtils.showShort("上传失败");
                    }

                    @Override
                    public void onSuccess(String result) throws Exception {
                        ToastUtils.showShort("上传成功");
                        // The server's result string becomes imageUrl, which unlocks doSubmit and
                        // is sent there as the "url" field. A later failed upload leaves the
                        // earlier value in place.
                        imageUrl = result;
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    public int getToolbarColor() {
        return R.color.color_28293f;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "意见与建议";
    }
}
