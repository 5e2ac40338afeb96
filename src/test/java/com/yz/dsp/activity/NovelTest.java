/*
 * Tests the novel screens under Robolectric against the backend that Hosting starts: the XsFg
 * fragment's two lists, the NovelReaderAct reader and the XsCatalogAct contents screen. Each test
 * opens its own Hosting in try-with-resources and signs in. It launches screens and polls with
 * waitFor, because the chapters and lists load asynchronously. The read and waitForChapter helpers
 * open a reader through its static start method and wait on its title, and getVip checks a dialog
 * and expects PayVipActivity to open. The catalog's result is handed to the reader by hand with
 * receiveResult.
 */
package com.yz.dsp.activity;

import static com.yz.dsp.UiSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.yz.dsp.Hosting;
import com.yz.dsp.R;
import com.yz.dsp.fragment.XsFg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.image.UserSettings;

/** The novels: XsFg, NovelReaderAct and XsCatalogAct (jobs S26 to S28), which nothing opens today. */
@RunWith(RobolectricTestRunner.class)
public class NovelTest {


    /**
     * Starts the reader from a host FragmentActivity, as callers do, and returns the activity that
     * start leads to, waiting up to 1000 ms. The book, chapter and total are passed on unchanged,
     * so tests can ask for out-of-range chapters such as 4 of 3, or chapter 0.
     */
    private static NovelReaderAct read(Hosting host, int book, int chapter, int total) throws Exception {
        NovelReaderAct.start(host.launch(FragmentActivity.class), book, chapter, total);
        return (NovelReaderAct) host.follow(1000);
    }

    /**
     * Matches on a prefix, so callers can pass "第2章" without the chapter name. The prefix is also
     * the failure message, and the wait lasts up to 5000 ms.
     */
    private static void waitForChapter(Hosting host, NovelReaderAct reader, String title) {
        assertTrue(title, host.waitFor(() -> str(reader.tvTitle).startsWith(title), 5000));
    }

    /** Asserts the latest dialog shows the text, then taps its get-VIP button: PayVipActivity opens. */
    private static void getVip(Hosting host, String text) {
        // Only the most recent dialog is checked, so the VIP prompt has to be the last dialog
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), text));
        // Forgets earlier starts before the tap, so opened judges only the start that this tap
        // causes.
        forgetStarted();
        tap(dialog.findViewById(R.id.tv_get_vip));
        opened(host, PayVipActivity.class);
    }

    // S26 J26.1, J26.2; the lists load again on resume (the read progress)
    @Test
    public void listsNovelsAndOpensOne() throws Exception {
        // try-with-resources closes the host even when an assertion fails.
        try (Hosting host = Hosting.start()) {
            host.signIn();
            FragmentActivity from = host.launch(FragmentActivity.class);
            XsFg xs = XsFg.newInstance();
            // commitNow attaches the fragment at once, so its lists begin loading before waitFor
            // polls.
            from.getSupportFragmentManager().beginTransaction().add(android.R.id.content, xs).commitNow();
            // Both counts must hold together: two recommended novels and one popular novel.
            assertTrue(host.waitFor(() -> xs.recommendAdapter.getData().size() == 2
                    && xs.popularAdapter.getData().size() == 1, 5000));
            View recommended = row(host, xs.rvRecommend, 0);
            assertEquals("青石巷", text(recommended, R.id.tv_title));
            assertEquals("未读", text(recommended, R.id.tv_progress));
            // rvPopular row 1 holds popularAdapter item 0, which is the item that is read again
            // after resume.
            View popular = row(host, xs.rvPopular, 1); // under the header
            assertEquals("雪落无声", text(popular, R.id.tv_title));
            assertEquals("《雪落无声》：一个关于相遇与离别的故事。", text(popular, R.id.tv_desc));
            assertEquals("28.6万", text(popular, R.id.tv_look));

            // Tapping the popular novel must open the reader on book 6, chapter 1 of 4.
            tap(row(host, xs.rvPopular, 1));
            Intent read = opened(host, NovelReaderAct.class);
            assertEquals(6, read.getIntExtra("bookId", 0));
            assertEquals(1, read.getIntExtra("chapterNumber", 0));
            assertEquals(4, read.getIntExtra("totalChapters", 0));

            // Pausing the list's activity now and resuming it once the reader pauses is what makes
            // the lists reload their read progress.
            host.controllerOf(from).pause();
            NovelReaderAct reader = host.launch(NovelReaderAct.class, read);
            assertTrue(host.waitFor(() -> reader.pagedTv.getText().length() > 0, 5000));
            host.controllerOf(reader).pause();
            host.controllerOf(from).resume();
            // A ratio of 25% is consistent with chapter 1 of 4 having been shown; the row then
            // shows it with its prefix.
            assertTrue(host.waitFor(() -> "25%".equals(xs.popularAdapter.getData().get(0).getReadRatio()), 5000));
            assertEquals("已读25%", text(row(host, xs.rvPopular, 1), R.id.tv_progress));
        }
    }

    // S27 J27.1, J27.2, J27.4 (with S28 J28.2 handing the chapter back)
    @Test
    public void readsTurnsAndPicksFromTheContents() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            // Book 3, starting at chapter 1 of 3.
            NovelReaderAct reader = read(host, 3, 1, 3);
            waitForChapter(host, reader, "第1章 初遇");
            assertTrue(str(reader.pagedTv).startsWith("第1章"));
            // A new chapter starts scrolled to the top.
            assertEquals(0, reader.scroll_view.getScrollY());
            // Going back from chapter 1 only shows a toast and stays on chapter 1.
            tap(reader.findViewById(R.id.tv_prev));
            assertEquals("已经是第一章了", toast());
            tap(reader.findViewById(R.id.tv_next));
            waitForChapter(host, reader, "第2章");

            tap(reader.findViewById(R.id.tv_contents));
            Intent contents = opened(host, XsCatalogAct.class);
            XsCatalogAct catalog = host.launch(XsCatalogAct.class, contents);
            assertTrue(host.waitFor(() -> catalog.catalogAdapter.getData().size() == 3, 5000));
            // Row 2 of the contents is chapter 3, and tapping it finishes the catalog with a
            // result.
            tap(row(host, catalog.rvData, 2));
            assertTrue(catalog.isFinishing());
            // The contents intent serves as the request, and the catalog's code and intent are
            // delivered to the reader as its activity result.
            shadowOf(reader).receiveResult(contents, shadowOf(catalog).getResultCode(), shadowOf(catalog).getResultIntent());
            waitForChapter(host, reader, "第3章 真相");
            // Going forward from the last chapter, 3 of 3, only shows a toast.
            tap(reader.findViewById(R.id.tv_next));
            assertEquals("已经是最后一章了", toast());
        }
    }

    // S27 J27.3 each error code, and the chapter goes back to the one on screen
    @Test
    public void readerErrorsAnswerAsTheCodeSays() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            // The backend answers 3002 because chapter 4 is past the 3 chapters of book 3.
            NovelReaderAct past = read(host, 3, 4, 3); // 3002
            assertTrue(host.waitFor(() -> "已经是最后一章了".equals(toast()), 5000));
            tap(past.findViewById(R.id.tv_prev)); // none shown yet: one back is chapter 3
            waitForChapter(host, past, "第3章");
            NovelReaderAct gone = read(host, 99, 1, 1); // 3001
            assertTrue(host.waitFor(() -> "小说可能已经下架了，换一本看看吧~".equals(toast()), 5000));
            // With nothing shown yet, the reader keeps the chapter it was asked for.
            assertEquals(1, gone.chapterNumber);
            // Chapter 0 is before the first chapter; its 3003 code takes the generic branch.
            NovelReaderAct before = read(host, 3, 0, 3); // 3003: any other code
            assertTrue(host.waitFor(() -> "服务器可能开小差了~".equals(toast()), 5000));
            assertEquals(0, before.chapterNumber);
            NovelReaderAct vip = read(host, 1, 3, 4);
            waitForChapter(host, vip, "第3章");
            tap(vip.findViewById(R.id.tv_next)); // 2002
            // After the 2002 answer for chapter 4, chapterNumber goes back to 3, the chapter on
            // screen.
            assertTrue(host.waitFor(() -> vip.chapterNumber == 3, 5000));
            getVip(host, "领取vip，即可观看后续章节");
        }
    }

    // S28 J28.1, J28.2
    @Test
    public void catalogVipChaptersNeedMembership() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            // Opened directly with only a bookId, as the reader's contents button would do for
            // book 1.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), XsCatalogAct.class).putExtra("bookId", 1);
            XsCatalogAct act = host.launch(XsCatalogAct.class, intent);
            assertTrue(host.waitFor(() -> act.catalogAdapter.getData().size() == 4, 5000));
            assertEquals("青石巷", str(act.tvTitle));
            // Row 2 (chapter 3) is free, and row 3 (chapter 4) carries the VIP badge.
            assertEquals(View.GONE, row(host, act.rvData, 2).findViewById(R.id.tv_need_vip).getVisibility());
            assertEquals(View.VISIBLE, row(host, act.rvData, 3).findViewById(R.id.tv_need_vip).getVisibility());

            // Without membership, the VIP chapter keeps the catalog open and shows the prompt
            // instead.
            tap(row(host, act.rvData, 3));
            assertFalse(act.isFinishing());
            getVip(host, "领取vip即可查看付费章节");
            // With VIP time left, the same tap finishes the catalog with RESULT_OK.
            UserSettings.setVipTimeLeft(86400);
            tap(row(host, act.rvData, 3));
            assertTrue(act.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
            Intent result = shadowOf(act).getResultIntent();
            assertEquals(1, result.getIntExtra("bookId", 0));
            // Row 3 maps to chapter 4; totalChapters is the four entries the list loaded.
            assertEquals(4, result.getIntExtra("chapterNumber", 0));
            assertEquals(4, result.getIntExtra("totalChapters", 0));
        }
    }
}
