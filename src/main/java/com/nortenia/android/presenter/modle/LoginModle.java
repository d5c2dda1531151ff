/*
 * Issues the getPassWord request as an Observable that runs on Schedulers.io(), maps the response
 * through ServerExceptionMap and recovers errors through ModelExceptionMap.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.BaseBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class LoginModle {
    /**
     * user_name and registerMode are forwarded unchanged, and the result is a bare BaseBean with
     * no payload model.
     */
    public Observable<BaseBean> getPassWord(String user_name,String registerMode) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getPassWord(user_name,registerMode)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
