/*
 * One entry of NetChatModel's indexMsgList: a dataType string, the DataDetail it carries and a
 * dataTime. It has the same fields as IndexMsgTop.
 */
package com.nortenia.android.model.home;

public class IndexMsgBean {
    private String dataType;
    private DataDetail dataDetail;
    /**
     * dataTime is a primitive long, so it reads 0 when absent rather than null.
     */
    private long dataTime;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public DataDetail getDataDetail() {
        return dataDetail;
    }

    public void setDataDetail(DataDetail dataDetail) {
        this.dataDetail = dataDetail;
    }

    public long getDataTime() {
        return dataTime;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }
}
