package com.nortenia.android.util;

/**
 * 公共方法
 */
public class CommonFunction {

    /**
     * The kind of network the device is on.
     */
    public enum NetType {
        WIFI, MOBILE, NONE
    }
}
