/*
 * Pairs a login view with a presenter offering password login, SMS-code login, combined
 * register-and-login, and SMS sending.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.LoginBean;

public interface LoginPassWordContract {

    interface View extends BaseView<Presenter> {
        void loginForPasswordSuccess(LoginBean resultData);

        void getPhoneCodeSuccess(BaseBean sendSmsV2ModelResultDataBaseBean);
    }

    interface Presenter extends BasePresenter {

        /**
         * The three login paths all end with type and deviceId strings. The view declares a single
         * LoginBean callback for login results and a single BaseBean callback for SMS sending.
         */
        void loginForPassword(String phode , String pwd , String type , String deviceId);

        void loginForSMS(String phode , String smsCode , String type , String deviceId);

        void registrAndLogin(String phone , String password , String smsCode , String type , String deviceId);

        void sendSmsV2(String mobile , String type);

    }
}
