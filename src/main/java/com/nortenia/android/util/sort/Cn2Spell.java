/*
 * Turns Chinese text into lowercase, tone-less pinyin via pinyin4j, giving full readings,
 * initials, or just the first character's initial. All three methods build their result in the
 * shared static sb, clearing it first and returning a new String, so no text carries over between
 * calls, though the buffer itself is state shared by every caller.
 */
package com.nortenia.android.util.sort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class Cn2Spell {
    public static StringBuffer sb = new StringBuffer();

    /**
     * Each char above 128 becomes the first letter of its first reading, and other chars are
     * copied as they are, so "张三a" gives "zsa". If the lookup throws, for example because there is
     * no reading and the array is null, the trace is printed and that char is dropped.
     */
    public static String getPinYinHeadChar(String str) {
        sb.setLength(0);
        char[] cs = str.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < cs.length; i++) {
            if (cs[i] > 128) {
                try {
                    sb.append(PinyinHelper.toHanyuPinyinStringArray(cs[i], defaultFormat)[0].charAt(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sb.append(cs[i]);
            }
        }
        return sb.toString();
    }

    public static String getPinYinFirstLetter(String str) {
        sb.setLength(0);
        // An empty string throws here.
        char word = str.charAt(0);
        // Uses pinyin4j's default format rather than the one built in the other methods, keeping
        // only the first letter. A null array, as for a Latin letter, keeps the char itself, so
        // "Bob" gives "B".
        String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
        if (pinyinArray != null) {
            sb.append(pinyinArray[0].charAt(0));
        } else {
            sb.append(word);
        }
        return sb.toString();
    }

    /**
     * Same loop as getPinYinHeadChar but appends whole readings, so "张三" gives "zhangsan".
     */
    public static String getPinYin(String str) {
        sb.setLength(0);
        char[] cs = str.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < cs.length; i++) {
            if (cs[i] > 128) {
                try {
                    sb.append(PinyinHelper.toHanyuPinyinStringArray(cs[i], defaultFormat)[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sb.append(cs[i]);
            }
        }
        return sb.toString();
    }
}
