package com.yz.baselib.net.transformer;

import android.content.Context;

import ae.e_2;

import com.yz.baselib.net.BaseResponse;
import com.yz.baselib.net.exception.type.ErrorResumeNextException;
import com.yz.baselib.net.exception.type.NoContentException;

import sc.ApiResult;

import wd.e0_2;
import wd.f0_2;
import wd.z_2;

/**
 * Wraps ErrorCheckerTransformer: an empty-content error becomes an empty response first, and an
 * ErrorResumeNextException afterwards becomes a result carrying Meta.
 */
public class CheckErrorCheckerTransformer<Z> implements f0_2<BaseResponse<Z>, ApiResult<Z>> {
    public Context context;

    public CheckErrorCheckerTransformer() {
    }

    public CheckErrorCheckerTransformer(Context context) {
        this.context = context;
    }

    @Override
    public e0_2<ApiResult<Z>> e(@e_2 z_2<BaseResponse<Z>> upstream) {
        // 1.处理数据内容为空的情况
        z_2<BaseResponse<Z>> flowable = upstream.i4(throwable -> {
            // A new BaseResponse has status 0, so it passes the checker with null data.
            if (throwable instanceof NoContentException) {
                return z_2.Y5((e0_2) observer ->
                        observer.h(z_2.u1(emitter -> emitter.h(new BaseResponse<>()))));
            }
            // Any other error is re-emitted unchanged.
            return z_2.h2(throwable);
        });
        // 2.处理后端错误业务状态码
        z_2<ApiResult<Z>> observable;
        if (context == null) {
            observable = flowable.v0(new ErrorCheckerTransformer<>());
        } else {
            observable = flowable.v0(new ErrorCheckerTransformer<>(context));
        }
        // 3.处理ErrorResumeNextException：把错误信息放进结果的Meta中
        return observable.i4(throwable -> {
            // Only this type is turned into data; a BusinessException from step 2 still reaches
            // the observer as an error.
            if (throwable instanceof ErrorResumeNextException) {
                return z_2.Y5((e0_2) observer ->
                        observer.h(z_2.u1(emitter -> {
                            ErrorResumeNextException exception = (ErrorResumeNextException) throwable;
                            ApiResult result;
                            // If building from the response fails, an empty result still carries
                            // the Meta.
                            try {
                                result = new ApiResult<>(exception.response);
                            } catch (Exception e) {
                                result = new ApiResult<>(null);
                            }
                            result.setMeta(new ApiResult.Meta(exception.code, exception.msg));
                            emitter.h(result);
                        })));
            }
            return z_2.h2(throwable);
        });
    }
}
