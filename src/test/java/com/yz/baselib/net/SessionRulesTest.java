/*
 * Checks how the status of a single response, sent through the RemoteTransformer and ToastObserver
 * chain, decides between success, a toasted error and a silent session expiry, and that a token in
 * any answer replaces the stored one. request() always sends "data" as the payload, records each
 * result as "ok:data" or "code:msg" in call order, then idles the main looper. Expiry events are
 * counted through EventBus while the test is registered.
 */
package com.yz.baselib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yz.baselib.net.event.TokenErrorEvent;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.image.UserSettings;
import io.reactivex.Observable;

/** The response rules every request of S1 / S2 passes through (RemoteTransformer + ToastObserver). */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {

    /**
     * TokenErrorEvents received while this test is registered.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * One entry per request, in call order. For example, a status-5 answer with msg null is
     * expected as "5:" followed by the fallback message.
     */
    private final List<String> outcome = new ArrayList<>();

    @Subscribe
    public void onTokenError(TokenErrorEvent event) {
        events.add(event);
    }

    private void request(int status, String msg, String token) {
        BaseResponse<String> response = new BaseResponse<>();
        response.status = status;
        response.msg = msg;
        response.token = token;
        response.data = "data";
        Observable.just(response)
                .compose(new RemoteTransformer<>(RuntimeEnvironment.getApplication()))
                .subscribe(new ToastObserver<String>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        // super runs first, so the toast is shown or skipped before the outcome is
                        // recorded.
                        super.onBusinessError(e);
                        outcome.add(e.code + ":" + e.msg);
                    }

                    @Override
                    public void onSuccess(String s) {
                        outcome.add("ok:" + s);
                    }
                });
        // Runs posted main-looper work, such as toasts, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // J1.4, J1.1: status 96 signals an expired session silently; a token in any answer is kept
    @Test
    public void statusDecidesSuccessErrorAndExpiry() {
        EventBus.getDefault().register(this);
        try {
            // A known starting token, so that its replacement can be seen.
            UserSettings.setToken("old");
            request(0, "success", "rotated");
            assertEquals("ok:data", outcome.get(0));
            assertEquals("rotated", UserSettings.getToken());
            assertEquals(0, events.size());

            request(96, "登录信息过期", null);
            assertEquals("96:登录信息过期", outcome.get(1));
            assertEquals(1, events.size());
            // No toast has been shown yet: both the success and the 96 answer stayed silent.
            assertNull(ShadowToast.getLatestToast());

            request(5, null, "again");
            assertEquals("5:服务器开小差了，稍后再试吧", outcome.get(2));
            // A failed status still replaces the stored token.
            assertEquals("again", UserSettings.getToken());
            assertEquals(1, events.size());
            // The status-5 answer produced the only toast of the test and no further expiry event.
            assertEquals(1, ShadowToast.shownToastCount());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
