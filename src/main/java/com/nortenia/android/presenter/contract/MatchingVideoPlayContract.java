/*
 * Pairs a video player view with its presenter. One request with no arguments is answered by a
 * single MatchingBeforeVideoModel.Result, and no error callback is declared.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.MatchingBeforeVideoModel;

public interface MatchingVideoPlayContract {

    interface View extends BaseView<Presenter> {
        void getBeforeRegisterVideoInfoSuccess(MatchingBeforeVideoModel.Result result);
    }

    interface Presenter extends BasePresenter {
        void getBeforeRegisterVideoInfo();

    }
}
