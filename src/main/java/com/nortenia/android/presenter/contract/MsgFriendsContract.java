/*
 * Pairs a friends message view with its presenter. First and further pages are requested by a page
 * string, and results arrive as lists of MsgFriendsBean through separate first-page and more
 * callbacks, sharing one error callback.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.MsgFriendsBean;

import java.util.List;

public interface MsgFriendsContract {

    interface View extends BaseView<Presenter> {
        void getFriendsSuccess(List<MsgFriendsBean> friendsBeans);
        void getFriendsError();
        void getFriendsMoreSuccess(List<MsgFriendsBean> friendsModels);
    }

    interface Presenter extends BasePresenter {

        void getFriends(String page);

        void getFriendsMore(String page);

    }
}
