/*
 * Pairs a local video player view with its presenter. One argument-free request for help videos is
 * answered by a list of HelpVideoBean.Result, and no error callback is declared.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;
import com.nortenia.android.model.HelpVideoBean;

import java.util.List;

public interface VideoPlayLocalContract {

    interface View extends BaseView<Presenter> {
        void getHelpVideoSuccess(List<HelpVideoBean.Result> result);
    }

    interface Presenter extends BasePresenter {
        void getHelpVideo();

    }
}
