/*
 * Loads the discovery video list for a tag, its following pages and the tag list through
 * FoundModle, delivering results to FoundContract.View on the main thread. The first page stores a
 * page-set string that getFindVideoListMore appends to its URL, so getFindVideoList must succeed
 * before more pages are requested.
 */
package com.nortenia.android.presenter;

import android.text.TextUtils;

import com.nortenia.android.model.TagModel;
import com.nortenia.android.model.found.FoundModel;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.FoundContract;
import com.nortenia.android.presenter.modle.FoundModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class FoundPresenter implements FoundContract.Presenter {

    protected FoundContract.View mView;

    private FoundModle mModel;

    /**
     * Page-set token for the next page. Only a non-empty value replaces it, so a null or empty
     * token in a response keeps the previous one.
     */
    private String mPageSet;


    public FoundPresenter(FoundContract.View view, FoundModle mainModle) {

        this.mView = view;

        this.mModel = mainModle;

        this.mView.setPresenter(this);
    }

    public void starLoadData() {
    }


    /**
     * The first page uses the growAlong path. A success with null data skips the view callback and
     * leaves mPageSet as it was.
     */
    @Override
    public void getFindVideoList(String tagId) {
        String url = "growAlong/v1/api/video/getFindVideoList";

        this.mModel.getFindVideoList(url, tagId).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelResultObserver<FoundModel>() {
            @Override
            public void onSuccess(FoundModel model) {
                FoundModel.Result mResult = model.data;
                if (mResult != null) {
                    mView.getFindVideoListSuccess(mResult);
                }
                String pageSet = mResult != null ? mResult.getPageSet() : null;
                if (!TextUtils.isEmpty(pageSet)) {
                    mPageSet = pageSet;
                }
            }

            @Override
            public void onFailure(ModelException e) {
                super.onFailure(e);

                mView.getFindVideoListError();
            }
        });
    }

    @Override
    public void getFindVideoListMore(String tagId) {
        // The paging URL is the norteNia path followed by the stored token, so a token p=2 gives
        // getFindVideoList?p=2.
        String url = "norteNia/v1/api/video/getFindVideoList?" + mPageSet;

        this.mModel.getFindVideoList(url, tagId).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelResultObserver<FoundModel>() {
            @Override
            public void onSuccess(FoundModel model) {
                FoundModel.Result mResult = model.data;
                if (mResult != null) {
                    mView.getFindVideoListMoreSuccess(mResult);
                }
                // Same rule as the first page: an empty string from the server is ignored, and the
                // old token is reused on the next call.
                String pageSet = mResult != null ? mResult.getPageSet() : null;
                if (!TextUtils.isEmpty(pageSet)) {
                    mPageSet = pageSet;
                }
            }

            @Override
            public void onFailure(ModelException e) {
                super.onFailure(e);
                mView.getFindVideoListMoreError();
            }
        });
    }

    /**
     * Tag list success reaches the view only when both the response and its data list are
     * non-null.
     */
    @Override
    public void getTagList() {

        this.mModel.getTagList().observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelResultObserver<TagModel>() {
            @Override
            public void onSuccess(TagModel model) {
                if (model != null) {
                    List<TagModel.Result> mResult = model.data;
                    if (mResult != null)
                        mView.getTagListSuccess(mResult);
                }
            }

            @Override
            public void onFailure(ModelException e) {
                super.onFailure(e);
                mView.getTagListError();
            }
        });
    }
}
