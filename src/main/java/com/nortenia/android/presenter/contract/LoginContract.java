/*
 * Pairs a login view with its presenter. One request takes phone and password strings and returns
 * its result as a BaseBean; no error callback is declared.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.BaseBean;

public interface LoginContract {

    interface View extends BaseView<Presenter> {
        void getPassWordSuccess(BaseBean resultData);
    }

    interface Presenter extends BasePresenter {

        void getPassWord(String phone , String passWord);

    }
}
