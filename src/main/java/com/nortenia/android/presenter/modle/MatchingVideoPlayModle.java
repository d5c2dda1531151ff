/*
 * Requests the before-register video info as an Observable that runs on Schedulers.io(), maps the
 * response through ServerExceptionMap and recovers errors through ModelExceptionMap.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.MatchingBeforeVideoModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class MatchingVideoPlayModle {
    /**
     * Takes no arguments, so the same request is issued on every call.
     */
    public Observable<MatchingBeforeVideoModel> getBeforeRegisterVideoInfo() {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getBeforeRegisterVideoInfo()
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
