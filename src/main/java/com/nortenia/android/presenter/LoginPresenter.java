/*
 * Asks the model for a password using a device value and a country number, shows the view's
 * loading state until the request ends, and delivers the result to the view on the Android main
 * thread.
 */
package com.nortenia.android.presenter;

import com.nortenia.android.model.BaseBean;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.LoginContract;
import com.nortenia.android.presenter.modle.LoginModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginPresenter implements LoginContract.Presenter {
    protected LoginContract.View mView;
    private LoginModle mModel;
    public LoginPresenter(LoginContract.View mView, LoginModle mModel) {
        this.mView = mView;
        this.mModel = mModel;
        this.mView.setPresenter(this);
    }

    public void starLoadData() {

    }

    @Override
    public void getPassWord(String deceive, String countryNumber) {
        mView.showLoading();
        mModel.getPassWord(deceive,countryNumber).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // The view gets the response before loading is hidden; on failure it gets
                        // no callback of its own, only the base observer's handling and the hidden
                        // loading state.
                        mView.getPassWordSuccess(bean);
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
