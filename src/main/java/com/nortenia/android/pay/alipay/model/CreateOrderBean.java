/*
 * Holds the result of an order-creation call as a BaseBean typed with the inner Result. Result
 * carries the order flag and its message, three amounts, the order number and the list of
 * OrderProInfoBean lines.
 */
package com.nortenia.android.pay.alipay.model;

import com.nortenia.android.model.BaseBean;

import java.util.List;

public class CreateOrderBean extends BaseBean<CreateOrderBean.Result> {
    /**
     * Result is a non-static inner class, so each instance belongs to an enclosing
     * CreateOrderBean; with no setters or constructor, its fields keep their defaults unless set
     * reflectively.
     */
    public class Result {
        private boolean orderFlag;
        private String orderFlagInfo;
        /**
         * Amounts are kept as text, so any sum or comparison needs parsing first.
         */
        private String orderTotalAmount;
        private String orderCouponAmount;
        private String orderPayTotalAmount;
        private String orderNo;
        private List<OrderProInfoBean> orderProInfoModelList;

        public boolean isOrderFlag() {
            return orderFlag;
        }

        public String getOrderFlagInfo() {
            return orderFlagInfo;
        }

        public String getOrderTotalAmount() {
            return orderTotalAmount;
        }

        public String getOrderCouponAmount() {
            return orderCouponAmount;
        }

        public String getOrderPayTotalAmount() {
            return orderPayTotalAmount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public List<OrderProInfoBean> getOrderProInfoModelList() {
            return orderProInfoModelList;
        }
    }
}
