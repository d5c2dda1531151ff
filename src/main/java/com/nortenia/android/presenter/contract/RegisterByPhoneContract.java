/*
 * Pairs a phone registration view with its presenter. Here the code request takes phone and type
 * rather than an area code, while registration also takes area code and invite code and returns a
 * LoginBean.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.LoginBean;

public interface RegisterByPhoneContract {

    interface View extends BaseView<Presenter> {
        void registerSuccess(LoginBean resultData);

        void getPhoneCodeSuccess();
    }

    interface Presenter extends BasePresenter {
        void getPhoneCode(String phone , String type);

        void register(String phone,String pwd,String code,String areaCode,String type,String mInviteCode);
    }
}
