/*
 * Error-resume function that swaps any upstream error for an error Observable carrying the
 * normalized ModelException.
 */
package com.nortenia.android.net.retrofit.exception;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class ModelExceptionMap<T> implements Function<Throwable, Observable<T>> {

        @Override
        public Observable<T> apply(Throwable throwable){
            return Observable.error(ModelExceptionBuilder.build(throwable));
        }
}
