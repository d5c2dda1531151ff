/*
 * Pairs a view with its presenter for submitting a NetPerfectUserInfo in a single call. Success is
 * answered by a BaseBean, and no error callback is declared.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.acount.NetPerfectUserInfo;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.BaseBean;

public interface PerfectUserInforContract {

    interface View extends BaseView<Presenter> {
        void perfectUserInfoSuccess(BaseBean baseBean);
    }

    interface Presenter extends BasePresenter {
        void perfectUserInfo(NetPerfectUserInfo netPerfectUserInfo);

    }
}
