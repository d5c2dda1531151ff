/*
 * Pairs an email registration view with its presenter. One call takes email, password, code, area
 * code, type and invite code and is answered by a LoginBean; no error callback is declared.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.LoginBean;

public interface RegisterByEmailContract {

    interface View extends BaseView<Presenter> {
        void registerSuccess(LoginBean resultData);

    }

    interface Presenter extends BasePresenter {
        void register(String email,String pwd,String code,String areaCode,String type,String mInviteCode);
    }
}
