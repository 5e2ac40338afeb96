package sc;

import com.yz.baselib.net.BaseResponse;

/**
 * The data of a response after the error checks. A null meta is a normal result; a non-null meta
 * carries the code and message of an error that was turned into data.
 */
public class ApiResult<T> {

    private T data;
    private Meta meta;

    public ApiResult(T data) {
        this.data = data;
    }

    /**
     * Takes the data of a response; a null response gives an empty result.
     */
    public ApiResult(BaseResponse<T> response) {
        this.data = response == null ? null : response.data;
    }

    public T getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public static class Meta {
        private final int code;
        private final String msg;

        public Meta(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
