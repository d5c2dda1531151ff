package com.nortenia.android.net.retrofit.phoneinfo;

/**
 * @ClassName: PhoneSystemInfo
 * @Description: 设备信息，随请求头 ex 发给服务器
 */
public class PhoneSystemInfo {

    /**
     * 设备号
     */
    public static String imei = "";

    /**
     * 渠道
     */
    public static String ch = "";
}
