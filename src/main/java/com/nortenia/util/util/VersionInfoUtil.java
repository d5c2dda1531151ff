/*
 * Returns the installed version code through PackageUtil, which gives 0 when the package lookup
 * fails.
 */
package com.nortenia.util.util;

import android.content.Context;

/**
 * 版本信息
 */
public class VersionInfoUtil {

    public static int getVersionCode(Context context) {
        return PackageUtil.getAppVersionCode(context);
    }
}
