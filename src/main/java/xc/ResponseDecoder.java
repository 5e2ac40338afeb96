package xc;

import com.yz.baselib.net.BaseResponse;
import com.yz.baselib.net.exception.ErrorResumeNextCode;
import com.yz.baselib.net.exception.type.ErrorResumeNextException;
import com.yz.baselib.net.exception.type.NoContentException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * First step of RemoteTransformer: a status that is to be resumed with (ErrorResumeNextCode)
 * becomes an ErrorResumeNextException, and a successful response without data a
 * NoContentException. Any other response passes unchanged.
 */
public class ResponseDecoder<Z> implements ObservableTransformer<BaseResponse<Z>, BaseResponse<Z>> {

    @Override
    public ObservableSource<BaseResponse<Z>> apply(Observable<BaseResponse<Z>> upstream) {
        return upstream.map(response -> {
            for (ErrorResumeNextCode resume : ErrorResumeNextCode.values()) {
                if (response.status == resume.code) {
                    throw new ErrorResumeNextException(response.status, response.msg, response);
                }
            }
            if (response.status == BaseResponse.CODE_SUCCESS && response.data == null) {
                throw new NoContentException(response.status, response.msg);
            }
            return response;
        });
    }
}
