/*
 * Loads the video list for a tag search on the io scheduler. The reply goes through
 * ServerExceptionMap, and on any error ModelExceptionMap supplies the stream that takes its place.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.FindTagVideoModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class TopicModle {

    /**
     * keyWord, page and findId1 are passed in that order to ApiServices.getFindTagVideoList
     * without any checks, so paging and empty keywords are left to the server.
     */
    public Observable<FindTagVideoModel> getFindTagVideoList(String keyWord, int page, String findId1) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getFindTagVideoList(keyWord, page, findId1)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<FindTagVideoModel>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

}
