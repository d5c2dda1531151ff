/*
 * Loads a paged gifts message list in two steps that share PageSet. getGifts requests the first
 * page from a fixed path and keeps the page marker that comes back. getGiftsMore puts that marker
 * after a '?' on its own path and saves the marker from each new reply. Failures and replies
 * without data are both reported through getGiftsError, and loading is hidden at the end of every
 * request.
 */
package com.nortenia.android.presenter;

import com.nortenia.android.model.MsgGiftsModel;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.MsgGiftsContract;
import com.nortenia.android.presenter.modle.MsgGiftsModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MsgGiftsPresenter implements MsgGiftsContract.Presenter {

    protected MsgGiftsContract.View mView;
    private MsgGiftsModle mModel;
    /**
     * Holds the marker for the next page between calls; it is null until getGifts receives data,
     * so getGiftsMore depends on a successful first load.
     */
    String PageSet;

    public MsgGiftsPresenter(MsgGiftsContract.View mView, MsgGiftsModle mModel) {
        this.mView = mView;
        this.mModel = mModel;
        this.mView.setPresenter(this);
    }

    public void starLoadData() {

    }

    @Override
    public void getGifts(String Token) {

        mView.showLoading();
        mModel.getGifts("growAlong/v1/api/index/getIndexMsgRecList", Token).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ModelResultObserver<MsgGiftsModel>() {
                    @Override
                    public void onSuccess(MsgGiftsModel model) {

                        // Data may be null; the null check guards both the page marker and the
                        // list call below.
                        MsgGiftsModel.Result data = model.data;
                        if (data != null) {
                            PageSet = data.getPageSet();
                            mView.getGiftsSuccess(data.getIndexMsgRecList());
                        } else {
                            mView.getGiftsError();
                        }
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailure(ModelException exception) {
                        super.onFailure(exception);
                        mView.getGiftsError();
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getGiftsMore(String Token) {

        mView.showLoading();
        // This path starts with a different first segment from the first-page path and carries the
        // saved marker unchanged after the '?'.
        mModel.getGifts("norteNia/v1/api/index/getIndexMsgRecList?" + PageSet, Token).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ModelResultObserver<MsgGiftsModel>() {
                    @Override
                    public void onSuccess(MsgGiftsModel model) {

                        MsgGiftsModel.Result data = model.data;
                        if (data != null) {
                            // Replacing the marker on each reply lets repeated getGiftsMore calls
                            // walk forward through the pages.
                            PageSet = data.getPageSet();
                            mView.getGiftsMoreSuccess(data.getIndexMsgRecList());
                        } else {
                            // Without data the marker is not updated, so the next getGiftsMore
                            // repeats this request, and the view gets the shared error callback.
                            mView.getGiftsError();
                        }
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailure(ModelException exception) {
                        super.onFailure(exception);
                        mView.getGiftsError();
                        mView.hideLoading();
                    }
                });
    }
}
