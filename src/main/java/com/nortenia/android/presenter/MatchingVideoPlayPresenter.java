/*
 * Fetches the pre-registration video information from the model, shows the view's loading state
 * until the request ends, and hands the result to the view on the Android main thread.
 */
package com.nortenia.android.presenter;

import com.nortenia.android.model.MatchingBeforeVideoModel;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.MatchingVideoPlayContract;
import com.nortenia.android.presenter.modle.MatchingVideoPlayModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MatchingVideoPlayPresenter implements MatchingVideoPlayContract.Presenter {

    protected MatchingVideoPlayContract.View mView;
    private MatchingVideoPlayModle mModel;

    public MatchingVideoPlayPresenter(MatchingVideoPlayContract.View mView, MatchingVideoPlayModle mModel) {
        this.mView = mView;
        this.mModel = mModel;
        this.mView.setPresenter(this);
    }

    public void starLoadData() {

    }

    @Override
    public void getBeforeRegisterVideoInfo() {

        mView.showLoading();
        mModel.getBeforeRegisterVideoInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelResultObserver<MatchingBeforeVideoModel>() {

            @Override
            public void onSuccess(MatchingBeforeVideoModel model) {
                // A null model or null data skips the success callback and reports no error, but
                // loading is still hidden; on failure the base observer handles the exception
                // before loading is hidden.
                if (model != null && model.data != null) {
                    mView.getBeforeRegisterVideoInfoSuccess(model.data);
                }
                mView.hideLoading();
            }

            @Override
            public void onFailure(ModelException exception) {
                super.onFailure(exception);
                mView.hideLoading();
            }
        });
    }
}
