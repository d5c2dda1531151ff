/*
 * Loads leaderboard entries for a tag through LeaderBoardModle and delivers them to
 * LeaderBoardContract.View on the main thread, with no loading indicator.
 */
package com.nortenia.android.presenter;

import com.nortenia.android.model.LeaderBoardModel;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.LeaderBoardContract;
import com.nortenia.android.presenter.modle.LeaderBoardModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class LeaderBoardPresenter implements LeaderBoardContract.Presenter {

    protected LeaderBoardContract.View mView;

    private LeaderBoardModle mModel;

    private String mPageSet;


    /**
     * Stores the view and model, then registers this presenter with the view, which must be
     * non-null.
     */
    public LeaderBoardPresenter(LeaderBoardContract.View view, LeaderBoardModle mainModle) {

        this.mView = view;

        this.mModel = mainModle;

        this.mView.setPresenter(this);
    }

    public void starLoadData() {
    }


    /**
     * Success passes the list only when both the response and its data are non-null; otherwise the
     * view gets no callback. Failure calls getLeaderboardListError.
     */
    @Override
    public void getLeaderboardList(String tagId) {
        this.mModel.getLeaderboardList(tagId).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelResultObserver<LeaderBoardModel>() {
            @Override
            public void onSuccess(LeaderBoardModel model) {
                if (model != null) {
                    List<LeaderBoardModel.Result> mResult = model.data;
                    if (mResult != null) {
                        mView.getLeaderboardListSuccess(mResult);
                    }
                }
            }

            @Override
            public void onFailure(ModelException e) {
                super.onFailure(e);
                mView.getLeaderboardListError();
            }
        });
    }
}
