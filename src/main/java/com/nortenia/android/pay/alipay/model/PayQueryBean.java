/*
 * Wraps a payment-result query as a BaseBean over Result, which holds a boolean pay flag and the
 * PayFlagBean details.
 */
package com.nortenia.android.pay.alipay.model;

import com.nortenia.android.model.BaseBean;

/**
 * 支付结果接口
 */
public class PayQueryBean extends BaseBean<PayQueryBean.Result> {

    public class Result {
        private boolean payFlag;
        private PayFlagBean payResp;

        public boolean isPayFlag() {
            return payFlag;
        }

        public PayFlagBean getPayResp() {
            return payResp;
        }
    }
}
