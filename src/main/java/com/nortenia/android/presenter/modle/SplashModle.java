/*
 * Fetches the current user through the shared Retrofit client and runs the request on the RxJava
 * io scheduler. The caller chooses the thread it observes on.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.LoginBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class SplashModle {

    public Observable<LoginBean> getUser() {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getUser()
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<LoginBean>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
