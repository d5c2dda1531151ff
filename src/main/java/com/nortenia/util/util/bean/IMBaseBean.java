/*
 * Shared envelope of an IM message extension: extType, msgId and clickType sit at top level, next
 * to a data object. In data, type names the payload kind and busData carries a payload of type T.
 * Subclasses fix T so that parsing yields a typed busData, and BeanUtils reads data.type from the
 * raw form to pick the subclass.
 */
package com.nortenia.util.util.bean;

public class IMBaseBean<T> {
    private String extType;
    private IMBean<T> data;

    private String msgId;
    private String clickType;

    public String getExtType() {
        return extType;
    }

    public IMBean<T> getData() {
        return data;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getClickType() {
        return clickType;
    }

    public void setExtType(String extType) {
        this.extType = extType;
    }

    public void setData(IMBean<T> imBean) {
        this.data = imBean;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    @Override
    public String toString() {
        return "IMBaseBean{" +
                "extType='" + extType + '\'' +
                ", data=" + data +
                ", msgId='" + msgId + '\'' +
                ", clickType='" + clickType + '\'' +
                '}';
    }
}
