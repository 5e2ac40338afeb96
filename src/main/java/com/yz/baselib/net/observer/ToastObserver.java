/*
 * Observer that answers each ErrorException with a short toast through ToastUtils, except in the
 * silent cases below. Subclasses still supply onSuccess.
 */
package com.yz.baselib.net.observer;

import android.content.Context;

import com.yz.baselib.net.exception.ErrorException;

import com.blankj.utilcode.util.ToastUtils;

import tc.ExceptionHandler;

public abstract class ToastObserver<T> extends BaseObserver<T> {
    public ToastObserver() {
        super();
    }

    public ToastObserver(Context context) {
        super(context);
    }

    private void showErrorToast(Context context, ErrorException exception) {
        // Example: a business error with code 500 shows its msg, while an APP_ERROR of any code
        // shows nothing.
        if (exception.type == ExceptionHandler.BUSINESS_ERROR) {
            // 403 和 96(token失效) 不提示
            if (exception.code != 403 && exception.code != 96) {
                ToastUtils.showShort(exception.msg);
            }
        } else if (exception.type != ExceptionHandler.APP_ERROR && exception.code != 96) {
            // 类型 4101 和 96(token失效) 不提示
            ToastUtils.showShort(exception.msg);
        }
    }

    @Override
    public void onBusinessError(ErrorException e) {
        showErrorToast(getContext(), e);
    }
}
