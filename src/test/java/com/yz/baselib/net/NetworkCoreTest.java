/*
 * Exercises the chain a presenter builds: RemoteTransformer composed onto one BaseResponse, then
 * consumed by a ToastObserver, under Robolectric so toasts and main-looper work can be checked.
 * Each test builds a response with response() and pushes it through request(). request() records
 * whatever reaches onSuccess, onSuccessWithMeta or onBusinessError into got, in arrival order,
 * then drains the main looper before anything is asserted. TokenErrorEvents reach tokenErrors only
 * while the test is registered on the default EventBus, so that registration is scoped with
 * try/finally. The last test skips the transformer and feeds raw throwables to a BaseObserver to
 * check the error-type table.
 */
package com.yz.baselib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.yz.baselib.net.event.TokenErrorEvent;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.exception.ErrorResumeNextCode;
import com.yz.baselib.net.exception.type.AppException;
import com.yz.baselib.net.exception.type.BusinessException;
import com.yz.baselib.net.exception.type.RetryException;
import com.yz.baselib.net.observer.BaseObserver;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.dsp.UiSteps;
import com.yz.baselib.net.transformer.RemoteTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import app.image.UserSettings;
import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import sc.ApiResult;

/** The network core as every presenter joins it: RemoteTransformer, then a ToastObserver. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCoreTest {

    /**
     * Robolectric's application, passed to every RemoteTransformer and ToastObserver this class
     * creates.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Ordered record of callbacks: data items, Meta objects and ErrorExceptions. Indices keep
     * counting across several request() calls in one test, so got.get(2) is the third callback of
     * that test.
     */
    private final List<Object> got = new ArrayList<>();
    private final List<TokenErrorEvent> tokenErrors = new ArrayList<>();

    /**
     * EventBus calls this only between register(this) and unregister(this).
     */
    @Subscribe
    public void onTokenError(TokenErrorEvent event) {
        tokenErrors.add(event);
    }

    /**
     * Fields are set directly, and any of them may be null; the tests use null for a missing msg,
     * token or data.
     */
    private static <T> BaseResponse<T> response(int status, String msg, String token, T data) {
        BaseResponse<T> r = new BaseResponse<>();
        r.status = status;
        r.msg = msg;
        r.token = token;
        r.data = data;
        return r;
    }

    /** Sends the response through the presenters' chain; records what the observer got. */
    private <T> void request(BaseResponse<T> r, boolean crashOnSuccess) {
        // compose puts the transformer between the raw response and the observer, so the observer
        // is typed on the unwrapped data T.
        Observable.just(r).compose(new RemoteTransformer<>(context))
                .subscribe(new ToastObserver<T>(context) {
                    @Override
                    public void onSuccess(T data) {
                        got.add(data);
                        // The data is recorded before the throw, so the crash test sees both the
                        // data and the error that follows.
                        if (crashOnSuccess) {
                            throw new IllegalStateException("crash");
                        }
                    }

                    @Override
                    public void onSuccessWithMeta(T data, ApiResult.Meta meta) {
                        // Data goes in first and Meta second, so the test reads them as got.get(0)
                        // and got.get(1).
                        got.add(data);
                        got.add(meta);
                    }

                    @Override
                    public void onBusinessError(ErrorException e) {
                        got.add(e);
                        // Calling super keeps ToastObserver's own handling, which decides whether
                        // a toast is shown; the toast counts depend on it.
                        super.onBusinessError(e);
                    }
                });
        // Runs anything posted to the main looper, such as a toast, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Global rules, J1.4: a non-zero status is a BusinessException toasted with msg or the
    // fallback; the token is kept even then; 403 and 96 stay silent, and 96 posts TokenErrorEvent
    @Test
    public void failedStatusBecomesBusinessErrorAndKeepsToken() {
        // Status 5 with msg null is expected to give type 4100 and the fallback message, and the
        // same text as the toast.
        request(response(5, null, "new-token", "x"), false);
        ErrorException e = (ErrorException) got.get(0);
        assertEquals(4100, e.type);
        assertEquals(5, e.code);
        assertEquals("服务器开小差了，稍后再试吧", e.msg);
        assertEquals("服务器开小差了，稍后再试吧", UiSteps.toast());
        // The token from a failed response is still stored.
        assertEquals("new-token", UserSettings.getToken());

        EventBus.getDefault().register(this);
        try {
            // Snapshot taken so the later assertion shows that 403 and 96 add no toast.
            int toasts = ShadowToast.shownToastCount();
            request(response(403, "forbidden", null, "x"), false);
            // 403 posts no TokenErrorEvent; only the 96 answer below adds one.
            assertTrue(tokenErrors.isEmpty());
            request(response(96, "登录信息过期", null, "x"), false);
            assertEquals(1, tokenErrors.size());
            // got holds the status-5 error at index 0, the 403 error at 1 and the 96 error at 2.
            assertEquals(96, ((ErrorException) got.get(2)).code);
            assertEquals(4100, ((ErrorException) got.get(2)).type);
            assertEquals(toasts, ShadowToast.shownToastCount());
        } finally {
            // Unregistering stops the default bus from keeping this instance and delivering events
            // to it in later tests.
            EventBus.getDefault().unregister(this);
        }
    }

    // Global rules: a success without data is an empty success; status 1007 becomes data with Meta
    @Test
    public void emptyAndResumedResponsesBecomeData() {
        // Status 0 with null data still calls onSuccess exactly once, with null.
        request(response(0, "ok", null, null), false);
        assertEquals(1, got.size());
        assertNull(got.get(0));

        got.clear();
        // The status sent is CODE_1006's code, while the Meta is expected to report 1007 and to
        // carry the original msg.
        int resume = ErrorResumeNextCode.CODE_1006.code;
        request(response(resume, "later", null, "payload"), false);
        assertEquals("payload", got.get(0));
        ApiResult.Meta meta = (ApiResult.Meta) got.get(1);
        assertEquals(1007, meta.getCode());
        assertEquals("later", meta.getMsg());
        // Exactly two entries, so onBusinessError was not called for this status.
        assertEquals(2, got.size());
        // Both streams end after their one item
        Observable.just(response(0, "ok", null, null)).compose(new RemoteTransformer<>(context))
                .test().assertValueCount(1).assertComplete();
        // test() subscribes a TestObserver directly, which can show completion; the ToastObserver
        // path in request() records no completion.
        Observable.just(response(resume, "later", null, "payload"))
                .compose(new RemoteTransformer<>(context)).test().assertValueCount(1).assertComplete();
    }

    // Global rules: a crash in onSuccess reaches onBusinessError as type 4101, without a toast
    @Test
    public void crashInOnSuccessIsSilentAppError() {
        // The crash must not toast, so the count is compared before and after.
        int toasts = ShadowToast.shownToastCount();
        request(response(0, "ok", null, "x"), true);
        assertEquals("x", got.get(0));
        // got.get(0) is the data recorded before the throw, and got.get(1) is the error that the
        // throw turned into.
        assertEquals(4101, ((ErrorException) got.get(1)).type);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    // Global rules (ExceptionHandler): each kind of failure reaches onBusinessError with its type
    @Test
    public void failuresGetTheirTypes() {
        // Each throwable lines up by index with its expected type in types; the HttpException
        // wraps a 404 with an empty body.
        Throwable[] errors = {new BusinessException(7, "b"), new AppException("a"),
                new HttpException(Response.error(404, ResponseBody.create(null, ""))),
                new ConnectException(), new SocketTimeoutException(), new JsonParseException("j"),
                new RetryException("r"), new IllegalStateException()};
        int[] types = {4100, 4101, 4102, 4103, 4104, 4105, 4106, 4107};
        for (int i = 0; i < errors.length; i++) {
            List<ErrorException> seen = new ArrayList<>();
            // Observable.error bypasses any transformer, so BaseObserver's own error path alone
            // maps each throwable.
            Observable.<ApiResult<String>>error(errors[i]).subscribe(new BaseObserver<String>() {
                @Override
                public void onBusinessError(ErrorException e) {
                    seen.add(e);
                }

                @Override
                public void onSuccess(String s) {
                }
            });
            // The throwable's toString is the failure message, so a failure names the entry that
            // went wrong.
            assertEquals(errors[i].toString(), types[i], seen.get(0).type);
        }
    }
}
