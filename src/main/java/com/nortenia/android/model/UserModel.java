/*
 * Represents a contact entry that sorts by pinyin. The three-argument constructor stores the name,
 * friend id and head image URL, converts the name with Cn2Spell.getPinYin and derives an uppercase
 * first letter. The letter falls back to "#" when the name is empty or its pinyin does not start
 * with A–Z. compareTo puts "#" entries after lettered ones and orders the rest by pinyin, ignoring
 * case.
 */
package com.nortenia.android.model;

import android.text.TextUtils;

import com.nortenia.android.util.sort.Cn2Spell;

public class UserModel implements Comparable<UserModel> {
    private String name;//显示的数据
    private String firstLetter;//显示数据拼音的首字母
    private String pinyin;//显示数据的拼音
    private String friendUserId;
    private String headImgUrl;

    public UserModel() {
    }

    public UserModel(String name, String friendUserId, String headImgUrl) {
        this.name = name;
        this.friendUserId = friendUserId;
        this.headImgUrl = headImgUrl;

        if (!TextUtils.isEmpty(name)) {
            this.pinyin = Cn2Spell.getPinYin(name);//将汉字转换成拼音
            // For example, a pinyin of "zhangsan" gives "Z", while one starting with "8" gives
            // "8", which the check below turns into "#".
            this.firstLetter = pinyin.substring(0, 1).toUpperCase();

            //正则表达式，判断首字母是否是英文字母
            if (!firstLetter.matches("[A-Z]")) {
                this.firstLetter = "#";
            }
        } else {
            this.pinyin = "";
            this.firstLetter = "#";
        }
    }

    public String getFriendUserId() {
        return friendUserId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    /**
     * Reads firstLetter and pinyin, which only the three-argument constructor sets; a "#" entry
     * compared with an "A" entry returns 1.
     */
    @Override
    public int compareTo(UserModel another) {
        //首字母为#的排在字母之后，其余按拼音排序
        if (firstLetter.equals("#") && !another.getFirstLetter().equals("#")) {
            return 1;
        } else if (!firstLetter.equals("#") && another.getFirstLetter().equals("#")) {
            return -1;
        } else {
            return pinyin.compareToIgnoreCase(another.getPinyin());
        }
    }
}
