/*
 * Pairs a splash view, which has no callbacks, with a presenter exposing one argument-free getUser
 * call.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;

public interface SplashContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        void getUser();
    }
}
