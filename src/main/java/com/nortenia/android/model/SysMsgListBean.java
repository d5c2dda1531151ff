/*
 * One system message entry: type, id, time, detail text, title and read status, each with a
 * read-only getter, plus a toString that prints all six fields. It is the element type of
 * SysMsgListModle.Result's list.
 */
package com.nortenia.android.model;

public class SysMsgListBean {
    private String msgType;
    private String msgId;
    /**
     * msgTime is a primitive long and reads 0 when absent, while the string fields read null.
     */
    private long msgTime;
    private String detail;
    private String title;
    private String msgReadStatus;

    public String getMsgType() {
        return msgType;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public String getMsgReadStatus() {
        return msgReadStatus;
    }

    @Override
    public String toString() {
        return "SysMsgListBean{" +
                "msgType='" + msgType + '\'' +
                ", msgId='" + msgId + '\'' +
                ", msgTime=" + msgTime +
                ", detail='" + detail + '\'' +
                ", title='" + title + '\'' +
                ", msgReadStatus='" + msgReadStatus + '\'' +
                '}';
    }
}
