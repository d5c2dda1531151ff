/*
 * Loads a paged friends message list in two steps that share PageSet. getFriends requests the
 * first page from a fixed path and keeps the page marker returned with it. getFriendsMore sends
 * that marker as the query string of its own path and stores the next marker from the reply. A
 * request failure or a reply without data goes to getFriendsError, and loading is hidden in every
 * case.
 */
package com.nortenia.android.presenter;

import com.nortenia.android.model.MsgFriendsModel;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.MsgFriendsContract;
import com.nortenia.android.presenter.modle.MsgFriendsModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MsgFriendsPresenter implements MsgFriendsContract.Presenter {

    protected MsgFriendsContract.View mView;
    private MsgFriendsModle mModel;
    /**
     * The page marker passed from one load to the next; it stays null until a first-page reply
     * with data arrives, so getFriends must succeed before getFriendsMore has a marker to send.
     */
    String PageSet;

    public MsgFriendsPresenter(MsgFriendsContract.View mView, MsgFriendsModle mModel) {
        this.mView = mView;
        this.mModel = mModel;
        this.mView.setPresenter(this);
    }

    public void starLoadData() {

    }

    @Override
    public void getFriends(String Token) {

        mView.showLoading();
        mModel.getFriends("growAlong/v1/api/index/getIndexMsgRecList", Token).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ModelResultObserver<MsgFriendsModel>() {
                    @Override
                    public void onSuccess(MsgFriendsModel model) {

                        // Data may be null; a null result is reported to the view as an error.
                        MsgFriendsModel.Result data = model.data;
                        if (data != null) {
                            PageSet = data.getPageSet();
                            mView.getFriendsSuccess(data.getIndexMsgRecList());
                        } else {
                            mView.getFriendsError();
                        }
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailure(ModelException exception) {
                        super.onFailure(exception);
                        mView.getFriendsError();
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getFriendsMore(String Token) {

        mView.showLoading();
        // The more-page path uses a different first segment from the first-page path, and the
        // stored marker follows the '?' unchanged.
        mModel.getFriends("norteNia/v1/api/index/getIndexMsgRecList?" + PageSet, Token).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ModelResultObserver<MsgFriendsModel>() {
                    @Override
                    public void onSuccess(MsgFriendsModel model) {

                        MsgFriendsModel.Result data = model.data;
                        if (data != null) {
                            // Each reply's marker replaces the previous one, so successive calls
                            // move forward one page at a time.
                            PageSet = data.getPageSet();
                            mView.getFriendsMoreSuccess(data.getIndexMsgRecList());
                        } else {
                            // When data is missing the marker is kept, so a retry asks for the
                            // same page; the view sees the same error callback as for a first-page
                            // failure.
                            mView.getFriendsError();
                        }
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailure(ModelException exception) {
                        super.onFailure(exception);
                        mView.getFriendsError();
                        mView.hideLoading();
                    }
                });
    }
}
