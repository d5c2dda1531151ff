/*
 * Loads videos for a topic tag in pages for the view, passing the caller's offset and tag name
 * with each request. The first call fetches a page and keeps its page token. The follow-up call
 * appends that token to the request path as a query string and keeps the newer token. A token is
 * stored only when non-empty, so an empty token from the server leaves the previous one in place.
 * Results are handled on the Android main thread, with separate view callbacks for first-page and
 * follow-up success and failure.
 */
package com.nortenia.android.presenter;

import android.text.TextUtils;

import com.nortenia.android.model.FindTagVideoModel;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.TopicContract;
import com.nortenia.android.presenter.modle.TopicModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Description: <话题 Presenter><br>
 */

public class TopicPresenter implements TopicContract.Presenter {

    protected TopicContract.View mView;

    public void starLoadData() {

    }

    private TopicModle mModel;

    /**
     * Latest non-empty page token; it stays null until a response carries one.
     */
    private String mPageSet;

    public TopicPresenter(TopicContract.View view, TopicModle moudle) {
        mView = view;
        mModel = moudle;
        mView.setPresenter(this);
    }

    @Override
    public void getFindTagVideoList(int offset, String tagName) {
            mModel.getFindTagVideoList("growAlong/v1/api/video/getFindTagVideoList",offset,tagName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<FindTagVideoModel>() {
                    @Override
                    public void onSuccess(FindTagVideoModel response) {
                        if (response!=null){
                            FindTagVideoModel.Result mObegin=response.data;
                            if (mObegin!=null){
                                // The first page goes to the view as the whole result object,
                                // whereas follow-up pages pass only the video list.
                                mView.getFindTagVideoListSuccess(mObegin);
                                String pageSet= mObegin.getPageSet();
                                if (!TextUtils.isEmpty(pageSet)) {
                                    mPageSet=pageSet;
                                }
                            }

                    }
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        mView.getFindTagVideoListError();
                    }
                });
    }

    @Override
    public void getFindTagVideoListMore( int offset, String tagName) {
        mModel.getFindTagVideoList("norteNia/v1/api/video/getFindTagVideoList?" + mPageSet,offset,tagName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<FindTagVideoModel>() {
                    @Override
                    public void onSuccess(FindTagVideoModel response) {
                        if (response!=null){
                            FindTagVideoModel.Result mObegin=response.data;
                            if (mObegin!=null){
                                // The view is notified before the token check, so a page with an
                                // empty token is still shown, but the next request reuses the old
                                // token.
                                mView.getFindTagVideoListMoreSuccess( mObegin.getFindVideoList());
                                String pageSet= mObegin.getPageSet();
                                if (!TextUtils.isEmpty(pageSet)) {
                                    mPageSet=pageSet;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        mView.getFindTagVideoListMoreError();
                    }
                });
    }
}
