package com.yz.baselib.net.transformer;

import android.content.Context;

import ae.e_2;

import com.yz.baselib.net.BaseResponse;

import sc.ApiResult;

import wd.e0_2;
import wd.f0_2;
import wd.z_2;

import xc.ResponseDecoder;

/**
 * ResponseDecoder runs first, so the error checks see its output rather than the raw response.
 */
public class RemoteTransformer<Z>
        implements f0_2<BaseResponse<Z>, ApiResult<Z>> {
    public Context context;

    public RemoteTransformer() {
    }

    public RemoteTransformer(Context context) {
        this.context = context;

    }

    @Override
    public e0_2<ApiResult<Z>> e(@e_2 z_2<BaseResponse<Z>> upstream) {
        z_2<BaseResponse<Z>> observable1 = upstream.v0(new ResponseDecoder<>());
        // The Context, when given, is passed on to the checker chain.
        if (context == null) {
            return observable1.v0(new CheckErrorCheckerTransformer<>());
        } else {
            return observable1.v0(new CheckErrorCheckerTransformer<>(context));
        }
    }
}
