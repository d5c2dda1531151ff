/*
 * Inner part of the envelope: type is the value BeanUtils switches on, and busData holds the
 * payload whose class the enclosing IMBaseBean subclass supplies.
 */
package com.nortenia.util.util.bean;

public class IMBean<T> {
    private String type;
    private T busData;

    public String getType() {
        return type;
    }

    public T getBusData() {
        return busData;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBusData(T busData) {
        this.busData = busData;
    }

    @Override
    public String toString() {
        return "IMBean{" +
                "type='" + type + '\'' +
                ", busData=" + busData +
                '}';
    }
}
