/*
 * Drives MainAct end to end under Robolectric. Each test opens its own Hosting, which starts a
 * local backend, signs a guest in, launches activities and closes them all at the end. The tests
 * cover tab switching through the magic indicator, the profile reload on each return to the screen
 * together with a notice dialog shown only once, the support phone reaching the Me tab, the double
 * back press that leaves, and an expired session that sends the app back through SplashAct to
 * register again. host.waitFor keeps the main looper running while requests answer on their own
 * threads; waitFor(() -> false, n) is a plain pause of n ms.
 */
package com.yz.dsp;

import static com.yz.dsp.UiSteps.idle;
import static com.yz.dsp.UiSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yz.dsp.activity.SettingAct;
import com.yz.dsp.activity.SplashAct;
import com.yz.dsp.fragment.MeFg;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.image.ServiceHelper;
import app.image.UserSettings;
import dialog.NoticeDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {

    /**
     * Seconds in a day, since the backend takes membership time in seconds.
     */
    private static final long DAY = 86400L;

    /**
     * Depth-first walk that adds every CommonPagerTitleView under view to out in child order,
     * which the tests treat as tab order. It returns out so a call can start from an empty list.
     */
    static List<CommonPagerTitleView> tabs(View view, List<CommonPagerTitleView> out) {
        if (view instanceof CommonPagerTitleView) {
            out.add((CommonPagerTitleView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tabs(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Checks the pager's current page and, for every tab, its title, its text colour (one value
     * for the selected tab, another for all the rest) and that its icon was created from the
     * matching resource in selectedIcons or unselectedIcons.
     */
    private static void assertSelected(MainAct main, List<CommonPagerTitleView> tabs, int selected) {
        assertEquals(selected, main.main_vp.getCurrentItem());
        for (int i = 0; i < tabs.size(); i++) {
            TextView text = tabs.get(i).findViewById(R.id.title_text);
            ImageView icon = tabs.get(i).findViewById(R.id.title_img);
            boolean on = i == selected;
            assertEquals(main.titles.get(i), text.getText().toString());
            assertEquals(on ? 0xFFFF75AF : 0xFFCCCCCC, text.getCurrentTextColor());
            // The cast unboxes the list element, so both arguments are primitive, like the
            // resource id.
            assertEquals((int) (on ? main.selectedIcons : main.unselectedIcons).get(i),
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * Counts NoticeDialog instances among the fragments MainAct's own fragment manager holds.
     */
    private static int noticeDialogs(MainAct main) {
        int n = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            n += f instanceof NoticeDialog ? 1 : 0;
        }
        return n;
    }

    // J2.1
    @Test
    public void tabsSwitchOnTapOnlyAndAllPagesStayAlive() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            MainAct main = host.launch(MainAct.class);
            List<CommonPagerTitleView> tabs = tabs(main.main_magic_indicator, new ArrayList<>());
            // Five tabs, with index 2 selected at launch.
            assertEquals(5, tabs.size());
            assertSelected(main, tabs, 2);
            // An out-of-order sequence, so each tap moves away from a different tab.
            for (int i : new int[]{0, 4, 1, 3}) {
                tabs.get(i).performClick();
                host.waitFor(() -> false, 100);
                assertSelected(main, tabs, i);
            }
            // a swipe does not move the pager
            View pager = main.main_vp;
            // A leftward drag from x 300 to x 10 over 120 ms at mid-height, a gesture that would
            // change page on a pager that accepts swipes.
            long t = SystemClock.uptimeMillis();
            float y = pager.getHeight() / 2f;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, y, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, y, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y, 0));
            host.waitFor(() -> false, 300);
            // Still on tab 3, the last one tapped.
            assertSelected(main, tabs, 3);
            // After every tab has been visited, each page is still added and still has its view.
            for (Fragment page : main.fragments) {
                assertTrue(page.isAdded() && page.getView() != null);
            }
        }
    }

    // J2.2
    @Test
    public void profileReloadsOnEveryReturnAndPermanentNoticeShowsOnce() throws Exception {
        try (Hosting host = Hosting.start()) {
            String token = host.signIn();
            // VIP is 3285 days plus an hour and SVIP two days, both in seconds.
            host.backend.setVipSeconds(token, 3285 * DAY + 3600, 2 * DAY);
            host.backend.setVrCoins(token, 7);
            MainAct main = host.launch(MainAct.class);
            // The profile load has finished once the stored coin count matches the backend's 7.
            assertTrue(host.waitFor(() -> UserSettings.getVipCoinVrLeft() == 7, 5000));
            assertTrue(UserSettings.isVipActive() && UserSettings.isSvipActive());
            assertEquals(0, noticeDialogs(main));

            // One more day of VIP, no SVIP and 9 coins, which the next reload should pick up.
            host.backend.setVipSeconds(token, 3286 * DAY + 3600, 0);
            host.backend.setVrCoins(token, 9);
            // Another activity covers MainAct. MainAct is then stopped and brought back through
            // restart, as when the user returns to it.
            Activity other = host.launch(SettingAct.class);
            host.controllerOf(main).pause().stop();
            other.finish();
            host.controllerOf(main).restart().start().resume();
            assertTrue(host.waitFor(() -> UserSettings.getVipCoinVrLeft() == 9, 5000));
            assertFalse(UserSettings.isSvipActive());
            host.waitFor(() -> false, 300);
            // After this return exactly one notice dialog is showing.
            assertEquals(1, noticeDialogs(main));

            host.backend.setVrCoins(token, 11);
            // A pause and resume alone reloads the profile again, now with 11 coins, yet the count
            // stays at one dialog.
            host.controllerOf(main).pause().resume();
            assertTrue(host.waitFor(() -> UserSettings.getVipCoinVrLeft() == 11, 5000));
            host.waitFor(() -> false, 300);
            assertEquals(1, noticeDialogs(main));
        }
    }

    // J2.3
    @Test
    public void supportPhoneFromCommonSettingsReachesMeTab() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            MainAct main = host.launch(MainAct.class);
            // Index 4 of fragments is the page behind the fifth tab.
            MeFg me = (MeFg) main.fragments.get(4);
            // The number must first arrive in ServiceHelper from the backend; only then is the Me
            // tab opened.
            assertTrue(host.waitFor(() -> "400-800-1234".equals(ServiceHelper.getKefuPhone()), 5000));
            tabs(main.main_magic_indicator, new ArrayList<>()).get(4).performClick();
            host.waitFor(() -> false, 200);
            assertEquals("400-800-1234", me.tvKeFuPhone.getText().toString());
        }
    }

    // J2.4
    @Test
    public void backTwiceWithinThreeSecondsLeaves() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            MainAct main = host.launch(MainAct.class);
            pressBack(main);
            // The first press only shows the warning toast.
            assertEquals("再按一次退出程序", toast());
            assertFalse(main.isFinishing());
            // over 3 s later a press only warns again; one within 3 s leaves
            host.waitFor(() -> false, 3100);
            int shown = ShadowToast.shownToastCount();
            pressBack(main);
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertFalse(main.isFinishing());
            // A second press inside the window finishes MainAct.
            pressBack(main);
            assertTrue(main.isFinishing());
        }
    }

    /**
     * A full back press, key down then key up, followed by running what it posted to the main
     * looper.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    // J1.4
    @Test
    public void expiredSessionRestartsTheSplashWhichRegistersAnew() throws Exception {
        try (Hosting host = Hosting.start()) {
            String token = host.signIn();
            MainAct main = host.launch(MainAct.class);
            Activity settings = host.launch(SettingAct.class);
            // Lets the startup requests of both screens settle before the started-activity queue
            // is cleared, so only later starts are seen.
            host.waitFor(() -> false, 500);
            shadowOf(main.getApplication()).clearNextStartedActivities();
            // The backend now rejects this token; the resume triggers the profile reload that runs
            // into it.
            host.backend.expireToken(token);
            host.controllerOf(main).pause().resume();
            Intent next = host.nextStarted(5000);
            assertNotNull(next);
            assertEquals(SplashAct.class.getName(), next.getComponent().getClassName());
            assertEquals("登录信息过期，正在重新登录", toast());
            // Both open activities are finishing, and the stored login is cleared.
            assertTrue(main.isFinishing() && settings.isFinishing());
            assertFalse(UserSettings.isLoggedIn());
            // Launches SplashAct from the very intent the app sent, as the system would.
            host.launch(SplashAct.class, next);
            Intent again = host.nextStarted(8000);
            assertEquals(MainAct.class.getName(), again.getComponent().getClassName());
            // Two registrations: the original sign-in plus the new one made by the splash.
            assertEquals(2, host.backend.registrations());
            assertTrue(UserSettings.isLoggedIn());
        }
    }
}
