/*
 * Turns a stream of raw replies into ApiResults in three stages. First, a NoContentException from
 * upstream becomes an empty BaseResponse; its status is 0, so it passes the status check as
 * success with null data. Next, ErrorCheckerTransformer maps each reply and fails on a non-zero
 * status. Last, an ErrorResumeNextException from either earlier stage is replaced by one ApiResult
 * built from its response, with a Meta holding its code and msg. The observer then receives it in
 * onSuccessWithMeta instead of onError.
 */
package com.yz.baselib.net.transformer;

import android.content.Context;

import io.reactivex.annotations.NonNull;

import com.yz.baselib.net.BaseResponse;
import com.yz.baselib.net.exception.type.ErrorResumeNextException;
import com.yz.baselib.net.exception.type.NoContentException;

import sc.ApiResult;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

public class CheckErrorCheckerTransformer<Z> implements ObservableTransformer<BaseResponse<Z>, ApiResult<Z>> {
    public Context context;

    public CheckErrorCheckerTransformer() {
    }

    public CheckErrorCheckerTransformer(Context context) {
        this.context = context;
    }

    @Override
    public ObservableSource<ApiResult<Z>> apply(@NonNull Observable<BaseResponse<Z>> upstream) {
        // 1.处理数据内容为空的情况
        Observable<BaseResponse<Z>> responses = upstream.onErrorResumeNext(throwable -> {
            if (throwable instanceof NoContentException) {
                return Observable.just(new BaseResponse<>());
            }
            return Observable.error(throwable);
        });
        // 2.处理后端错误业务状态码
        Observable<ApiResult<Z>> observable;
        // Both branches build the same transformer; the context is passed on only when one was
        // given.
        if (context == null) {
            observable = responses.compose(new ErrorCheckerTransformer<>());
        } else {
            observable = responses.compose(new ErrorCheckerTransformer<>(context));
        }
        // 3.处理ErrorResumeNextException：把错误信息放进结果的Meta中
        return observable.onErrorResumeNext(throwable -> {
            if (throwable instanceof ErrorResumeNextException) {
                return Observable.create(emitter -> {
                            ErrorResumeNextException exception = (ErrorResumeNextException) throwable;
                            ApiResult result;
                            // If building an ApiResult from the stored response throws, a result
                            // over null is used instead, so the Meta is still emitted.
                            try {
                                result = new ApiResult<>(exception.response);
                            } catch (Exception e) {
                                result = new ApiResult<>(null);
                            }
                            result.setMeta(new ApiResult.Meta(exception.code, exception.msg));
                            emitter.onNext(result);
                            emitter.onComplete();
                        });
            }
            return Observable.error(throwable);
        });
    }
}
