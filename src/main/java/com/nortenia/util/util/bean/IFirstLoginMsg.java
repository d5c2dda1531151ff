/*
 * Callback receiving a message and its extension, both as strings.
 */
package com.nortenia.util.util.bean;

public interface IFirstLoginMsg {
    void domsg(String msg, String ext);
}
