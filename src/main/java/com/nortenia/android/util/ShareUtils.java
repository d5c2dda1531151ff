/*
 * Turns the server's share content into ShareSDK share parameters and sends them through the named
 * platform, whose outcome goes to the caller's listener. Separately, shareAdd returns MainModle's
 * call that records a share with the server, switched so that its result arrives on the main
 * thread.
 */
package com.nortenia.android.util;

import android.text.TextUtils;

import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.ShareMessageModel;
import com.nortenia.android.presenter.modle.MainModle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 分享：把服务器给的分享内容交给 ShareSDK 的平台，分享完成后记录到服务器
 */
public class ShareUtils {

    /**
     * 有视频地址时分享网页，否则分享图片（本地图片优先）
     *
     * @param platform 平台名，如 Wechat.NAME、WechatMoments.NAME、"Facebook"
     */
    public static void share(String platform, ShareMessageModel.Result data, long fileId, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(data.getTitle());
        params.setText(data.getDescription());
        // A local image path wins over the image URL; the URL is used only when the path is null
        // or empty.
        if (!TextUtils.isEmpty(data.getShareImgPath())) {
            params.setImagePath(data.getShareImgPath());
        } else {
            params.setImageUrl(data.getShareImgUrl());
        }
        // A video link turns this into a web-page share that points at that URL; without one, the
        // share is the picture alone.
        if (!TextUtils.isEmpty(data.getShareVideoUrl())) {
            params.setUrl(data.getShareVideoUrl());
            params.setShareType(Platform.SHARE_WEBPAGE);
        } else {
            params.setShareType(Platform.SHARE_IMAGE);
        }
        Platform sharePlatform = ShareSDK.getPlatform(platform);
        sharePlatform.setPlatformActionListener(listener);
        sharePlatform.share(params);
    }

    /**
     * 记录一次分享，结果在主线程
     */
    public static Observable<BaseBean> shareAdd(int friendId, String platformName, String platformId) {
        return new MainModle().shareAdd(friendId, platformName, platformId)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
