/*
 * Requests the system message list as an Observable that runs on Schedulers.io(), maps the
 * response through ServerExceptionMap and recovers errors through ModelExceptionMap.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.SysMsgListModle;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class NotificationModle {

    //获取通知
    public Observable<SysMsgListModle> getSysMsgList(String timestamps) {
        // Only a timestamps string is sent; unlike the other message lists there is no page_size
        // argument.
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getSysMsgList(timestamps)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
