/*
 * Loads a paged message list for the view in two steps. getCheer fetches the first page from a
 * fixed path and stores the response's page marker in PageSet. getCheerMore appends that marker
 * after a '?' on its own path and replaces it with the next response's marker. Both show loading
 * for the request and report a failure or missing data through getCheerError.
 */
package com.nortenia.android.presenter;

import com.nortenia.android.model.MsgCheerModel;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.MsgCheerContract;
import com.nortenia.android.presenter.modle.MsgCheerModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MsgCheerPresenter implements MsgCheerContract.Presenter {

    protected MsgCheerContract.View mView;
    private MsgCheerModle mModel;
    /**
     * Both loads share this field, and it is written only when data arrives; it is null until the
     * first successful response, so getCheer should succeed before getCheerMore is called.
     */
    String PageSet;

    public MsgCheerPresenter(MsgCheerContract.View mView, MsgCheerModle mModel) {
        this.mView = mView;
        this.mModel = mModel;
        this.mView.setPresenter(this);
    }

    public void starLoadData() {

    }

    @Override
    public void getCheer(String Token) {

        mView.showLoading();
        mModel.getCheer("growAlong/v1/api/index/getIndexMsgRecList", Token).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ModelResultObserver<MsgCheerModel>() {
                    @Override
                    public void onSuccess(MsgCheerModel model) {

                        // Data may be null; a null result is reported to the view as an error.
                        MsgCheerModel.Result data = model.data;
                        if (data != null) {
                            PageSet = data.getPageSet();
                            mView.getCheerSuccess(data.getIndexMsgRecList());
                        } else {
                            mView.getCheerError();
                        }
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailure(ModelException exception) {
                        super.onFailure(exception);
                        mView.getCheerError();
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getCheerMore(String Token) {

        mView.showLoading();
        // The more-page path starts with a different first segment from the first-page path and
        // carries the stored marker unchanged as its query string.
        mModel.getCheer("norteNia/v1/api/index/getIndexMsgRecList?" + PageSet, Token).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ModelResultObserver<MsgCheerModel>() {
                    @Override
                    public void onSuccess(MsgCheerModel model) {

                        MsgCheerModel.Result data = model.data;
                        if (data != null) {
                            // Overwriting the marker makes each later getCheerMore continue from
                            // the page just received.
                            PageSet = data.getPageSet();
                            mView.getCheerMoreSuccess(data.getIndexMsgRecList());
                        } else {
                            // Missing data leaves PageSet unchanged, so the next getCheerMore
                            // sends the same request again; it is reported through the same error
                            // callback as the first page.
                            mView.getCheerError();
                        }
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailure(ModelException exception) {
                        super.onFailure(exception);
                        mView.getCheerError();
                        mView.hideLoading();
                    }
                });
    }
}
