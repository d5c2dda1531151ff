/*
 * Pairs a leaderboard view with its presenter. One request, keyed by a user id string, is answered
 * by a list of LeaderBoardModel.Result on success or by a no-argument error callback.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.LeaderBoardModel;

import java.util.List;

public interface LeaderBoardContract {

    interface View extends BaseView<Presenter> {
        void getLeaderboardListSuccess(List<LeaderBoardModel.Result> result);
        void getLeaderboardListError();
    }

    interface Presenter extends BasePresenter {
        void getLeaderboardList(String userId);

    }
}
