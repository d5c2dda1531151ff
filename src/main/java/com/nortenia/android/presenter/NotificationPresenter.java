/*
 * Pages through the system message list for a view, using an opaque page token from the server as
 * the cursor between requests. A refresh fetches the first page and records its token. Each
 * load-more appends the stored token to the request path and replaces it with the token from that
 * response. Both calls handle results on the Android main thread and send failures to the same
 * view error callback, so the view cannot tell a refresh error from a load-more error.
 */
package com.nortenia.android.presenter;

import android.text.TextUtils;

import com.nortenia.android.model.SysMsgListModle;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.NotificationContract;
import com.nortenia.android.presenter.modle.NotificationModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class NotificationPresenter implements NotificationContract.Presenter {
    protected NotificationContract.View mView;
    public void starLoadData() {

    }
    private NotificationModle mModel;

    /**
     * Token for the next page. It is null until a refresh returns a non-empty one, and it is
     * written only from main-thread callbacks.
     */
    private String mPageSet;

    /**
     * The presenter registers itself with the view during construction, so the view holds it
     * before any load starts.
     */
    public NotificationPresenter(NotificationContract.View view, NotificationModle moudle) {
        mView=view;
        mModel=moudle;
        mView.setPresenter(this);
    }
    @Override
    public void getMsgInfoRefresh() {
        mModel.getSysMsgList("growAlong/v1/api/index/getSysMsgList")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<SysMsgListModle>() {
                    @Override
                    public void onSuccess(SysMsgListModle response) {
                        if (response!=null){
                            SysMsgListModle.Result mObegin=response.data;

                            if (mObegin!=null){
                                String pageSet= mObegin.getPageSet();
                                // A first page without a token is dropped entirely: the view gets
                                // no success callback and the stored token is left unchanged.
                                if (!TextUtils.isEmpty(pageSet)) {
                                    mView.getMsgInfoRefreshSuccess( mObegin);
                                    mPageSet=pageSet;
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        mView.getMsgInfoError();
                    }
                });
    }

    @Override
    public void getMsgInfoLoadMore() {
        // The stored token is appended as a query string; before any refresh succeeds there is no
        // token, so no request is sent and the view is told the load ended.
        if (TextUtils.isEmpty(mPageSet)) {
            mView.getMsgInfoError();
            return;
        }
        mModel.getSysMsgList("norteNia/v1/api/index/getSysMsgList?" + mPageSet)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<SysMsgListModle>() {
                    @Override
                    public void onSuccess(SysMsgListModle response) {
                        if (response!=null){
                            SysMsgListModle.Result mObegin=response.data;

                            if (mObegin!=null){
                                String pageSet= mObegin.getPageSet();
                                // Unlike refresh, load-more passes every non-null page to the
                                // view, whatever its token.
                                mView.getMsgInfoLoadMoreSuccess( mObegin);
                                // The final page has no token, so the next load-more ends the paging.
                                mPageSet=pageSet;
                            }
                        }
                    }
                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        mView.getMsgInfoError();
                    }
                });
    }
}
