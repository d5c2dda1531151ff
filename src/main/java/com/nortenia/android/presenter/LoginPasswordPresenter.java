/*
 * Drives the password, SMS and registration sign-in screens. Each action shows the view's loading
 * state, calls a model method that returns an RxJava stream, and handles the result on the Android
 * main thread. The three sign-in paths share one success sequence: MyApplication.kefuLogin with
 * the user name and token from the response, then saving the account data through AccountManager,
 * then loginForPasswordSuccess on the view. Registration also computes the device's UTC offset to
 * send, and after success it fires a first-login request. Every failure runs the base observer's
 * handling and then hides loading.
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
import com.nortenia.android.presenter.contract.LoginPassWordContract;
import com.nortenia.android.presenter.modle.LoginPasswordModle;
import com.nortenia.util.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPasswordPresenter implements LoginPassWordContract.Presenter {
    protected LoginPassWordContract.View mView;
    private LoginPasswordModle mModel;

    public LoginPasswordPresenter(LoginPassWordContract.View mView, LoginPasswordModle mModel) {
        this.mView = mView;
        this.mModel = mModel;
        // This runs after both fields are set, so a view that calls back into the presenter from
        // setPresenter already sees a usable model.
        this.mView.setPresenter(this);
    }

    public void starLoadData() {

    }

    @Override
    public void loginForPassword(String deceive, String psw, String countryNumber, String Token) {
        // Loading is shown before subscribing and hidden at the end of both onSuccess and
        // onFailure, so every finished request clears it.
        mView.showLoading();
        // observeOn moves only the downstream callbacks to the main thread, which the view calls
        // need; where the request itself runs is decided inside the model.
        mModel.loginForPassword(deceive, psw, countryNumber, Token).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean bean) {
                        // The account data is saved before loginForPasswordSuccess, so the view
                        // can already read the stored account when it reacts.
                        MyApplication.kefuLogin(bean.data.getEasemob_user_name(), bean.data.getEasemob_token());
                        AccountManager.getInstance().saveAccountInfoFormModel(bean.data);
                        mView.loginForPasswordSuccess(bean);
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailure(ModelException exception) {
                        super.onFailure(exception);
                        mView.hideLoading();
                    }
                });
    }


    @Override
    public void loginForSMS(String deceive, String psw, String countryNumber, String Token) {
        mView.showLoading();
        // SMS login reports success through the same loginForPasswordSuccess callback as password
        // login.
        mModel.smsLogin(deceive, psw, countryNumber, Token).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean bean) {
                        MyApplication.kefuLogin(bean.data.getEasemob_user_name(), bean.data.getEasemob_token());
                        AccountManager.getInstance().saveAccountInfoFormModel(bean.data);
                        mView.loginForPasswordSuccess(bean);
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailure(ModelException exception) {
                        super.onFailure(exception);
                        mView.hideLoading();
                    }
                });
    }


    @Override
    public void registrAndLogin(String deceive, String pass, String captcha, String countrycode, String invite_code) {

        String utcStr = "8";

        try {
            // The short name is expected in a "GMT+08:00" form; dropping the first four characters
            // leaves "08:00". A name without a colon or digits throws, and the catch takes the
            // zone's raw offset instead.
            String zoneShortName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
            // Index 3 holds the sign, for example the '-' in "GMT-05:00"; any other character
            // there counts as positive.
            int zoneSign = zoneShortName.charAt(3) == '-' ? -1 : 1;
            String areaNumberAfterSubstring = zoneShortName.substring(4);
            String[] mUtcArray = areaNumberAfterSubstring.split(":");
            // Hours plus minutes as a fraction of an hour, to two places; for example "05:30"
            // gives 5 + 0.5 = 5.5. The sign is read before the substring, so "GMT-05:00"
            // gives -5.0.
            utcStr = String.valueOf(zoneSign * (Integer.valueOf(mUtcArray[0]) + Utils.div(Integer.valueOf(mUtcArray[1]), 60.0, 2)));
        } catch (Exception e) {
            e.printStackTrace();
            // The raw offset is in milliseconds and leaves out daylight saving, as does the
            // standard-time name read above; for example 19800000 / 3600000.0 gives "5.5" and
            // -18000000 gives "-5.0".
            utcStr = "" + (TimeZone.getDefault().getRawOffset() / 3600000.0);
        }

        mView.showLoading();
        // The model takes its arguments in a different order from this method: the country code
        // and the computed offset come right after the device value, before password, captcha and
        // invite code.
        mModel.registerAndLoginV2(deceive, countrycode, utcStr, pass, captcha, invite_code).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean bean) {

                        MyApplication.kefuLogin(bean.data.getEasemob_user_name(), bean.data.getEasemob_token());
                        AccountManager.getInstance().saveAccountInfoFormModel(bean.data);
                        mView.loginForPasswordSuccess(bean);
                        // Only registration sends the first-login message, and only after the
                        // account is saved; the call is queued asynchronously, so hiding loading
                        // does not wait for it.
                        enqueueFirstMsg();
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailure(ModelException exception) {
                        super.onFailure(exception);
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void sendSmsV2(String deveice, String countryNumber) {

        mView.showLoading();
        // Unlike the login paths, loading is hidden before the view gets the result.
        mModel.sendSmsV2(deveice, countryNumber).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        mView.hideLoading();
                        mView.getPhoneCodeSuccess(bean);
                    }

                    @Override
                    public void onFailure(ModelException exception) {
                        super.onFailure(exception);
                        mView.hideLoading();
                    }
                });
    }

    /**
     * 注册登录成功之后向后台发一条首次登录消息，结果不做处理
     */
    private void enqueueFirstMsg() {

        // A service proxy is built from the shared client on each call, and the fixed string
        // "firstLoginMsg" is its only argument.
        Call<BaseBean> call = BaseRetrofitClient.getInstance().create(ApiServices.class)
                .firstLoginMsg("firstLoginMsg");
        call.enqueue(new Callback<BaseBean>() {


            @Override
            public void onResponse(Call<BaseBean> call_, Response<BaseBean> response) {
            }

            @Override
            public void onFailure(Call<BaseBean> call_, Throwable t) {
            }
        });
    }
}
