/*
 * Pairs a registration view with its presenter. The code request takes phone and area code,
 * registration takes those plus password, phone code, type and invite code, and success returns a
 * LoginBean.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.LoginBean;

public interface RegisterAndLoginContract {

    interface View extends BaseView<Presenter> {
        void registerSuccess(LoginBean resultData);
        void getPhoneCodeSuccess();
    }

    interface Presenter extends BasePresenter {
        void getPhoneCode(String phone,String areaCode);
        void register(String phone,String pwd,String phoneCode,String areaCode,String type,String mInviteCode);
    }
}
