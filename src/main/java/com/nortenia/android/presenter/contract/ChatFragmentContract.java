/*
 * Pairs a chat screen's view with its presenter. The view is typed to this Presenter through
 * BaseView and receives results as model objects.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.IndexMsgUnreadNumberModel;
import com.nortenia.android.model.home.HomeHDModel;
import com.nortenia.android.model.home.NetChatModel;

public interface ChatFragmentContract {

    interface View extends BaseView<Presenter> {
        void getChatListSuccess(NetChatModel model);

        void getChatListError();

        void getMoreListSuccess(NetChatModel strangerFeedModel);

        void getHDListSuccess(HomeHDModel networkModel);

        void getHDMoreListSuccess(HomeHDModel networkModel);

        void getindexMsgUnreadNumberSuccess(IndexMsgUnreadNumberModel indexMsgUnreadNumberModel);

    }

    interface Presenter extends BasePresenter {
        /**
         * Initial loads take a gender string, and the matching follow-up loads take a lastId
         * string instead. Their results arrive through the separate success and more-success
         * callbacks.
         */
        void getChatList(String gender);

        void getMoreList(String lastId);

        void getHDList(String gender);

        void getHDMoreList(String lastId);

        void indexMsgUnreadNumber();

    }
}
