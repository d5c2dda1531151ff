/*
 * Pairs a tag video view with its presenter. Both loads have success and error callbacks.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.FindTagVideoModel;
import com.nortenia.android.model.home.DataDetail;

import java.util.List;

public interface TopicContract {

    interface View extends BaseView<Presenter> {
        void getFindTagVideoListSuccess(FindTagVideoModel.Result findTagVideoModel);

        void getFindTagVideoListError();

        void getFindTagVideoListMoreSuccess(List<DataDetail> videoModelList);

        void getFindTagVideoListMoreError();

    }

    interface Presenter extends BasePresenter {
        /**
         * The first load takes an int tag id and a user id and returns a whole
         * FindTagVideoModel.Result. Load-more takes the tag id and lastId and returns only a
         * DataDetail list.
         */
        void getFindTagVideoList(int tagId , String userId);

        void getFindTagVideoListMore(int tagId , String lastId);

    }
}
