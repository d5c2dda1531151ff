/*
 * Registers a user and, when the server accepts, logs in with the same credentials, then stores
 * the session locally. registerAndLogin derives a time-zone offset string and sends register. It
 * flatMaps a zero status code into a loginForPassword request, while a non-zero or missing status
 * becomes an error. A successful login calls MyApplication.kefuLogin, saves the account through
 * AccountManager and fires the firstLoginMsg request via enqueueFirstMsg. Subclasses inherit this
 * flow unchanged.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.BaseStatusBean;
import com.nortenia.android.model.LoginBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionBuilder;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.util.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterBaseModle {

    //-------------------------注册----------------------------------
    public Observable<LoginBean> registerAndLogin(final String user_name, final String password, final String register_mode, final String sms_code, String inviteCode, final String device_id) {
        // The catch below does not reassign this value, so when parsing fails the string "8" is
        // sent as the time zone.
        String timeZone = "8";
        try {
            String defaultTimeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
            String timeZoneWithoutGMT = defaultTimeZone.substring(4);
            String[] timeArray = timeZoneWithoutGMT.split(":");

            int timeH = Integer.valueOf(timeArray[0]);
            int timeM = Integer.valueOf(timeArray[1]);

            double div = Utils.div(timeM, 60.0, 2);

            // the offset's sign sits right after "GMT"
            double offset = timeH + div;
            // For "GMT-03:00" the parts parse to 3 and 0 and charAt(3) is '-', so the offset is
            // negated, giving "-3.0" when the minute part adds 0.
            timeZone = "" + (defaultTimeZone.charAt(3) == '-' ? -offset : offset);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .register(user_name, password, timeZone, register_mode, sms_code, inviteCode)
                .flatMap(new Function<BaseBean, ObservableSource<LoginBean>>() {
                    @Override
                    public ObservableSource<LoginBean> apply(BaseBean input) {
                        // Login only follows a non-null state with code 0. Any other code becomes
                        // a ModelException carrying the server's code and msg. A missing state
                        // uses Integer.MAX_VALUE with no message. Either way the subscriber gets
                        // an error instead of a LoginBean.
                        BaseStatusBean state = input.state;
                        if (state != null) {

                            Observable<LoginBean> loginBeanObservable;


                            int code = state.code;
                            if (code == 0) {
                                // Reuses the captured user_name, password, register_mode and
                                // device_id, which is why those parameters are final.
                                loginBeanObservable = BaseRetrofitClient.getInstance()
                                        .create(ApiServices.class)
                                        .loginForPassword(user_name, password, register_mode, device_id);
                            } else {
                                loginBeanObservable = Observable.error(ModelExceptionBuilder.build(new ModelException(code, state.msg)));
                            }

                            return loginBeanObservable;

                        } else {
                            return Observable.error(ModelExceptionBuilder.build(new ModelException(Integer.MAX_VALUE, null)));
                        }
                    }
                }).map(new Function<LoginBean, LoginBean>() {
                    @Override
                    public LoginBean apply(LoginBean loginBean) {
                        // Side effects run only when login's code is 0, in this order: kefuLogin,
                        // account save, then firstLoginMsg. data must be non-null on that path, or
                        // the thrown exception reaches ModelExceptionMap.
                        BaseStatusBean state = loginBean.state;
                        if (state != null && state.code == 0) {
                            MyApplication.kefuLogin(loginBean.data.getEasemob_user_name(), loginBean.data.getEasemob_token());
                            AccountManager.getInstance().saveAccountInfoFormModel(loginBean.data);
                            enqueueFirstMsg();
                        }
                        return loginBean;

                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<LoginBean>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    /**
     * Sends firstLoginMsg asynchronously through Retrofit's enqueue; both callbacks are empty, so
     * its outcome never changes the login result.
     */
    private void enqueueFirstMsg() {
        BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .firstLoginMsg("firstLoginMsg")
                .enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {

                    }
                });
    }
}
