/*
 * Pairs a gifts message view with its presenter. First and further pages are requested by a page
 * string, and results arrive as lists of IndexMsgBean through separate first-page and more
 * callbacks, with one error callback.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.home.IndexMsgBean;

import java.util.List;

public interface MsgGiftsContract {

    interface View extends BaseView<Presenter> {
        void getGiftsSuccess(List<IndexMsgBean>  msgBeans);
        void getGiftsError();
        void getGiftsMoreSuccess(List<IndexMsgBean>  moreModels);
    }

    interface Presenter extends BasePresenter {

        void getGifts(String page);

        void getGiftsMore(String page);

    }
}
