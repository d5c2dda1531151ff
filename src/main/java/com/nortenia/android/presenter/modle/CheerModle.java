/*
 * Exposes two video cheer endpoints: one fetches the cheer list for a video id, the other saves a
 * cheer for a user video id. Both get their request from BaseRetrofitClient's ApiServices proxy
 * and run it on Schedulers.io(). They pass the response through ServerExceptionMap and hand every
 * error, including ones thrown by that map, to ModelExceptionMap.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.CheerListModel;
import com.nortenia.android.model.CheerModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class CheerModle {

    public Observable<CheerListModel> getVideoCheerList(int videoId) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getVideoCheerList(videoId)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    /**
     * The int id is sent as given; no range or zero check is made here.
     */
    public Observable<CheerModel> saveVideoCheer(int user_video_id){
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .saveVideoCheer(user_video_id)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
