// Stand-in for Umeng common (com.umeng.umsdk:common is not served), which the served push 6.0.1 calls at run time: the help link shown with a message.
package com.umeng.commonsdk.debug;

public class UMLogUtils {
    public static String makeUrl(String page) {
        return page;
    }
}
