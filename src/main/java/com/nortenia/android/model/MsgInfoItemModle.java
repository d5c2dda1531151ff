/*
 * Holds one message record: identifiers, title, description, click target, an extra JSON-labelled
 * string, send time and read status, each exposed through a read-only getter. Nothing in the class
 * assigns its fields, so each keeps its Java default (0 or null) unless the object is filled from
 * outside, for example as an element of MsgInfoModle.Result's msgRecList. toString prints every
 * field.
 */
package com.nortenia.android.model;

public class MsgInfoItemModle {
    private long id;
    private String userId;
    private String busType;
    private String msgId;
    private String title;
    private String clickUrl;
    private String clickType;
    private String extJosn;
    /**
     * id and sendTime are primitive longs, so a missing value reads as 0 rather than null, unlike
     * the string fields.
     */
    private long sendTime;
    private String description;
    private String readStatus;

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getBusType() {
        return busType;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getClickType() {
        return clickType;
    }

    public String getExtJosn() {
        return extJosn;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getDescription() {
        return description;
    }

    public String getReadStatus() {
        return readStatus;
    }

    @Override
    public String toString() {
        return "MsgInfoItemModle{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", busType='" + busType + '\'' +
                ", msgId='" + msgId + '\'' +
                ", title='" + title + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                ", clickType='" + clickType + '\'' +
                ", extJosn='" + extJosn + '\'' +
                ", sendTime=" + sendTime +
                ", description='" + description + '\'' +
                ", readStatus='" + readStatus + '\'' +
                '}';
    }
}
