/*
 * Refreshes the signed-in user's profile from the server and merges it into the locally saved
 * account. The model's response arrives on the Android main thread. Nothing is reported to the
 * view, and this code writes nothing on failure.
 */
package com.nortenia.android.presenter;

import com.nortenia.android.acount.AccountInfo;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.model.LoginBean;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.SplashContract;
import com.nortenia.android.presenter.modle.SplashModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Description: <启动页 Presenter><br>
 */

public class SplashPresenter implements SplashContract.Presenter{

    protected SplashContract.View mView;

    public void starLoadData() {

    }

    private SplashModle mModel;


    public SplashPresenter(SplashContract.View view, SplashModle moudle) {
        mView = view;
        mModel = moudle;
        mView.setPresenter(this);
    }

    /**
     * Description <重新拉取用户的个人信息并保存到本地账户> <br>
     */
    @Override
    public void getUser() {
        mModel.getUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean response) {
                        // 更新用户信息
                        if (response!=null&&response.data!=null){
                            // The session id, token and registration time are copied from the
                            // current local account onto the fetched profile before it is saved.
                            // This keeps those values rather than whatever the response carries.
                            // It requires an account to be stored already, because
                            // getAccountInfo's result is dereferenced directly.
                            AccountInfo info =AccountManager.getInstance().getAccountInfo();
                            response.data.setsId(info.getsId());
                            response.data.setToken(info.getToken());
                            response.data.setReg_time(info.getReg_time());
                            AccountManager.getInstance().saveAccountInfoFormModel(response.data);
                        }

                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);


                    }
                });
    }
}
