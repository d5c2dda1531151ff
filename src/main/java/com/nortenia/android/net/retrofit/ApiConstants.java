package com.nortenia.android.net.retrofit;

/**
 * @ClassName: ApiConstants
 * @Description: 接口相关的全局值
 */
public class ApiConstants {

    /**
     * 当前支付订单号，发起微信支付前记下，支付结果页读取
     */
    public static String OrderNo;
}
