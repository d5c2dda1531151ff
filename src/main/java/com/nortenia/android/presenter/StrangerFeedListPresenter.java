/*
 * Loads a feed list for the view, first a starting page and then further pages, keeping the
 * server's page token between calls. Each successful response replaces the token, and the next
 * getMoreList appends it to the request path as a query string. Both requests show a loading
 * indicator, handle results on the Android main thread and share the view's error callback on
 * failure.
 */
package com.nortenia.android.presenter;

import com.nortenia.android.model.home.NetChatModel;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.StrangerFeedListContract;
import com.nortenia.android.presenter.modle.StrangerFeedListModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Description: <陌生人动态列表 Presenter><br>
 */

public class StrangerFeedListPresenter implements StrangerFeedListContract.Presenter{

    protected StrangerFeedListContract.View mView;

    public void starLoadData() {

    }

    private StrangerFeedListModle mModel;


    public StrangerFeedListPresenter(StrangerFeedListContract.View view, StrangerFeedListModle moudle) {
        mView = view;
        mModel= moudle;
        mView.setPresenter(this);
    }

    /**
     * Package-private page token. It is set from every successful response, even when empty or
     * null, and read by getMoreList.
     */
    String PageSet;

    @Override
    public void getChatList() {
        mView.showLoading();
        mModel.getStrangerFeedList("growAlong/v1/api/index/getStrangerFeedList").observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<NetChatModel>() {
                    @Override
                    public void onSuccess(NetChatModel response) {
                        // The token is stored before the view is notified, so a getMoreList issued
                        // from inside getChatListSuccess already sees the new token.
                        PageSet =response.data.getPageSet();
                        mView.getChatListSuccess(response);
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        // On failure the token is left unchanged, so a retried getMoreList
                        // requests the same page again.
                        mView.getChatListError();
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getMoreList() {
        mView.showLoading();
        mModel.getStrangerFeedList("norteNia/v1/api/index/getStrangerFeedList?"+PageSet)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<NetChatModel>() {
                    @Override
                    public void onSuccess(NetChatModel response) {
                        PageSet =response.data.getPageSet();
                        mView.getMoreListSuccess(response);
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        mView.getChatListError();
                        mView.hideLoading();
                    }
                });
    }
}
