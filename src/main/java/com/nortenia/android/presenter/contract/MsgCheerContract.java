/*
 * Pairs a cheer message view with its presenter. First and further pages are requested by a page
 * string, and results arrive as lists of MsgCheerBean through separate first-page and more
 * callbacks, with one error callback.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.MsgCheerBean;

import java.util.List;

public interface MsgCheerContract {

    interface View extends BaseView<Presenter> {
        void getCheerSuccess(List<MsgCheerBean> msgCheerBeans);
        void getCheerError();
        void getCheerMoreSuccess(List<MsgCheerBean> cheerModels);
    }

    interface Presenter extends BasePresenter {

        void getCheer(String page);

        void getCheerMore(String page);

    }
}
