package com.yz.dsp.bean;

import java.util.Map;

/**
 * The result map of an Alipay payment, read into its three fields. resultStatus "9000" means the
 * payment succeeded.
 */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    /**
     * Reads "resultStatus", "result" and "memo"; a null map or a missing key leaves the field
     * null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        this.resultStatus = rawResult.get("resultStatus");
        this.result = rawResult.get("result");
        this.memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return this.resultStatus;
    }

    public String getResult() {
        return this.result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
