/*
 * Describes one video tag: id, language, value, the tagCName/tagEName and tagCDetails/tagEDetails
 * pairs, a deletion status, a sort order and an update time, all read-only. tagSort is only stored
 * here, and nothing in this class sorts by it.
 */
package com.nortenia.android.model;

public class VideoTagInfo{
    private int id;
    private String language;
    private String tagValue;
    private String tagCName;
    private String tagEName;
    private String tagCDetails;
    private String tagEDetails;
    private String delStatus;
    private int tagSort;
    private long updateTime;

    public int getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getTagValue() {
        return tagValue;
    }

    public String getTagCName() {
        return tagCName;
    }

    public String getTagEName() {
        return tagEName;
    }

    public String getTagCDetails() {
        return tagCDetails;
    }

    public String getTagEDetails() {
        return tagEDetails;
    }

    public String getDelStatus() {
        return delStatus;
    }

    public int getTagSort() {
        return tagSort;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
