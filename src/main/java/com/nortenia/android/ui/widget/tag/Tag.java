/*
 * Holds one tag's id, display name, value and checked flag. TagListView shows the name, and a tap
 * on a checkable list rewrites the checked flag of every tag in that list.
 */
package com.nortenia.android.ui.widget.tag;

/**
 * One topic shown by a TagListView.
 */
public class Tag {

    private int id;
    private String tagName;
    private String tagValue;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
