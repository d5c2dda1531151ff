/*
 * Adds a phone-code request to the register-then-login flow inherited from RegisterBaseModle;
 * getPhoneCode runs on Schedulers.io(), maps through ServerExceptionMap and recovers errors
 * through ModelExceptionMap.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.BaseBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class RegisterByPhoneModle extends RegisterBaseModle{

    /**
     * user_name and register_mode are forwarded unchanged, and only a BaseBean comes back.
     */
    public Observable<BaseBean> getPhoneCode(String user_name, String register_mode) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getPhoneCode(user_name, register_mode)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
