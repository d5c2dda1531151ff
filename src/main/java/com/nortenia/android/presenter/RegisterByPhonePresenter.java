/*
 * Drives phone registration through the model: first a verification code is requested, then the
 * user is registered and logged in. A successful registration is recognised by a state code of 0.
 * It notifies the view, signs in to customer service with the returned credentials, saves the
 * account locally and fires a one-off first-login message request whose result is ignored. Model
 * results are handled on the Android main thread, and each request's loading indicator is hidden
 * on both success and failure.
 */
package com.nortenia.android.presenter;

import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.LoginBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.presenter.contract.RegisterAndLoginContract;
import com.nortenia.android.presenter.modle.RegisterAndLoginModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: <手机注册 Presenter><br>
 */

public class RegisterByPhonePresenter implements RegisterAndLoginContract.Presenter{

    protected RegisterAndLoginContract.View mView;

    public void starLoadData() {

    }

    private RegisterAndLoginModle mModel;


    public RegisterByPhonePresenter(RegisterAndLoginContract.View view, RegisterAndLoginModle moudle) {
        mView = view;
        mModel = moudle;
        mView.setPresenter(this);
    }

    @Override
    public void register(String phone,String count, String pwd ,String userName,String avatar,String devide) {
        mView.showLoading();
        mModel.registerAndLogin(phone,count,pwd,userName,avatar,devide)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean response) {
                        mView.hideLoading();
                        // A response whose state is missing or non-zero still hides the indicator
                        // but otherwise does nothing, so the view gets no callback for a rejected
                        // registration.
                        if (response.state!=null&&response.state.code==0){

                            mView.registerSuccess(response);
                            // 登录环信客服
                            MyApplication.kefuLogin(response.data.getEasemob_user_name(),response.data.getEasemob_token());
                            // The account is saved after the customer-service sign-in, so local
                            // account info is stored before the first-login message is enqueued.
                            AccountManager.getInstance().saveAccountInfoFormModel(response.data);
                            // 接口发送消息
                            enqueueFirstMsg();
                        }
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Description <接口发送消息> <br>
     */
    private void enqueueFirstMsg() {
        // The service is built directly from the Retrofit client singleton rather than through the
        // model. Enqueue runs the call asynchronously, and both callbacks are empty, so the
        // outcome is discarded.
        ApiServices apiserver = BaseRetrofitClient.getInstance().create(ApiServices.class);
        Call<BaseBean>call  = apiserver.firstLoginMsg("firstLoginMsg");
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {

            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void getPhoneCode(String phone,String devide) {
        mView.showLoading();
        mModel.getPhoneCode(phone,devide)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        mView.hideLoading();
                        // The view is told only that the code was sent; the response body is not
                        // read.
                        mView.getPhoneCodeSuccess();

                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        mView.hideLoading();
                    }
                });
    }

}
