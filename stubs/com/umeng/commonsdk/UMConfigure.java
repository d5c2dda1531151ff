// Stand-in for Umeng common (com.umeng.umsdk:common is not served), which the served push 6.0.1 calls at run time: holds the SDK's debug log.
package com.umeng.commonsdk;

import com.umeng.commonsdk.debug.UMLog;

public class UMConfigure {
    public static UMLog umDebugLog = new UMLog();
}
