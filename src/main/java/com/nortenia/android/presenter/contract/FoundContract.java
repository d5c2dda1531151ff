/*
 * Pairs a video list view with its presenter. It covers a list filtered by tag id, a continuation
 * keyed by lastId, and a tag list, and every request has both a success and an error callback.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.TagModel;
import com.nortenia.android.model.found.FoundModel;

import java.util.List;

public interface FoundContract {

    interface View extends BaseView<Presenter> {
        void getFindVideoListSuccess(FoundModel.Result result);
        void getFindVideoListError();

        void getFindVideoListMoreSuccess(FoundModel.Result result);
        void getFindVideoListMoreError();

        void getTagListSuccess(List<TagModel.Result> result);
        void getTagListError();
    }

    interface Presenter extends BasePresenter {
        void getFindVideoList(String tagId);
        /**
         * The continuation takes lastId rather than the tag id, and its results go to the separate
         * More callbacks.
         */
        void getFindVideoListMore(String lastId);

        void getTagList();
    }
}
