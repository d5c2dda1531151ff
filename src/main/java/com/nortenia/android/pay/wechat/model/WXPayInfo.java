package com.nortenia.android.pay.wechat.model;

/**
 * The WeChat Pay request fields the server prepares for an order, copied one to one into a
 * PayReq; package1 stands for the request's "package" field.
 */
public class WXPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String package1;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackage1() {
        return package1;
    }

    public String getSign() {
        return sign;
    }
}
