/*
 * Submits a completed user-profile record through the model and reports the outcome to the view,
 * with a loading indicator shown for the length of the request. Results arrive on the Android main
 * thread. A success passes the raw response to the view without checking its contents. A failure
 * only hides the indicator after the base observer's handling.
 */
package com.nortenia.android.presenter;

import com.nortenia.android.acount.NetPerfectUserInfo;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.PerfectUserInforContract;
import com.nortenia.android.presenter.modle.PerfectUserInforModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PerfectUserInforPresenter implements PerfectUserInforContract.Presenter {

    private PerfectUserInforModle mModel;

    protected PerfectUserInforContract.View mView;

    public PerfectUserInforPresenter(PerfectUserInforContract.View view, PerfectUserInforModle moudle) {
        mView = view;
        mModel = moudle;
        mView.setPresenter(this);
    }

    public void starLoadData() {

    }


    @Override
    public void perfectUserInfo(NetPerfectUserInfo info) {
        mView.showLoading();
        mModel.perfectUserInfo(info)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        // The view receives the success callback before the indicator is hidden.
                        mView.perfectUserInfoSuccess(response);
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        mView.hideLoading();
                    }
                });
    }
}
