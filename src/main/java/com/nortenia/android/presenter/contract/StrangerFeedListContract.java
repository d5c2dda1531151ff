/*
 * Pairs a feed view with its presenter. First load and more load both take no arguments and report
 * NetChatModel results through separate callbacks, sharing one error callback.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.home.NetChatModel;

public interface StrangerFeedListContract {

    interface View extends BaseView<Presenter> {
        void getChatListSuccess(NetChatModel model);

        void getChatListError();

        void getMoreListSuccess(NetChatModel strangerFeedModel);

    }

    interface Presenter extends BasePresenter {
        void getChatList();

        void getMoreList();

    }
}
