/*
 * Pairs the main screen's view, which declares no callbacks of its own, with a presenter whose
 * only call takes the BaseActivity to work against.
 */
package com.nortenia.android.presenter.contract;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.BasePresenter;
import com.nortenia.android.BaseView;

public interface MainContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        void checkVersional(BaseActivity activity);
    }
}
