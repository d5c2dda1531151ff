/*
 * Loads and saves cheers for a video through CheerModle and delivers the results to
 * CheerContract.View on the Android main thread. Neither request shows or hides a loading
 * indicator.
 */
package com.nortenia.android.presenter;

import com.nortenia.android.model.CheerListModel;
import com.nortenia.android.model.CheerModel;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.CheerContract;
import com.nortenia.android.presenter.modle.CheerModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class CheerPresenter implements CheerContract.Presenter {

    protected CheerContract.View mView;

    private CheerModle mModel;

    public CheerPresenter(CheerContract.View view, CheerModle mainModle) {

        this.mView = view;

        this.mModel = mainModle;

        this.mView.setPresenter(this);
    }

    public void starLoadData() {
    }

    /**
     * Fetches the cheer list for a video id; when the response data is null, the view gets neither
     * the success nor the error callback.
     */
    @Override
    public void getVideoCheerList(int vedioId) {
        this.mModel.getVideoCheerList(vedioId).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelResultObserver<CheerListModel>() {
            @Override
            public void onSuccess(CheerListModel model) {
                List<CheerListModel.Result> mResult = model.data;
                if (mResult != null) {
                    mView.getVideoCheerListSuccess(mResult);
                }
            }

            @Override
            public void onFailure(ModelException e) {
                super.onFailure(e);
                mView.getVideoCheerListError();
            }
        });
    }

    /**
     * Saves a cheer for the video and reports success with the returned result object; a null
     * result leaves the view without any callback.
     */
    @Override
    public void saveVideoCheer(int vedioId) {
        this.mModel.saveVideoCheer(vedioId).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelResultObserver<CheerModel>() {
            @Override
            public void onSuccess(CheerModel model) {
                CheerModel.Result mResult = model.data;
                if (mResult != null)
                    mView.saveVideoCheerSuccess(mResult);
            }

            @Override
            public void onFailure(ModelException e) {
                super.onFailure(e);
                mView.saveVideoCheerError();
            }
        });
    }
}
