/*
 * Divides and multiplies doubles through BigDecimal, and counts the full years since a birth date.
 */
package com.nortenia.util.util;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * 计算工具
 */
public class Utils {

    /**
     * v1 / v2 rounded half up to scale decimals.
     */
    public static double div(double v1, double v2, int scale) {
        // Double.toString keeps the short decimal form, so 0.1 stays 0.1 rather than its binary
        // expansion; div(10, 3, 2) gives 3.33, and a v2 of 0 throws ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * Full years from birthday to today.
     */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year while this year's birthday is still ahead: for a birthday on 20 May,
        // on 19 May the months match and 19 < 20, so the age drops by one.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
