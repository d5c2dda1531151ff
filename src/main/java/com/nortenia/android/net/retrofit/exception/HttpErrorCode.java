/*
 * Keeps the text before the first semicolon, so "Bad;x" gives "Bad"; if splitting throws, the
 * message comes back unchanged.
 */
package com.nortenia.android.net.retrofit.exception;

public class HttpErrorCode {

    public static String getErrorMessage(int code,String message){
        try {
            return message.split(";")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }
}
