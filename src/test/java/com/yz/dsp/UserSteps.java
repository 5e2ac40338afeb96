package com.yz.dsp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** What a user does on a screen, and test-side set-up on the stand-in. */
public final class UserSteps {

    private UserSteps() {
    }

    /** The app's click guard keeps its last click in a static field. */
    public static void freshClicks() throws Exception {
        Field last = util.FastClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the clock pass the click guards, then clicks. */
    public static void tap(View view) {
        idle(600);
        view.performClick();
        idle(0);
    }

    /** Taps the list's row at that adapter position. */
    public static void tapRow(RecyclerView list, int position) {
        idle(600);
        row(list, position).performClick();
        idle(0);
    }

    /** Taps the view showing that text, or its nearest clickable ancestor. */
    public static void tapText(View root, String label) {
        View v = find(root, label);
        while (v != null && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** The view under root showing exactly that text, or null. */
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

    public static String str(TextView view) {
        return view.getText().toString();
    }

    public static String text(View parent, int id) {
        return str(parent.findViewById(id));
    }

    /** The view of the list's row at that adapter position, laid out as on a phone screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The latest toast's text (the utility library puts it in a view of its own). */
    public static String toast() {
        idle(0);
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        CharSequence t = ShadowToast.getTextOfLatestToast();
        if (t == null && toast.getView() != null) {
            t = ((TextView) toast.getView().findViewById(android.R.id.message)).getText();
        }
        return t == null ? null : t.toString();
    }

    /** Drops the activities started so far. */
    public static void forgetStarted() {
        idle(0);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle(0);
        }
    }

    /** The next activity the app starts, asserted to be of that type. */
    public static Intent opened(Hosting host, Class<?> type) {
        Intent intent = host.nextStarted(5000);
        Assert.assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Posts a form to the stand-in as the user of that token; returns the JSON answer. */
    public static String post(Hosting host, String token, String path, String... pairs) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        Request request = new Request.Builder().url(host.backend.baseUrl() + path).header("token", token)
                .post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Books an unpaid order of that plan ("wx" or "zfb"); returns its trade id. */
    public static String book(Hosting host, String token, String way, String planId) throws Exception {
        String answer = "wx".equals(way)
                ? post(host, token, "api/pay/wechat", "eventId", planId, "packageName", "com.yz.dsp")
                : post(host, token, "api/pay/alipay", "eventId", planId, "flag", "sub");
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("tradeId").getAsString();
    }
}
