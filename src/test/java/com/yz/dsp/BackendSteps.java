package com.yz.dsp;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.net.Uri;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yz.baselib.event.PaySuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import app.image.UserSettings;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Test-side steps on the backend stand-in (memberships, requests, orders) and the payment channels. */
public final class BackendSteps {

    private BackendSteps() {
    }

    /**
     * Gives the token's user that membership (seconds left) and VR coins, on the stand-in and as
     * stored at the last profile load.
     */
    public static void member(Hosting host, String token, long vip, long svip, int coins) {
        host.backend.setVipSeconds(token, vip, svip);
        host.backend.setVrCoins(token, coins);
        UserSettings.setVipTimeLeft(vip);
        UserSettings.setSvipTimeLeft(svip);
        UserSettings.setVipCoinVrLeft(coins);
    }

    /** The stand-in's JSON answer to a GET (form null) or a POST of path by the token's user. */
    private static String call(Hosting host, String token, String path, FormBody form) {
        Request.Builder request = new Request.Builder().url(host.backend.baseUrl() + path).header("token", token);
        try (Response response = new OkHttpClient().newCall(
                form == null ? request.build() : request.post(form).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonElement data(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().get("data");
    }

    /** The data the stand-in answers to a GET by the token's user. */
    public static JsonElement get(Hosting host, String token, String path) {
        return data(call(host, token, path, null));
    }

    /** Posts a form (name, value, ...) to the stand-in as the token's user; returns the JSON answer. */
    public static String post(Hosting host, String token, String path, String... pairs) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        return call(host, token, path, form.build());
    }

    /** Books an unpaid order of that plan ("wx" or "zfb"); returns its trade id. */
    public static String book(Hosting host, String token, String way, String planId) {
        String answer = "wx".equals(way)
                ? post(host, token, "api/pay/wechat", "eventId", planId, "packageName", "com.yz.dsp")
                : post(host, token, "api/pay/alipay", "eventId", planId, "flag", "sub");
        return data(answer).getAsJsonObject().get("tradeId").getAsString();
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

    /** The tradeId in the stand-in's pay page URL an H5PayInAppActivity intent carries. */
    public static String tradeId(Intent h5) {
        return Uri.parse(h5.getStringExtra("key_url")).getQueryParameter("tradeId");
    }

    /** WeChat's result broadcast as WXPayEntryActivity sends it (null: no extra). */
    public static void wechatResult(Integer code) {
        Intent intent = new Intent("com.pay.talk.result").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (code != null) {
            intent.putExtra("wechat_pay_result", code);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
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
}
