/*
 * Wraps two ApiServices calls, a find-video list taking timestamps and page_size and a tag list
 * taking nothing. Both are Observables that subscribe on Schedulers.io(), map each response
 * through ServerExceptionMap and fall back through ModelExceptionMap on any error. The class holds
 * no state.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.TagModel;
import com.nortenia.android.model.found.FoundModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class FoundModle {
    /**
     * Both arguments pass through as strings with no parsing or validation, so their format is
     * whatever the endpoint expects.
     */
    public Observable<FoundModel> getFindVideoList( String timestamps,String page_size) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getFindVideoList(timestamps,page_size)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    public Observable<TagModel> getTagList() {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getTagList()
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
