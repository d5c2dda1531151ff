/*
 * Requests the stranger feed list for a given lastId on the io scheduler. The reply is checked by
 * ServerExceptionMap, and on any error ModelExceptionMap supplies the replacement stream.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.home.NetChatModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class StrangerFeedListModle {

    /**
     * lastId is passed unchanged to ApiServices.getStrangerFeedList, and every call builds its
     * service from the singleton client.
     */
    public Observable<NetChatModel> getStrangerFeedList(String lastId) {
        return BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getStrangerFeedList(lastId)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<NetChatModel>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

}
