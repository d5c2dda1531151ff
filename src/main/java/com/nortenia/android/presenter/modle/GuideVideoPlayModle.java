/*
 * Requests the match user video list for a register mode, running it on Schedulers.io(), mapping
 * the response through ServerExceptionMap and recovering errors through ModelExceptionMap.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.GuideVideoBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class GuideVideoPlayModle {
    /**
     * The method name differs from the endpoint it calls; registerMode is the only input and goes
     * to getMatchUserVideoList unchanged.
     */
    public Observable<GuideVideoBean> getFriendVideo(String registerMode) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getMatchUserVideoList(registerMode)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
