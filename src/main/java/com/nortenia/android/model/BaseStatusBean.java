/*
 * Code and message pair kept in BaseBean.state; both fields are public and mutable, with code 0
 * and msg null by default.
 */
package com.nortenia.android.model;

public class BaseStatusBean {

    public int code;
    public String msg;

    @Override
    public String toString() {
        return "BaseStatusBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }


}
