/*
 * Drives the home feed screen: two paged lists (a friend feed and a second list fetched through
 * getIndexMsgListV3) plus an unread message count. Each call shows loading on the view, asks
 * ChatFragmentModle for an observable, switches to the Android main thread, reports the result to
 * the view and hides loading on both success and failure. The first-page methods store a page-set
 * string from the response, and the matching "more" methods append it to their URL. So getChatList
 * must run before getMoreList, and getHDList before getHDMoreList.
 */
package com.nortenia.android.presenter;

import com.nortenia.android.model.IndexMsgUnreadNumberModel;
import com.nortenia.android.model.home.HomeHDModel;
import com.nortenia.android.model.home.IndexMsgList;
import com.nortenia.android.model.home.NetChatModel;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.ChatFragmentContract;
import com.nortenia.android.presenter.modle.ChatFragmentModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 首页列表
 */
public class ChatFragmentPresenter implements ChatFragmentContract.Presenter {

    protected ChatFragmentContract.View mView;
    private ChatFragmentModle mModel;

    /**
     * Page-set token from the last friend feed response, appended as the query of the next
     * getMoreList URL; it stays unchanged when a response has no data.
     */
    String DTPageSet;
    /**
     * Page-set token from the last getHDList or getHDMoreList response, read from the nested
     * IndexMsgList and used only by getHDMoreList.
     */
    String HDPageSet;

    public ChatFragmentPresenter(ChatFragmentContract.View view, ChatFragmentModle mainModle) {
        this.mView = view;
        this.mModel = mainModle;
        // Hands this presenter to the view so the view can call back into it; the view is
        // dereferenced here, so it must be non-null.
        this.mView.setPresenter(this);

    }

    public void starLoadData() {

    }


    /**
     * Loads the first page of the friend feed. The view receives the whole response even when its
     * data is null, and loading is hidden only after that callback.
     */
    @Override
    public void getChatList(String transId) {

        String url = "growAlong/v1/api/index/getFriendFeedList";
        this.mView.showLoading();
        this.mModel.getIndexMsgListV2(url, transId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<NetChatModel>() {
                    @Override
                    public void onSuccess(NetChatModel model) {
                        NetChatModel.Result mResut = model.data;
                        if (mResut != null) {
                            DTPageSet = mResut.getPageSet();
                        }
                        mView.getChatListSuccess(model);
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        mView.getChatListError();
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getMoreList(String transId) {

        // The stored page set becomes the query verbatim: a stored value a=1&b=2 gives
        // getFriendFeedList?a=1&b=2 on the norteNia path, while the first page uses the growAlong
        // path.
        String url = "norteNia/v1/api/index/getFriendFeedList?" + DTPageSet;
        this.mView.showLoading();
        this.mModel.getIndexMsgListV2(url, transId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<NetChatModel>() {
                    @Override
                    public void onSuccess(NetChatModel model) {
                        NetChatModel.Result mResut = model.data;
                        if (mResut != null) {
                            // Overwrites the token with whatever the response returns, null
                            // included, so repeated calls step forward one page at a time.
                            DTPageSet = mResut.getPageSet();
                        }
                        mView.getMoreListSuccess(model);
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        mView.getChatListError();
                        mView.hideLoading();
                    }
                });

    }

    /**
     * Loads the first page of the second list. Its page set lives one level deeper, in
     * IndexMsgList, and both null checks must pass before it is stored.
     */
    @Override
    public void getHDList(String transId) {
        String url = "growAlong/v1/api/index/getIndexMsgListV4";
        this.mView.showLoading();
        this.mModel.getIndexMsgListV3(url, transId).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelResultObserver<HomeHDModel>() {
            @Override
            public void onSuccess(HomeHDModel model) {
                HomeHDModel.Result mResult = model.data;
                if (mResult != null) {
                    IndexMsgList mIndexMsgList = mResult.getIndexMsgList();
                    if (mIndexMsgList != null) {
                        HDPageSet = mIndexMsgList.getPageSet();
                    }
                }
                mView.getHDListSuccess(model);
                mView.hideLoading();
            }

            @Override
            public void onFailure(ModelException e) {
                super.onFailure(e);
                // Failures here report through getChatListError, the same view callback the feed
                // methods use.
                mView.getChatListError();
                mView.hideLoading();
            }
        });
    }


    @Override
    public void getHDMoreList(String transId) {

        final String url = "norteNia/v1/api/index/getIndexMsgListV4?" + HDPageSet;
        this.mView.showLoading();

        this.mModel.getIndexMsgListV3(url, transId).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelResultObserver<HomeHDModel>() {
            @Override
            public void onSuccess(HomeHDModel model) {

                HomeHDModel.Result mResult = model.data;
                if (mResult != null) {
                    IndexMsgList mIndexMsgList = mResult.getIndexMsgList();
                    if (mIndexMsgList != null) {
                        HDPageSet = mIndexMsgList.getPageSet();
                    }
                }

                mView.getHDMoreListSuccess(model);
                mView.hideLoading();
            }

            @Override
            public void onFailure(ModelException e) {
                super.onFailure(e);
                mView.getChatListError();
                mView.hideLoading();
            }
        });
    }


    /**
     * Fetches the unread message count; on failure the view only has loading hidden and gets no
     * error callback.
     */
    @Override
    public void indexMsgUnreadNumber() {
        this.mView.showLoading();
        this.mModel.indexMsgUnreadNumber().observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelResultObserver<IndexMsgUnreadNumberModel>() {
            @Override
            public void onSuccess(IndexMsgUnreadNumberModel model) {
                mView.getindexMsgUnreadNumberSuccess(model);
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
