/*
 * Stand-in for Alipay's PayTask (alipaysdk-android). The served SDK cannot pay here: without the
 * Alipay app it posts the order to Alipay's gateway, which this machine cannot reach, and blocks
 * on a payment page that never finishes under Robolectric. Written from the app's callers, with
 * only the members they call. A billing stand-in: it never pays, so every order answers unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Alipay's result status for a payment that was not made. */
    public static final String STATUS_NOT_PAID = "4000";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers in Alipay's result form (resultStatus, result, memo); the order is never paid.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_NOT_PAID);
        result.put("result", "");
        result.put("memo", "Alipay is not available here");
        return result;
    }
}
