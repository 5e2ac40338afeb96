/*
 * Starts screens and parts that no other screen opens, from their own static starters or by
 * building them directly. The record screen lists reported videos and albums. The register screen
 * acts only once the agreement box is ticked, and its agreement link opens the agreement page. The
 * three recharge starters and screens are checked, as are the one-key-login config and both
 * ThreeActAdapter row types. Screens are launched from a bare FragmentActivity, and host.follow
 * returns the activity they started.
 */
package com.yz.dsp.activity;

import static com.yz.dsp.BackendSteps.*;
import static com.yz.dsp.UiSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.yz.dsp.Hosting;
import com.yz.dsp.MainAct;
import com.yz.dsp.R;
import com.yz.dsp.fragment.WatchRecordImageFg;
import com.yz.dsp.fragment.WatchRecordVideoFg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.adapter.ThreeActAdapter;
import app.api.ApiService;
import app.image.UserSettings;
import app.login.ui.LoginViewBuilder;
import app.net.ApiManager;

/** Screens and parts nothing in the app opens today (jobs S23 to S25), from their own starts. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest {


    /** RegisterInfoAct from its own start, after the splash found the server. */
    private static RegisterInfoAct register(Hosting host) throws Exception {
        UserSettings.setUrl(host.backend.baseUrl());
        RegisterInfoAct.startRegisterInfo(host.launch(FragmentActivity.class));
        return (RegisterInfoAct) host.follow(1000);
    }

    // S23 J23.1, J23.2
    @Test
    public void watchRecordsListWhatWasWatched() throws Exception {
        try (Hosting host = Hosting.start()) {
            String token = host.signIn();
            // Two stat reports seed the records before the screen opens: id 101 then appears in
            // the video list and id 502 in the album list.
            post(host, token, "api/stat/report", "type", "2", "id", "101");
            post(host, token, "api/stat/report", "type", "1", "id", "502");
            WatchRecordAct.startWatchRecordAct(host.launch(FragmentActivity.class));
            WatchRecordAct act = (WatchRecordAct) host.follow(1000);

            // The record screen's fragments list holds videos at index 0 and albums at index 1.
            WatchRecordVideoFg videos = (WatchRecordVideoFg) act.fragments.get(0);
            assertTrue(host.waitFor(() -> videos.adapter.getData().size() == 1, 5000));
            tap(row(host, videos.rvData, 0));
            Intent video = opened(host, VideoDetailAct.class);
            // A video record opens VideoDetailAct with its id and type 1, even though it was
            // reported with type "2".
            assertEquals(101L, video.getLongExtra("key_id", 0));
            assertEquals(1, video.getIntExtra("type", 0));

            // Switches to the album list by tapping the clickable view whose text is "图集".
            tap(clickable(act.getWindow().getDecorView(), "图集"));
            WatchRecordImageFg albums = (WatchRecordImageFg) act.fragments.get(1);
            assertTrue(host.waitFor(() -> albums.adapter.getData().size() == 1, 5000));
            View album = row(host, albums.rvData, 0);
            // The album row shows its image count as "9P" and makes the third thumbnail visible.
            assertEquals("9P", text(album, R.id.tv_num));
            assertEquals(View.VISIBLE, album.findViewById(R.id.riv_img_3).getVisibility());
            tap(row(host, albums.rvData, 0));
            Intent detail = opened(host, AlbumDetailAct.class);
            assertEquals(502L, detail.getLongExtra(AlbumDetailAct.EXTRA_ATLAS_ID, 0));
            assertEquals("山川湖海", detail.getStringExtra(AlbumDetailAct.EXTRA_DESC));
        }
    }

    // S24 J24.1
    @Test
    public void registerEntersOnlyWithTheAgreementTicked() throws Exception {
        try (Hosting host = Hosting.start()) {
            RegisterInfoAct act = register(host);
            // Tapping register while the agreement is unticked only shows a toast; the backend
            // sees no registration.
            tap(act.tvRegister);
            assertEquals("请同意用户协议", toast());
            assertEquals(0, host.backend.registrations());
            tap(act.cbAgreement);
            idle(600);
            act.tvRegister.performClick();
            assertFalse(act.tvRegister.isEnabled()); // until the answer arrives
            opened(host, MainAct.class);
            assertEquals(1, host.backend.registrations());
            assertTrue(act.isFinishing());
            // After the answer, the stored uid is positive, MainAct is opened and the register
            // screen finishes.
            assertTrue(UserSettings.getUid() > 0);
        }
    }

    // S24 J24.2, S25 J25.1
    @Test
    public void agreementLinkOpensTheAgreementPage() throws Exception {
        try (Hosting host = Hosting.start()) {
            RegisterInfoAct act = register(host);
            Spanned text = (Spanned) act.tvAgreement.getText();
            // The first ClickableSpan in the agreement text must cover exactly the bracketed
            // "《用户协议》" title, so a click anywhere else in the sentence opens nothing.
            ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
            assertEquals("《用户协议》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            idle(600);
            link.onClick(act.tvAgreement);
            UserAgreementAct agreement = (UserAgreementAct) host.follow(1000);
            assertEquals("用户协议", str(agreement.tvTitle));
            // The agreement page loads the stored server URL plus "h5/agreement.html" into its
            // WebView.
            assertEquals(host.backend.baseUrl() + "h5/agreement.html", shadowOf(agreement.webView).getLastLoadedUrl());
        }
    }

    // VipRechargeAct, VipSvipRechargeAct, VipVrRechargeAct: the starters and the screens themselves
    @Test
    public void rechargeStartersAndScreens() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            FragmentActivity from = host.launch(FragmentActivity.class);
            // Each starter opens a different pay screen: VIP, SVIP and VR in that order. Launched
            // directly, each recharge screen stays open rather than finishing at once.
            VipRechargeAct.startPayVipActivity(from);
            opened(host, PayVipActivity.class);
            VipSvipRechargeAct.startPaySvipActivity(from);
            opened(host, PaySVIPActivity.class);
            VipVrRechargeAct.startPayVrActivity(from);
            opened(host, PayVRActivity.class);
            assertFalse(host.launch(VipRechargeAct.class).isFinishing());
            assertFalse(host.launch(VipSvipRechargeAct.class).isFinishing());
            assertFalse(host.launch(VipVrRechargeAct.class).isFinishing());
        }
    }

    // LoginViewBuilder: the one-key-login page, its agreement link to the server's page, the two custom blocks
    @Test
    public void buildsTheOneKeyLoginPage() throws Exception {
        try (Hosting host = Hosting.start()) {
            UserSettings.setUrl(host.backend.baseUrl());
            ShanYanUIConfig config = LoginViewBuilder.buildLoginView(host.launch(FragmentActivity.class));
            assertEquals("本机号码一键登录", config.logBtnText);
            assertEquals("用户协议", config.appPrivacyOneName);
            assertEquals(host.backend.baseUrl() + "h5/agreement.html", config.appPrivacyOneUrl);
            // The button width is the screen width in dp minus 148. For example, a 1080 px screen
            // at density 2.625 gives (int) 411.43 = 411, so the width is 263.
            assertEquals((int) (ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity()) - 148, config.logBtnWidth);
            // Two custom views are added; their top margins of 278 dp and 406 dp are compared in
            // pixels through SizeUtils.dp2px.
            assertEquals(2, config.customViews.size());
            assertEquals(SizeUtils.dp2px(278),
                    ((RelativeLayout.LayoutParams) config.customViews.get(0).view.getLayoutParams()).topMargin);
            assertEquals(SizeUtils.dp2px(406),
                    ((RelativeLayout.LayoutParams) config.customViews.get(1).view.getLayoutParams()).topMargin);
        }
    }

    // ThreeActAdapter: both row types, with the stand-in's recommend list (an album, then a video)
    @Test
    public void threeActAdapterBindsBothRows() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            FragmentActivity activity = host.launch(FragmentActivity.class);
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            // Fetches recommend page 1 synchronously with blockingFirst and gives its data to the
            // adapter, so the rows bind real server items.
            list.setAdapter(new ThreeActAdapter(ApiManager.create(ApiService.class).recommend(1).blockingFirst().data));
            activity.setContentView(list);
            View album = row(host, list, 0);
            // Row 0 is an album (view type 1), with a formatted view count, an image count and a
            // visible third image. Row 1 is a video (view type 2), whose first image view gets a
            // drawable.
            assertEquals(1, list.getAdapter().getItemViewType(0));
            assertEquals("4.3万", text(album, R.id.tv_look));
            assertEquals("8P", text(album, R.id.tv_num));
            assertEquals(View.VISIBLE, album.findViewById(R.id.iv_3).getVisibility());
            View video = row(host, list, 1);
            assertEquals(2, list.getAdapter().getItemViewType(1));
            assertEquals("3.1万", text(video, R.id.tv_look));
            assertNotNull(((ImageView) video.findViewById(R.id.iv_1)).getDrawable());
        }
    }
}
