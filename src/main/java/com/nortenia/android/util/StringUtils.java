package com.nortenia.android.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * The array's items as a list, for pickers that take a list.
     */
    public static List<String> byteToList(String[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }
}
