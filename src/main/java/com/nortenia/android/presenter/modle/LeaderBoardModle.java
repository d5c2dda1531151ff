/*
 * Requests the leaderboard list for a date as an Observable that runs on Schedulers.io(), maps the
 * response through ServerExceptionMap and recovers errors through ModelExceptionMap.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.LeaderBoardModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class LeaderBoardModle {
    /**
     * date goes to the server as a string with no parsing here, so its format is set by the
     * endpoint.
     */
    public Observable<LeaderBoardModel> getLeaderboardList(String date) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getLeaderboardList(date)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
