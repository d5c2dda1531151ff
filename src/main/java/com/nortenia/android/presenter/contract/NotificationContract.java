/*
 * Pairs a system-message view with its presenter. Refresh and load-more take no arguments, so any
 * paging position is not passed by the caller, and both share one error callback.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.SysMsgListModle;

public interface NotificationContract {

    interface View extends BaseView<Presenter> {

        void getMsgInfoRefreshSuccess(SysMsgListModle.Result result);

        void getMsgInfoError();

        void getMsgInfoLoadMoreSuccess(SysMsgListModle.Result result);
    }

    interface Presenter extends BasePresenter {

        void getMsgInfoRefresh();

        void getMsgInfoLoadMore();

    }
}
