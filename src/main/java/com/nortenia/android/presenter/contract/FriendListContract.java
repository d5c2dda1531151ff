/*
 * Pairs a friend-list view with its presenter. One keyword-driven request is answered by a list of
 * UserModel on success, or by a no-argument error callback.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.UserModel;

import java.util.List;

public interface FriendListContract {

    interface View extends BaseView<Presenter> {
        void getFriendListSuccess(List<UserModel> userModelList);
        void getFriendListError();
    }

    interface Presenter extends BasePresenter {
        void getFriendList(String keyword);

    }
}
