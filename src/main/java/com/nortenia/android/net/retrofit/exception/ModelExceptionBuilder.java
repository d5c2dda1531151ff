/*
 * Normalizes any throwable into a ModelException. An existing one has its message trimmed in place
 * and is returned as the same instance. A Retrofit HttpException yields its status code and
 * trimmed message, and anything else becomes the cause.
 */
package com.nortenia.android.net.retrofit.exception;

import retrofit2.HttpException;

public class ModelExceptionBuilder {
    public static ModelException build(Throwable throwable){
        ModelException exception;
        if (throwable instanceof ModelException){
            exception= (ModelException) throwable;
            exception.mMessage=HttpErrorCode.getErrorMessage(exception.mCode,exception.mMessage);
        }else if (throwable instanceof HttpException) {
            HttpException httpException= (HttpException) throwable;
            exception = new ModelException(httpException.code(), HttpErrorCode.getErrorMessage(httpException.code(),httpException.message()));
        }else{
            exception = new ModelException(throwable);
        }
        return exception;
    }
}
