/*
 * Groups four account calls of ApiServices: password login, SMS login, registerAndLoginV2 and
 * sending an SMS code. Each method forwards its arguments unchanged and subscribes on
 * Schedulers.io(). It maps the response through ServerExceptionMap, and lets ModelExceptionMap
 * handle errors from after that map, so failures thrown while mapping are caught too. No fields
 * are shared, so nothing here enforces an order such as sending the code before registering; the
 * caller sequences the calls.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.LoginBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class LoginPasswordModle {

    //-------------------------账号密码登录----------------------------------
    public Observable<LoginBean> loginForPassword(String user_name, String password,
                                                  String register_mode, String device_id) {
        // device_id is sent alongside the credentials, as it is on the SMS path below.
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .loginForPassword(user_name, password, register_mode, device_id)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    //-------------------------短信登录----------------------------------
    public Observable<LoginBean> smsLogin(String phone, String code, String register_mode, String device_id) {
        // Same pipeline as password login, with the SMS code passed where the password goes and
        // the result parsed into the same LoginBean.
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .smsLogin(phone, code, register_mode, device_id)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }


    //-------------------------短信注册----------------------------------
    public Observable<LoginBean> registerAndLoginV2(String user_name, String password, String time_zone,
                                                    String register_mode, String sms_code, String device_id) {
        // The caller supplies time_zone directly; unlike RegisterAndLoginModle, nothing here
        // derives it from the device.
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .registerAndLoginV2(user_name, password, time_zone, register_mode, sms_code, device_id)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    //-------------------------获取短信验证码----------------------------------
    public Observable<BaseBean> sendSmsV2(String phone, String register_mode) {
        // The result is only a BaseBean, not a LoginBean, so no login data comes back from this
        // call.
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .sendSmsV2(phone, register_mode)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
