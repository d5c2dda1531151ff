/*
 * Fetches a help video description for a language and type on the io scheduler. The reply goes
 * through ServerExceptionMap, and on any error ModelExceptionMap supplies the replacement stream.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.HelpVideoBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class VideoPlayLocalModle {
    /**
     * language and type go unchanged to ApiServices.getHelpVideo, and null values are not filtered
     * here.
     */
    public Observable<HelpVideoBean> getHelpVideo(String language, String type) {
        return BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getHelpVideo(language, type)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<HelpVideoBean>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
