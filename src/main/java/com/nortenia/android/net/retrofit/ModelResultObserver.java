/*
 * Adapts an RxJava Observer so subclasses handle only two outcomes: each onNext value goes
 * straight to onSuccess, and an error is turned by ModelExceptionBuilder into a ModelException for
 * onFailure. Subscription and completion are ignored, so the Disposable is not kept and nothing
 * here can cancel the stream.
 */
package com.nortenia.android.net.retrofit;

import android.text.TextUtils;

import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionBuilder;
import com.nortenia.android.util.ToastUtil;
import com.nortenia.util.util.GALogger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @ClassName: ModelResultObserver
 * @Description: 网络请求结果的统一回调，成功走 onSuccess，任何错误都转成 ModelException 走 onFailure
 */
public abstract class ModelResultObserver<T> implements Observer<T> {

    private static final String TAG = "ModelResultObserver";

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(ModelExceptionBuilder.build(e));
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T t);

    /**
     * 默认处理：记日志，有错误信息时提示给用户
     */
    public void onFailure(ModelException e) {
        GALogger.d(TAG, "onFailure: code=" + e.mCode + ", msg=" + e.mMessage);
        // A null or empty message skips the toast, leaving the log line as the only trace of the
        // failure.
        if (!TextUtils.isEmpty(e.mMessage)) {
            ToastUtil.shortShow(e.mMessage);
        }
    }
}
