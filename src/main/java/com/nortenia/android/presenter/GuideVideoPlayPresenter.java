/*
 * Fetches the video list for a given video id through GuideVideoPlayModle and passes it to
 * GuideVideoPlayContract.View on the main thread. Show and hide loading calls wrap the request.
 */
package com.nortenia.android.presenter;

import com.nortenia.android.model.GuideVideoBean;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.GuideVideoPlayContract;
import com.nortenia.android.presenter.modle.GuideVideoPlayModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class GuideVideoPlayPresenter implements GuideVideoPlayContract.Presenter {

    protected GuideVideoPlayContract.View mView;

    private GuideVideoPlayModle mModel;

    public GuideVideoPlayPresenter(GuideVideoPlayContract.View view, GuideVideoPlayModle mainModle) {

        this.mView = view;

        this.mModel = mainModle;

        this.mView.setPresenter(this);
    }

    public void starLoadData() {
    }


    /**
     * Loading is hidden on every outcome. The success callback runs only for a non-null, non-empty
     * list, so an empty or null response just hides loading.
     */
    @Override
    public void getFriendVideo(String vedioId) {
        mView.showLoading();
        this.mModel.getFriendVideo(vedioId).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelResultObserver<GuideVideoBean>() {
            @Override
            public void onSuccess(GuideVideoBean model) {
                if (model != null) {
                    List<GuideVideoBean.Result> mlist = model.data;
                    if (mlist != null && !mlist.isEmpty() && mlist.size() > 0) {
                        mView.getFriendVideoSuccess(model.data);
                    }
                }
                mView.hideLoading();
            }

            @Override
            public void onFailure(ModelException e) {
                // A failure gives the view no error callback, only the hidden loading indicator.
                super.onFailure(e);
                mView.hideLoading();
            }
        });
    }
}
