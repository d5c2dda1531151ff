/*
 * Holds the single top entry of HomeHDModel's Result. It has the same dataType, DataDetail and
 * dataTime fields as IndexMsgBean but is a separate type, so neither can be assigned where the
 * other is expected.
 */
package com.nortenia.android.model.home;

public class IndexMsgTop {
    private String dataType;
    private DataDetail dataDetail;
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
