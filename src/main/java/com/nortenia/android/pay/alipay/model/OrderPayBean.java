/*
 * Holds the confirm-payment response as a BaseBean over Result, which pairs a pay type and order
 * number with an Alipay info string and a WXPayInfo object.
 */
package com.nortenia.android.pay.alipay.model;

import com.nortenia.android.model.BaseBean;
import com.nortenia.android.pay.wechat.model.WXPayInfo;

/**
 * 确认支付接口 item
 */
public class OrderPayBean extends BaseBean<OrderPayBean.Result>{
    public class Result{
        /**
         * Nothing in the class links payType to which of the two pay fields is filled.
         */
        private String payType;
        private String orderNo;
        private String aliPayInfo;
        private WXPayInfo wxPayInfo;

        public String getPayType() {
            return payType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getAliPayInfo() {
            return aliPayInfo;
        }

        public WXPayInfo getWxPayInfo() {
            return wxPayInfo;
        }
    }
}
