package com.yz.dsp.bean;

/**
 * The state of a queried order.
 */
public class QueryOrderResponseBean {
    /**
     * 1 while the order is still pending (the query is repeated), 2 once it is paid. 0 until set.
     */
    public int status;

    public int getStatus() {
        return this.status;
    }
}
