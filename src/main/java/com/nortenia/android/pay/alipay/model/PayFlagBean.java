/*
 * Holds the payment-result details nested in PayQueryBean.Result: order, query and pay statuses,
 * the fee, the order number and the trade number. All are strings with getters only.
 */
package com.nortenia.android.pay.alipay.model;

/**
 * 支付结果接口  item model
 */
public class PayFlagBean {
    private String orderStatus;
    private String queryStatus;
    private String payStatus;
    private String totalFee;
    private String orderNo;
    private String tradeNo;

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getQueryStatus() {
        return queryStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
