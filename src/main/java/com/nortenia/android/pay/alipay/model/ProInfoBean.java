/*
 * Holds one goods record referenced from OrderProInfoBean: id, name, type, tag, title, details,
 * status, expiry date, stock count and two amounts, read through getters only.
 */
package com.nortenia.android.pay.alipay.model;

public class ProInfoBean {
    /**
     * id and stockNum are ints and read as 0 when unset, while the string fields read as null.
     */
    private int id;
    private String goodsName;
    private String goodsType;
    private String goodsTag;
    private String goodsTitle;
    private String goodsDetails;
    private String goodsStatus;
    private String expiryDate;
    private int stockNum;
    /**
     * Price and pay amount are separate strings, and the class does not compute one from the
     * other.
     */
    private String priceAmount;
    private String payAmount;

    public int getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getGoodsTag() {
        return goodsTag;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getGoodsDetails() {
        return goodsDetails;
    }

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getStockNum() {
        return stockNum;
    }

    public String getPriceAmount() {
        return priceAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }
}
