/*
 * Wraps app-level ApiServices calls: version check, push registration upload, message box info,
 * share data lookup and share recording. Every method returns an Observable built the same way. It
 * subscribes on Schedulers.io(), maps through ServerExceptionMap and resumes errors through
 * ModelExceptionMap. The class keeps no state between calls.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.MsgBoxInfo;
import com.nortenia.android.model.ShareMessageModel;
import com.nortenia.android.model.VersionModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class MainModle {
    public Observable<VersionModel> checkVersional() {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .checkVersional()
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    /**
     * The registration id is sent as given; an empty or null id is not filtered here.
     */
    public Observable<BaseBean> savePushReg(String registrationID) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .savePushReg(registrationID)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    /**
     * timestamps is passed as a string, as in the other list calls, with no page size.
     */
    public Observable<MsgBoxInfo> getMsgBoxInfo(String timestamps) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getMsgBoxInfo(timestamps)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    /**
     * The two int ids, videoId and id, are handed to the endpoint in that order.
     */
    public Observable<ShareMessageModel> getShareData(int videoId, int id) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getShareData(videoId, id)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    /**
     * media is a long while the ids elsewhere are int; channel and content pass through as
     * strings.
     */
    public Observable<BaseBean> shareAdd(long media, String channel, String content) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .shareAdd(media, channel, content)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
