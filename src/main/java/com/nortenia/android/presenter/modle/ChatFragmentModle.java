/*
 * Wraps the message list, video-like, help-video, read-mark and unread-count endpoints of
 * ApiServices as RxJava Observables. Every method uses the same pipeline. It gets an ApiServices
 * proxy from BaseRetrofitClient.getInstance() and issues the request. It subscribes on
 * Schedulers.io() so the network work leaves the caller's thread. It maps each response through
 * ServerExceptionMap, and lets ModelExceptionMap supply the replacement stream for any error. The
 * class keeps no fields, so instances are interchangeable and the methods can be called in any
 * order.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.HelpVideoBean;
import com.nortenia.android.model.IndexMsgUnreadNumberModel;
import com.nortenia.android.model.MsgUnreadSizeModle;
import com.nortenia.android.model.home.HomeHDModel;
import com.nortenia.android.model.home.NetChatModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ChatFragmentModle {

    /**
     * timestamps and page_size are forwarded as strings with no parsing; getIndexMsgListV2 and
     * getIndexMsgListV3 differ only in the endpoint called and the model the response is parsed
     * into.
     */
    public Observable<NetChatModel> getIndexMsgListV2(String timestamps, String page_size) {
        // onErrorResumeNext sits after the map step, so it handles transport errors and also
        // anything thrown by ServerExceptionMap; placed earlier, errors from the map would reach
        // the subscriber untouched.
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getIndexMsgListV2(timestamps, page_size)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    public Observable<HomeHDModel> getIndexMsgListV3(String timestamps, String page_size) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getIndexMsgListV3(timestamps, page_size)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    /**
     * addVideoLike and delVideoLike send the same int video id to paired endpoints and return only
     * a BaseBean, with no payload model.
     */
    public Observable<BaseBean> addVideoLike(int videoId) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .addVideoLike(videoId)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    public Observable<BaseBean> delVideoLike(int videoId) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .delVideoLike(videoId)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    public Observable<HelpVideoBean> getHelpVideo(String videoType, String msgLanguage) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getHelpVideo(videoType, msgLanguage)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    /**
     * Takes no arguments and hits a different endpoint from indexMsgUnreadNumber below, each
     * parsed into its own count model.
     */
    public Observable<MsgUnreadSizeModle> getMsgUnreadSize() {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getMsgUnreadSize()
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    /**
     * The message id travels as a String, unlike the int video ids above.
     */
    public Observable<BaseBean> readMsg(String msgId){
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .readMsg(msgId)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    /*小红点数量接口*/
    public Observable<IndexMsgUnreadNumberModel> indexMsgUnreadNumber(){
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .indexMsgUnreadNumber()
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
