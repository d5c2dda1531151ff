/*
 * Fetches help videos for the "self_intro" key, sending the device screen size as a string with
 * the request, and passes any non-empty list to the view. The screen size is read from the
 * application context on each call. Results are handled on the Android main thread. The loading
 * indicator shown at the start is hidden on both success and failure.
 */
package com.nortenia.android.presenter;

import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.HelpVideoBean;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.VideoPlayLocalContract;
import com.nortenia.android.presenter.modle.VideoPlayLocalModle;
import com.nortenia.android.util.PhoneInfoUtil;
import com.nortenia.util.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class VideoPlayLocalPresenter implements VideoPlayLocalContract.Presenter{

    protected VideoPlayLocalContract.View mView;

    public void starLoadData() {

    }

    private VideoPlayLocalModle mModel;

    public VideoPlayLocalPresenter(VideoPlayLocalContract.View view, VideoPlayLocalModle moudle) {
        mView = view;
        mModel = moudle;
        mView.setPresenter(this);
    }

    @Override
    public void getHelpVideo() {
        mView.showLoading();
        // 屏幕像素总数，宽乘高
        String screenSize = "" + Utils.multiply(PhoneInfoUtil.getInstance().getScreenPixWidth(MyApplication.getContext()), PhoneInfoUtil.getInstance().getScreenPixHeight(MyApplication.getContext()));
        mModel.getHelpVideo("self_intro",screenSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<HelpVideoBean>() {

                    @Override
                    public void onSuccess(HelpVideoBean response) {
                        if (response != null) {
                            List<HelpVideoBean.Result> mHelpvideoList = response.data;
                            // An empty or missing list is treated like no result: the view gets
                            // neither a success nor an error callback.
                            if (mHelpvideoList != null && !mHelpvideoList.isEmpty() && mHelpvideoList.size() > 0) {
                                mView.getHelpVideoSuccess(response.data);
                            }
                        }
                        // This call sits outside the checks, so the indicator closes even when no
                        // list is delivered.
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        mView.hideLoading();
                    }
                });
    }
}
