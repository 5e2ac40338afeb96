package com.yz.dsp.activity;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yz.baselib.event.PaySuccessEvent;
import com.yz.dsp.Hosting;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** What the pay tests share: reading toasts and the loading dialog, PaySuccessEvent, orders. */
public final class PayTesting {

    private PayTesting() {
    }

    /** The latest toast's text (the utility library puts it in a custom view), or null. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    public static void clearToasts() {
        ShadowToast.reset();
    }

    public static boolean loadingShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Counts PaySuccessEvents while registered. */
    public static final class Paid implements AutoCloseable {
        public int count;

        public Paid() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onPaid(PaySuccessEvent event) {
            count++;
        }

        @Override
        public void close() {
            EventBus.getDefault().unregister(this);
        }
    }

    /** A test's Alipay: answers status; while it is null the stand-in answers ("4000"). */
    @Implements(PayTask.class)
    public static class ShadowPayTask {
        public static volatile String status;
        @RealObject
        private PayTask real;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            if (status == null) {
                return reflector(StandIn.class, real).payV2(orderInfo, showPayLoading);
            }
            return Map.of("resultStatus", status, "result", "", "memo", "");
        }
    }

    @ForType(PayTask.class)
    interface StandIn {
        @Direct
        Map<String, String> payV2(String orderInfo, boolean showPayLoading);
    }

    /** WeChat's result broadcast as WXPayEntryActivity sends it (null: no extra). */
    public static void wechatResult(Integer code) {
        Intent intent = new Intent("com.pay.talk.result").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (code != null) {
            intent.putExtra("wechat_pay_result", code);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    /** The tradeId in the stand-in's pay page URL an H5PayInAppActivity intent carries. */
    public static String tradeId(Intent h5) {
        return Uri.parse(h5.getStringExtra("key_url")).getQueryParameter("tradeId");
    }

    /** The data of the stand-in's answer to a GET of path for the user of token. */
    private static JsonElement get(Hosting host, String token, String path) {
        Request request = new Request.Builder().header("token", token).url(host.backend.baseUrl() + path).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The stand-in's record of an order: "{rechargeWay} {totalAmount}", e.g. "wx 6800". */
    public static String order(Hosting host, String token, String tradeId) {
        JsonObject order = get(host, token, "api/pay/query?tradeId=" + tradeId).getAsJsonObject();
        return order.get("rechargeWay").getAsString() + " " + order.get("totalAmount").getAsInt();
    }

    /** How many orders the stand-in booked for the user. */
    public static int orders(Hosting host, String token) {
        return get(host, token, "api/pay/history?page=1&size=50").getAsJsonArray().size();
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

    /** The row at position of a list, scrolled into view. */
    public static View row(Hosting host, RecyclerView list, int position) {
        list.scrollToPosition(position);
        host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static void tapRow(Hosting host, RecyclerView list, int position) {
        click(row(host, list, position));
    }

    /** Clicks and runs what the click posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
