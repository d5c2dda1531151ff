package com.nortenia.android.net.retrofit.exception;

import io.reactivex.c.h;
import io.reactivex.l;

public class ModelExceptionMap<T> implements h<Throwable, l<T>> {

        @Override
        public l<T> apply(Throwable throwable){
            // Used with onErrorResumeNext so the stream errors with a ModelException instead of
            // the raw throwable.
            return l.error(ModelExceptionBuilder.build(throwable));
        }
}
