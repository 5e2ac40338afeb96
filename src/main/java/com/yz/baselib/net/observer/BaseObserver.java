/*
 * Base RxJava observer for ApiResult streams. onNext sends the payload to onSuccess when the
 * result has no Meta, and otherwise to onSuccessWithMeta, which does nothing unless a subclass
 * overrides it. Exceptions thrown by those callbacks, and any upstream error, are turned into an
 * ErrorException by ExceptionHandler.handleException and handed to onBusinessError. The context is
 * held weakly, so a pending request does not keep an Activity reachable.
 */
package com.yz.baselib.net.observer;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.exception.type.AppException;

import java.lang.ref.WeakReference;

import sc.ApiResult;

import tc.ExceptionHandler;

import io.reactivex.Observer;

public abstract class BaseObserver<T> implements Observer<ApiResult<T>> {

    /**
     * Stays null with the no-arg constructor; getContext then returns null.
     */
    public WeakReference<Context> context;

    public BaseObserver() {
    }

    public BaseObserver(Context context) {
        this.context = new WeakReference<>(context);
    }

    /**
     * 返回错误的ApiResult，如果想给出提示，可在此调用
     */
    public abstract void onBusinessError(ErrorException e) throws Exception;

    /**
     * 返回正确的ApiResult
     */
    public abstract void onSuccess(T t) throws Exception;

    /**
     * 返回正确的ApiResult，含元数据
     */
    public void onSuccessWithMeta(T t, ApiResult.Meta meta) throws Exception {
    }

    public Context getContext() {
        return context == null ? null : context.get();
    }


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ApiResult<T> apiResult) {
        try {
            if (apiResult.getMeta() == null) {
                // 正常状态
                onSuccess(apiResult.getData());
            } else {
                // 业务异常
                onSuccessWithMeta(apiResult.getData(), apiResult.getMeta());
            }
        } catch (Exception e) {
            // Exceptions thrown by the callbacks go through onError() as an AppException with code 4101.
            onError(new AppException(e.toString()));
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            // If handleException or onBusinessError throws an Exception, it is caught and only
            // printed, so onError does not rethrow it.
            ErrorException exception = ExceptionHandler.handleException(e);
            onBusinessError(exception);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
