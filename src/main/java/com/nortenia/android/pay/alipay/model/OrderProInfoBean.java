/*
 * Describes one product line of a created order: its id, name, type, unit price, quantity and line
 * total, plus the nested ProInfoBean goods record, all readable only through getters.
 */
package com.nortenia.android.pay.alipay.model;

public class OrderProInfoBean {
    private String proId;
    private String proName;
    private String proType;
    /**
     * Price, quantity and total are strings, and proTotalAmount is not derived here from the other
     * two.
     */
    private String proUnitPrice;
    private String proNum;
    private String proTotalAmount;
    private ProInfoBean proInfo;

    public String getProId() {
        return proId;
    }

    public String getProName() {
        return proName;
    }

    public String getProType() {
        return proType;
    }

    public String getProUnitPrice() {
        return proUnitPrice;
    }

    public String getProNum() {
        return proNum;
    }

    public String getProTotalAmount() {
        return proTotalAmount;
    }

    public ProInfoBean getProInfo() {
        return proInfo;
    }
}
