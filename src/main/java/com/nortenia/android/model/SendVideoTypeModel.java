/*
 * Pairs a send-video type with an array of id strings. The enum constant names equal the strings
 * NetSendVideo lists for videoType, so type.name() yields self_intro, self_vlog or friend.
 */
package com.nortenia.android.model;

public class SendVideoTypeModel {

    private SendVideoType Type;
    /**
     * The array reference is stored and returned as is, so a change made through either side shows
     * up in both.
     */
    private String[] ids;

    public SendVideoTypeModel() {

    }

    public SendVideoTypeModel(SendVideoType type, String[] ids) {
        Type = type;
        this.ids = ids;
    }

    public SendVideoType getType() {
        return Type;
    }

    public void setType(SendVideoType type) {
        Type = type;
    }

    public String[] getIds() {
        return ids;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }

    public enum SendVideoType {
        /**
         * 自我介绍视频类型 ：self_intro
         **/
        self_intro,
        /**
         * 自我vlog视频类型 ：self_vlog
         **/
        self_vlog,
        /**
         * 朋友圈视频类型 ：friend
         **/
        friend
    }

}
