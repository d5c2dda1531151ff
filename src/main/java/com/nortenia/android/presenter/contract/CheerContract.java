/*
 * Pairs a cheer view with its presenter. Both calls take an int video id, and each has a success
 * callback on the view plus a no-argument error callback.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.CheerListModel;
import com.nortenia.android.model.CheerModel;

import java.util.List;

public interface CheerContract {

    interface View extends BaseView<Presenter> {
        void getVideoCheerListSuccess(List<CheerListModel.Result> list);

        void getVideoCheerListError();

        /**
         * Saving reports one CheerModel.Result, while listing reports a list of
         * CheerListModel.Result.
         */
        void saveVideoCheerSuccess(CheerModel.Result result);

        void saveVideoCheerError();
    }

    interface Presenter extends BasePresenter {
        void getVideoCheerList(int videoId);

        void saveVideoCheer(int videoId);

    }
}
