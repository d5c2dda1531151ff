/*
 * Requests a page of cheer messages as an Observable that runs on Schedulers.io(), maps the
 * response through ServerExceptionMap and recovers errors through ModelExceptionMap.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.MsgCheerModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class MsgCheerModle {
    /**
     * timestamps and page_size are forwarded as strings with no parsing or validation.
     */
    public Observable<MsgCheerModel> getCheer(String timestamps, String page_size) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getCheer(timestamps, page_size)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
