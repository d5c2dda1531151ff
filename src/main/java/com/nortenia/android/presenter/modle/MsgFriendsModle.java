/*
 * Requests a page of friend messages as an Observable that runs on Schedulers.io(), maps the
 * response through ServerExceptionMap and recovers errors through ModelExceptionMap.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.MsgFriendsModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class MsgFriendsModle {
    /**
     * timestamps and page_size are forwarded as strings with no parsing or validation.
     */
    public Observable<MsgFriendsModel> getFriends(String timestamps, String page_size) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getFriends(timestamps, page_size)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
