/*
 * Immutable entry of id, res and title, set once by the constructor and never changed, since there
 * are no setters.
 */
package com.nortenia.android.model;

public class MenuBean {
    private int id;
    private int res;
    private String title;

    /**
     * Arguments come in the order id, res, title.
     */
    public MenuBean(int id, int res, String title) {
        this.id = id;
        this.title = title;
        this.res = res;
    }

    public int getId() {
        return id;
    }

    public int getRes() {
        return res;
    }

    public String getTitle() {
        return title;
    }
}
