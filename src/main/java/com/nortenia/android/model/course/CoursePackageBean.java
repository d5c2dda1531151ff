/*
 * Holds one course package record: title, description, type, prices, status, timestamps, an
 * ordering number, a language and the courses it includes. Only getters are declared and nothing
 * in the class assigns a field, so a default-constructed instance returns null for every object
 * field and 0 for id and serialNumber.
 */
package com.nortenia.android.model.course;

import java.util.List;

public class CoursePackageBean {
    private int id;
    private String packageTitle;
    private String packageDescription;
    private String packageType;
    /**
     * Both prices are strings, so comparing or adding them needs parsing first.
     */
    private String originalPrice;
    private String currentPrice;
    private String packageStatus;
    /**
     * createTime and updateTime are boxed Long and can be null; unboxing either into a long then
     * throws NullPointerException.
     */
    private Long createTime;
    private Long updateTime;
    List<CourseBean> packageIncluded;
    private int serialNumber;
    private String language;

    public int getId() {
        return id;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getPackageStatus() {
        return packageStatus;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public List<CourseBean> getPackageIncluded() {
        return packageIncluded;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public String getLanguage() {
        return language;
    }
}
