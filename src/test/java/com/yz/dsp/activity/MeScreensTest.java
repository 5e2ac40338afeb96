/*
 * Exercises the payment history, feedback, settings, support and disclaimer screens against the
 * test backend. Payments booked through BackendSteps become history rows, and a row's complaint
 * button opens FeedbackActivity with flag 2; there a picture is picked through the picker's static
 * listener and uploaded, and the form is sent with the order's fields. Feedback with flag 1 closes
 * without reaching the backend. Clicks go through tap, which first lets 600 ms of looper time
 * pass, so the screens' click guards do not swallow repeated taps.
 */
package com.yz.dsp.activity;

import static com.yz.dsp.BackendSteps.*;
import static com.yz.dsp.UiSteps.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.yz.baselib.ui.activity.H5PayInAppActivity;
import com.yz.dsp.Hosting;
import com.yz.dsp.R;
import com.yz.dsp.bean.PayHistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import backend.Payments;

/** The screens the 我的 tab opens (jobs S18 to S22), each started as its row starts it. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * Matches a date and a time to the second, separated by a space; a time that still has a T
     * separator fails it.
     */
    private static final String TIME = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";


    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static void fill(FeedbackActivity act, String content, String phone, String qq, String wx) {
        act.etContent.setText(content);
        act.etPhone.setText(phone);
        act.etQQ.setText(qq);
        act.etWx.setText(wx);
    }

    /** Taps the picture box and picks a picture (the picker's result callback). */
    private static void pick(Hosting host, FeedbackActivity act) throws Exception {
        // Cleared first, so the listener read after the tap can only have been set by this tap
        // opening the picker.
        PictureSelectionConfig.listener = null;
        host.waitFor(() -> false, 850); // the picker's own double-tap guard, on the wall clock
        tap(act.fraSelect);
        File shot = new File(act.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A small real PNG is written to the cache so the upload has actual file bytes to
            // send.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setCompressPath(shot.getPath());
        // Calls the result callback that the tap registered, as the picker does after a pick,
        // which starts the upload.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    // J18.1, J18.2, then J19.2, J19.3: a complaint about a payment, with a picture
    @Test
    public void listsPaymentsAndSendsAComplaint() throws Exception {
        try (Hosting host = Hosting.start()) {
            String token = host.signIn();
            String wx = book(host, token, "wx", "2");
            String zfb = book(host, token, "zfb", "1");
            // Only the wx order is paid, so the history holds one unpaid row and one paid row.
            Payments.setOrderPaid(host.backend, wx);
            PayHistoryActivity history = host.launch(PayHistoryActivity.class);
            assertTrue(host.waitFor(() -> history.adapter.getData().size() == 2, 5000));
            String zhifu = history.getString(R.string.zhifu);
            assertEquals(history.getString(R.string.chongzhi) + "记录", str(history.tvTitle));
            // Row 0 is the zfb order, booked second, so the newer order is listed first.
            View unpaid = row(host, history.listHis, 0);
            assertEquals("未" + zhifu, text(unpaid, R.id.tvState));
            // The unpaid state is drawn in color_dd4747 and the paid state in color_47dd52.
            assertEquals(history.getColor(R.color.color_dd4747), ((TextView) unpaid.findViewById(R.id.tvState)).getCurrentTextColor());
            // The booking code decides the amount: code 1 shows ¥30 and code 2 shows ¥68, which
            // the feedback later sends as 6800.
            assertEquals(zhifu + "宝：¥30", text(unpaid, R.id.tvPayNum));
            assertEquals("订单：" + zfb, text(unpaid, R.id.tvOrderNum));
            assertTrue(text(unpaid, R.id.tvTime).matches(TIME));
            View paid = row(host, history.listHis, 1);
            assertEquals(zhifu + "成功", text(paid, R.id.tvState));
            assertEquals(history.getColor(R.color.color_47dd52), ((TextView) paid.findViewById(R.id.tvState)).getCurrentTextColor());
            assertEquals("微信：¥68", text(paid, R.id.tvPayNum));

            // The complaint button on the paid row starts FeedbackActivity with flag 2 and the
            // picture box visible.
            tap(paid.findViewById(R.id.tvFk));
            FeedbackActivity act = (FeedbackActivity) host.follow(1000);
            assertEquals(2, act.getIntent().getIntExtra("flag", 0));
            assertEquals(View.VISIBLE, act.fraSelect.getVisibility());
            PictureSelectionConfig.listener = null;
            host.waitFor(() -> false, 850);
            tap(act.fraSelect);
            // The cancel path is checked first, through the same listener, and it only toasts.
            PictureSelectionConfig.listener.onCancel();
            assertEquals("已取消", toast());
            pick(host, act);
            assertTrue(host.waitFor(() -> "上传成功".equals(toast()), 5000));
            // The backend records the upload under the name test.png, whatever the local file is
            // called.
            assertEquals(Collections.singletonList("test.png"), host.backend.uploads());
            assertTrue(host.waitFor(() -> act.ivPhoto.getDrawable() != null, 3000));

            // The spaces around the content must be trimmed before it is sent.
            fill(act, " 没到账 ", "13800000000", "12345", "wxid");
            tap(act.btnSubmit);
            assertTrue(host.waitFor(() -> "提交成功".equals(toast()), 5000));
            assertTrue(act.isFinishing());
            assertEquals(1, host.backend.feedback().size());
            Map<String, String> sent = host.backend.feedback().get(0);
            // Pairs of field name and expected value: the form, the uploaded picture's URL, then
            // the paid wx order's trade id, amount, channel, eventId and status.
            String[] fields = {"content", "没到账", "phone", "13800000000", "qq", "12345", "wx", "wxid",
                    "url", host.backend.baseUrl() + "upload/1/test.png", "type", "0", "tradeId", wx,
                    "amount", "6800", "flag", "wx", "eventId", "2", "status", "2", "subChannel", "com.yz.dsp"};
            // Steps by two, so each field name serves as the assertion message for its own value.
            for (int i = 0; i < fields.length; i += 2) {
                assertEquals(fields[i], fields[i + 1], sent.get(fields[i]));
            }
            assertTrue(sent.get("time").matches(TIME));
            assertNotNull(sent.get("id"));
        }
    }

    // J18.1 pages of 20, refresh from page 1; J18.2 no complaint without a trade id
    @Test
    public void pagesAndRefreshesPayments() throws Exception {
        try (Hosting host = Hosting.start()) {
            String token = host.signIn();
            // 21 orders make a full first page of 20 and a second page holding one.
            for (int i = 0; i < 21; i++) {
                book(host, token, "zfb", "1");
            }
            PayHistoryActivity act = host.launch(PayHistoryActivity.class);
            assertTrue(host.waitFor(() -> act.adapter.getData().size() == 20, 5000));
            // Load more fetches page 2 and adds the 21st order.
            assertTrue(act.refreshLayout.autoLoadMore());
            assertTrue(host.waitFor(() -> act.adapter.getData().size() == 21, 5000));
            // The wait lets the finished load settle; with all 21 shown, autoLoadMore now returns
            // false.
            host.waitFor(() -> false, 1500);
            assertFalse(act.refreshLayout.autoLoadMore());
            assertTrue(act.refreshLayout.autoRefresh());
            // A refresh starts again from page 1, so the list drops back to 20 rows.
            assertTrue(host.waitFor(() -> act.adapter.getData().size() == 20, 5000));
            host.backend.stop(); // a failed refresh ends the pull
            pull(host, act.refreshLayout, true);
            assertFalse(act.refreshLayout.isRefreshing());

            // Gson's lenient parsing reads the unquoted names and values; one row has trade id '0'
            // and the other an empty one.
            act.adapter.setList(Arrays.asList(new Gson().fromJson(
                    "[{tradeId:'0',rechargeWay:zfb},{tradeId:'',rechargeWay:wx}]", PayHistoryBean[].class)));
            assertFalse(row(host, act.listHis, 0).findViewById(R.id.tvFk).isEnabled());
            assertFalse(row(host, act.listHis, 1).findViewById(R.id.tvFk).isEnabled());
        }
    }

    // J19.1
    @Test
    public void generalNoteCloses() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            // Flag 1 is the general note: no picture box and no screenshot hint, and the submit
            // never reaches the backend.
            FeedbackActivity act = host.launch(FeedbackActivity.class, intent(FeedbackActivity.class).putExtra("flag", 1));
            assertEquals(View.GONE, act.fraSelect.getVisibility());
            assertEquals(View.GONE, act.tvJietu.getVisibility());
            fill(act, "播放卡顿", "13800000000", "12345", "");
            // The counter shows the characters typed out of 100: four characters give 4/100.
            assertEquals("4/100", str(act.tvCount));
            tap(act.btnSubmit);
            assertEquals("提交成功", toast());
            assertTrue(act.isFinishing());
            assertTrue(host.backend.feedback().isEmpty());
        }
    }

    // J19.1, J19.2 checks in order, values trimmed, the picture needed;
    // J19.2, J19.3 failures, then a retry ('T' in the time becomes a space)
    @Test
    public void checksInOrderAndReportsFailures() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            // createTime uses a T separator, which must come out as a space in the time that is
            // sent.
            PayHistoryBean bean = new Gson().fromJson("{tradeId:T1,createTime:'2024-01-02T03:04:05',eventId:1,"
                    + "rechargeWay:zfb,subChannel:'',status:1,id:1}", PayHistoryBean.class);
            Intent intent = intent(FeedbackActivity.class).putExtra("flag", 2).putExtra("bean", bean);
            FeedbackActivity act = host.launch(FeedbackActivity.class, intent);
            // Each case leaves one field blank, a lone space counting as blank after trimming, or
            // lacks the picture, so the toast names the first failed check in the order content,
            // phone, QQ, picture.
            String[][] cases = {
                    {" ", "138", "1", "请输入反馈内容"},
                    {"卡", " ", "1", "请填写手机号码"},
                    {"卡", "138", " ", "请填写QQ号码"},
                    {"卡", "138", "1", "请上传图片"}};
            for (String[] c : cases) {
                fill(act, c[0], c[1], c[2], "");
                tap(act.btnSubmit);
                assertEquals(c[3], toast());
            }
            pick(host, act);
            assertTrue(host.waitFor(() -> "上传成功".equals(toast()), 5000));
            // The port is kept so the backend can start again at the same base URL the app already
            // uses.
            int port = URI.create(host.backend.baseUrl()).getPort();
            host.backend.stop(); // the server is gone
            tap(act.btnSubmit);
            assertTrue(host.waitFor(() -> "提交失败".equals(toast()), 5000));
            // Uploading also fails while the server is down, and the screen stays open.
            pick(host, act);
            assertTrue(host.waitFor(() -> "上传失败".equals(toast()), 5000));
            assertFalse(act.isFinishing());
            host.backend.start(port); // back again: the earlier upload still counts
            tap(act.btnSubmit);
            assertTrue(host.waitFor(() -> "提交成功".equals(toast()), 5000));
            assertEquals("2024-01-02 03:04:05", host.backend.feedback().get(0).get("time"));
        }
    }

    // J20.1, J20.2, J20.3 (the logout and version rows do nothing)
    @Test
    public void settingsShowVersionAndClearTheCache() throws Exception {
        // 2048 bytes in the cache directory show as 2.0KB in the settings row.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[2048]);
        try (Hosting host = Hosting.start()) {
            host.signIn();
            SettingAct act = host.launch(SettingAct.class);
            assertEquals("设置", str(act.tvTitle));
            assertEquals("1.1.5", str(act.tvVersion));
            assertEquals("2.0KB", str(act.tvClearSize));
            // The taps on the logout and version rows must open no new dialog and start no
            // activity.
            Dialog before = ShadowDialog.getLatestDialog();
            tap(act.findViewById(R.id.tv_logout));
            tap(act.findViewById(R.id.cl_version));
            assertSame(before, ShadowDialog.getLatestDialog());
            assertNull(host.nextStarted(0));

            tap(act.findViewById(R.id.cl_clear));
            // Clearing asks for confirmation in a dialog; the tap goes to the clickable view
            // around its confirm text.
            tap(clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
            assertTrue(host.waitFor(() -> "缓存清理成功!".equals(toast()), 5000));
            assertFalse(junk.exists());
            // After clearing, the size row reads 0.0B.
            assertEquals("0.0B", str(act.tvClearSize));
        }
    }

    // J21.1, J22.1
    @Test
    public void supportOpensItsPageAndTheDisclaimerShows() throws Exception {
        try (Hosting host = Hosting.start()) {
            CustomerbackActivity support = host.launch(CustomerbackActivity.class);
            assertEquals("客服反馈", str(support.tvTitle));
            tap(support.llCoustomer);
            // The support row opens the in-app web page and passes the support address in key_url.
            Intent page = opened(host, H5PayInAppActivity.class);
            assertEquals("https://support.example?code=YOUR_CODE&channelType=1&tenantPlatCode=mt",
                    page.getStringExtra("key_url"));

            DisclaimerActivity disclaimer = host.launch(DisclaimerActivity.class);
            assertEquals("免责声明", str(disclaimer.tvTitle));
            // The disclaimer string is the full text of some TextView under base_content.
            assertNotNull(find(disclaimer.findViewById(R.id.base_content), disclaimer.getString(R.string.disclaimer)));
        }
    }
}
