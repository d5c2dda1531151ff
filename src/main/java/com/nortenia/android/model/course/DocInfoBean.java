package com.nortenia.android.model.course;

/**
 * A course document: a title, its text and three extra lines.
 */
public class DocInfoBean {
    private String title;
    private String content;
    private String ext1;
    private String ext2;
    private String ext3;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }
}
