/*
 * Pairs a guide video player view with its presenter. One request, keyed by a user id string,
 * returns a list of GuideVideoBean.Result, and no error callback is declared.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.GuideVideoBean;

import java.util.List;

public interface GuideVideoPlayContract {

    interface View extends BaseView<Presenter> {
        void getFriendVideoSuccess(List<GuideVideoBean.Result> result);
    }

    interface Presenter extends BasePresenter {
        void getFriendVideo(String userId);

    }
}
