/*
 * Full reply pipeline: ResponseDecoder is applied first, then CheckErrorCheckerTransformer handles
 * empty replies, status checks and Meta results. The context is passed on only when one was set.
 */
package com.yz.baselib.net.transformer;

import android.content.Context;

import io.reactivex.annotations.NonNull;

import com.yz.baselib.net.BaseResponse;

import sc.ApiResult;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import xc.ResponseDecoder;

public class RemoteTransformer<Z>
        implements ObservableTransformer<BaseResponse<Z>, ApiResult<Z>> {
    /**
     * Stays null with the no-arg constructor, which selects the first branch below.
     */
    public Context context;

    public RemoteTransformer() {
    }

    public RemoteTransformer(Context context) {
        this.context = context;

    }

    @Override
    public ObservableSource<ApiResult<Z>> apply(@NonNull Observable<BaseResponse<Z>> upstream) {
        Observable<BaseResponse<Z>> decoded = upstream.compose(new ResponseDecoder<>());
        if (context == null) {
            return decoded.compose(new CheckErrorCheckerTransformer<>());
        } else {
            return decoded.compose(new CheckErrorCheckerTransformer<>(context));
        }
    }
}
