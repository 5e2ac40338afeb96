/*
 * Maps each BaseResponse to an ApiResult holding its data, or fails the stream with a
 * BusinessException when status is non-zero. A status of 96 also posts a TokenErrorEvent. A
 * non-empty token in the reply is saved through UserSettings.setToken on both the success and the
 * failure path. emitResult is a separate helper that wraps a ready result in a one-item
 * Observable.
 */
package com.yz.baselib.net.transformer;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.exceptions.Exceptions;

import com.yz.baselib.net.BaseResponse;
import com.yz.baselib.net.event.TokenErrorEvent;
import com.yz.baselib.net.exception.type.BusinessException;

import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

import app.image.UserSettings;

import org.greenrobot.eventbus.EventBus;

import sc.ApiResult;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

public class ErrorCheckerTransformer<T> implements ObservableTransformer<BaseResponse<T>, ApiResult<T>> {

    public WeakReference<Context> context;

    public ErrorCheckerTransformer(Context context) {
        this.context = new WeakReference<>(context);
    }

    private void postTokenErrorIfNeeded(int status) {
        if (status == 96) {
            EventBus.getDefault().post(new TokenErrorEvent());
        }
    }

    public ErrorCheckerTransformer() {
    }

    @Override
    public Observable<ApiResult<T>> apply(Observable<BaseResponse<T>> upstream) {
        return upstream.map(new Function<BaseResponse<T>, ApiResult<T>>() {
            @Override
            public ApiResult<T> apply(BaseResponse<T> response) throws Exception {
                // 处理数据
                int code = -1;
                String message = null;
                if (response.status != BaseResponse.CODE_SUCCESS) {
                    code = response.status;
                    message = response.msg;
                    // Example: status 5 with a null msg fails with code 5 and this default text.
                    if (message == null) {
                        message = "服务器开小差了，稍后再试吧";
                    }
                    // Runs before the token is saved and before the exception is thrown, so the
                    // event is posted even though the stream then fails.
                    postTokenErrorIfNeeded(code);
                }
                // This check also runs on a failed status, so a reply can refresh the token and
                // still end in an error.
                if (!TextUtils.isEmpty(response.token)) {
                    // 更新token
                    UserSettings.setToken(response.token);
                }
                if (message == null) {
                    return new ApiResult<>(response.data);
                } else {
                    // Exceptions.propagate rethrows a RuntimeException as it is, so the
                    // BusinessException reaches downstream onError unchanged.
                    try {
                        throw new BusinessException(code, message);
                    } catch (BusinessException e) {
                        throw Exceptions.propagate(e);
                    }
                }
            }
        });
    }

    /**
     * Emits result, then completes; an exception from emitting is passed to emitter.onError.
     */
    public static <T> Observable<ApiResult<T>> emitResult(final ApiResult<T> result) {
        return Observable.create(emitter -> {
            try {
                // 把你的操作返回结果给到下游的观察者
                emitter.onNext(result);
                emitter.onComplete();//onError和onComplete只能终止 一个
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }
}
