/*
 * Registers an account by email through the model's combined register-and-login call and passes
 * the resulting login data to the view. A loading indicator spans the request and is hidden on
 * both success and failure, on the Android main thread. No state is kept between calls.
 */
package com.nortenia.android.presenter;

import com.nortenia.android.model.LoginBean;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.RegisterByEmailContract;
import com.nortenia.android.presenter.modle.RegisterByEmailModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Description: <邮箱注册 Presenter><br>
 */

public class RegisterByEmailPresenter implements RegisterByEmailContract.Presenter{

    protected RegisterByEmailContract.View mView;

    public void starLoadData() {

    }

    private RegisterByEmailModle mModel;


    public RegisterByEmailPresenter(RegisterByEmailContract.View view, RegisterByEmailModle moudle) {
        mView = view;
        mModel = moudle;
        mView.setPresenter(this);
    }


    @Override
    public void register(String email, String pwd,String userName,String avatar,String devide,String count) {
        mView.showLoading();
        mModel.registerAndLogin(email,pwd,userName,avatar,devide,count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean response) {
                        // On success the indicator is hidden before the view receives the login
                        // response, which is passed on without inspecting its state.
                        mView.hideLoading();
                        mView.registerSuccess(response);
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        mView.hideLoading();
                    }
                });
    }
}
