/*
 * Fetches the friend list for a given lastId as an Observable that runs on Schedulers.io(), maps
 * the response through ServerExceptionMap and recovers errors through ModelExceptionMap.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.FriendListModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class FriendListModle {
    /**
     * Despite the method name, the request sent is getFriendList, with lastId forwarded unchanged.
     */
    public Observable<FriendListModel> getMsgInfo(String lastId) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getFriendList(lastId)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
