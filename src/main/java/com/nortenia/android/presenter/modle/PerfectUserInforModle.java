/*
 * Submits the user's profile details in one request, running it on Schedulers.io(), mapping the
 * response through ServerExceptionMap and recovering errors through ModelExceptionMap.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.acount.NetPerfectUserInfo;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class PerfectUserInforModle {
    /**
     * The whole NetPerfectUserInfo object is handed to the service method; how it is encoded
     * depends on the ApiServices declaration.
     */
    public Observable<BaseBean> perfectUserInfo(NetPerfectUserInfo userInfo) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .perfectUserInfo(userInfo)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
