package com.yz.dsp;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;

import app.image.UserSettings;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.FastClickUtils;

/** What a user does on the browsing screens (taps, pulls, swipes) and what the app opens. */
public final class BrowseSteps {

    private BrowseSteps() {
    }

    /**
     * Gives the token's user that membership (seconds left) and VR coins, on the stand-in and as
     * stored at the last profile load; and resets the double-tap guard's last click, a static
     * time that outlives a test while the clock restarts.
     */
    public static void member(Hosting host, String token, long vip, long svip, int coins) throws Exception {
        host.backend.setVipSeconds(token, vip, svip);
        host.backend.setVrCoins(token, coins);
        UserSettings.setVipTimeLeft(vip);
        UserSettings.setSvipTimeLeft(svip);
        UserSettings.setVipCoinVrLeft(coins);
        Field last = FastClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -500L);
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

    /** The TextView under root that shows exactly this text, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the text: the click lands on the nearest view (itself or a parent) that handles clicks. */
    public static void tap(View root, String text) {
        View v = text(root, text);
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v == null) {
            throw new AssertionError("no text " + text);
        }
        v.performClick();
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
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
        host.waitFor(() -> false, 100);
    }

    /** Whether a toast with this text was shown (the toast library puts it in its own view). */
    public static boolean toasted(String message) {
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && text(toast.getView(), message) != null) {
                return true;
            }
        }
        return false;
    }

    /** The class of the activity the app starts next (within a second), or null. */
    public static String opened(Hosting host) {
        Intent next = host.nextStarted(1000);
        return next == null ? null : next.getComponent().getClassName();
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

    /** The data the stand-in answers to a GET by the token's user. */
    public static JsonElement get(Hosting host, String token, String path) {
        Request request = new Request.Builder().url(host.backend.baseUrl() + path).header("token", token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
