package com.nortenia.android.util;

/**
 * 公共方法
 */
public class CommonFunction {

    /**
     * The kind of network the device is on; NetChangeObserver names the type but no constant.
     */
    public enum NetType {
    }
}
