/*
 * Carries either a wrapped cause or a code with a message; the cause constructor leaves mCode at 0
 * and mMessage null.
 */
package com.nortenia.android.net.retrofit.exception;

public class ModelException extends Exception{

    public int mCode;
    public String mMessage;

    public ModelException(Throwable throwable) {
        super(throwable);
    }
    public ModelException(int code ,String message) {
        mCode=code;
        mMessage=message;
    }
}
