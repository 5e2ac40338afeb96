package com.yz.dsp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Consumer;

/** What a user does and sees, for the tests: toasts, texts, taps, rows, pulls, swipes, opened screens. */
public final class UiSteps {

    private UiSteps() {
    }

    /** Runs the main looper for that long (0: what is due now). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A toast's text: blankj's ToastUtils writes it into the toast's own view (android.R.id.message). */
    private static String message(Toast toast) {
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The latest toast's text, after the main looper ran what is due; null when none was shown. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : message(toast);
    }

    /** Whether a toast with this text was shown. */
    public static boolean toasted(String message) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && message.equals(message(toast))) {
                return true;
            }
        }
        return false;
    }

    public static void clearToasts() {
        ShadowToast.reset();
    }

    public static boolean loadingShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** The TextView under root that shows exactly this text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view a tap on the text lands on: the text's nearest view (itself or a parent) that handles clicks. */
    public static View clickable(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no text " + text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the text (a click at once, no clock passing). */
    public static void tapText(View root, String text) {
        clickable(root, text).performClick();
    }

    public static String str(TextView view) {
        return view.getText().toString();
    }

    /** The text of the TextView with that id under root. */
    public static String text(View root, int id) {
        return str(root.findViewById(id));
    }

    /** Clicks and runs what the click posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock pass the click guards (500 ms), then clicks. */
    public static void tap(View view) {
        idle(600);
        click(view);
    }

    /** The row at an adapter position, after scrolling the list to it. */
    public static View row(Hosting host, RecyclerView list, int position) {
        list.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        if (!host.waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null, 3000)) {
            throw new AssertionError("row " + position + " not shown");
        }
        return holder[0].itemView;
    }

    /** Pulls the list down (refresh) or up (load more) and waits for the load it starts. */
    public static void pull(Hosting host, SmartRefreshLayout layout, boolean down) {
        host.waitFor(() -> layout.getState() == RefreshState.None, 3000);
        if (!(down ? layout.autoRefresh() : layout.autoLoadMore())) {
            throw new AssertionError("the list does not pull " + (down ? "down" : "up"));
        }
        host.waitFor(() -> layout.getState() != RefreshState.None, 1000);
        host.waitFor(() -> layout.getState() == RefreshState.None, 5000);
    }

    /** A finger drag across 60% of the view, leftwards (forward) or rightwards, then the settle. */
    public static void swipe(Hosting host, View view, boolean forward) {
        float y = view.getHeight() / 2f;
        float x = view.getWidth() * (forward ? 0.8f : 0.2f);
        float step = view.getWidth() * (forward ? -0.12f : 0.12f);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    x + step * Math.min(i, 5), y, 0));
            host.waitFor(() -> false, 0);
        }
        // the frames a screen draws while the page settles (nothing draws under Robolectric)
        for (int i = 0; i < 80; i++) {
            idle(16);
            view.computeScroll();
        }
        host.waitFor(() -> false, 100);
    }

    /** Drops the activities started so far. */
    public static void forgetStarted() {
        idle(0);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle(0);
        }
    }

    /** The class of the activity the app starts next (within a second), or null. */
    public static String opened(Hosting host) {
        Intent next = host.nextStarted(1000);
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The next activity the app starts (within 5 s), asserted to be of that type. */
    public static Intent opened(Hosting host, Class<?> type) {
        Intent intent = host.nextStarted(5000);
        Assert.assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    public static void opensVideo(Hosting host, long id, int type) {
        Intent video = host.nextStarted(5000);
        if (video == null || !video.getComponent().getClassName().endsWith(".VideoDetailAct")
                || video.getLongExtra("key_id", 0) != id || video.getIntExtra("type", 0) != type) {
            throw new AssertionError("not VideoDetailAct(" + id + ", " + type + "): " + video);
        }
    }

    public static void opensAlbum(Hosting host, long id, String title) {
        Intent album = host.nextStarted(1000);
        if (album == null || !album.getComponent().getClassName().endsWith(".AlbumDetailAct")
                || album.getLongExtra("atlasId", 0) != id || !title.equals(album.getStringExtra("desc"))) {
            throw new AssertionError("not AlbumDetailAct(" + id + ", " + title + "): " + album);
        }
    }

    /** The user goes to the next activity the app started, where whileAway runs, and back. */
    public static Activity visit(Hosting host, Activity from, Consumer<Activity> whileAway) throws Exception {
        host.controllerOf(from).pause();
        Activity to = host.follow(3000);
        host.controllerOf(from).stop();
        whileAway.accept(to);
        to.onBackPressed();
        host.controllerOf(to).pause();
        host.controllerOf(from).restart().start().resume();
        host.controllerOf(to).stop().destroy();
        return to;
    }
}
