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

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** What the pay tests share: reading toasts and the loading dialog, PaySuccessEvent, orders. */
public final class PayTesting {

    public static final String WX_RESULT = "com.pay.talk.result";

    private PayTesting() {
    }

    /** The text of the latest toast (the utility library puts it in a custom view), or null. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Forgets the toasts shown so far. */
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

    /**
     * A test's Alipay: answers the status set here; while it is null, the stand-in in stubs
     * answers (unpaid, "4000").
     */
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
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", status);
            result.put("result", "");
            result.put("memo", "");
            return result;
        }
    }

    @ForType(PayTask.class)
    interface StandIn {
        @Direct
        Map<String, String> payV2(String orderInfo, boolean showPayLoading);
    }

    /** Sends WeChat's result broadcast as WXPayEntryActivity does (null: without the extra). */
    public static void wechatResult(Integer code) {
        Intent intent = new Intent(WX_RESULT).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (code != null) {
            intent.putExtra("wechat_pay_result", code);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    /** The tradeId in the URL of an H5PayInAppActivity intent (the stand-in's pay page). */
    public static String tradeId(Intent h5) {
        return Uri.parse(h5.getStringExtra("key_url")).getQueryParameter("tradeId");
    }

    /** The stand-in's record of an order: status, totalAmount, rechargeWay. */
    public static JsonObject order(Hosting host, String token, String tradeId) throws Exception {
        Request request = new Request.Builder().header("token", token)
                .url(host.backend.baseUrl() + "api/pay/query?tradeId=" + tradeId).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /**
     * The user leaves the screen for the next activity the app started (meanwhile whileAway runs)
     * and comes back with the back key.
     */
    public static Activity visit(Hosting host, Activity from, Runnable whileAway) throws Exception {
        host.controllerOf(from).pause();
        Activity to = host.follow(3000);
        host.controllerOf(from).stop();
        whileAway.run();
        to.onBackPressed();
        host.controllerOf(to).pause();
        host.controllerOf(from).restart().start().resume();
        host.controllerOf(to).stop().destroy();
        return to;
    }

    /** Taps the row at position of a list, scrolling it into view first. */
    public static void tapRow(Hosting host, RecyclerView list, int position) {
        list.scrollToPosition(position);
        host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        click(host, row);
    }

    /** Clicks and runs what the click posted. */
    public static void click(Hosting host, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
