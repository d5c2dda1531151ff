/*
 * Turns a push message's extras map into app actions through a shared singleton. Both entry points
 * parse the map with BeanUtils into one of five model types and branch on the concrete type.
 * dispatchMessage runs when a notification's custom action is tapped and opens a web, video or
 * system-message screen according to the model's click type. handleVideoCheck runs when a
 * notification arrives, acts only on self-introduction video review results, updates the saved
 * account and tells the user. Each call refreshes the stored application context first.
 */
package com.nortenia.android.push;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.nortenia.android.R;
import com.nortenia.android.acount.AccountInfo;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.AppManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.SendVideoTypeModel;
import com.nortenia.android.ui.activity.SysMsgActivity;
import com.nortenia.android.ui.activity.VideoPlayIntroduceActivity;
import com.nortenia.android.ui.activity.WebviewActivity;
import com.nortenia.android.ui.dialog.CommonAffirmDialog;
import com.nortenia.android.util.ToastUtil;
import com.nortenia.util.util.bean.BeanUtils;
import com.nortenia.util.util.bean.CourseModle;
import com.nortenia.util.util.bean.DAMsgModel;
import com.nortenia.util.util.bean.IMBaseBean;
import com.nortenia.util.util.bean.SysMsgModle;
import com.nortenia.util.util.bean.SysMsgModleResule;
import com.nortenia.util.util.bean.VideoCheckModel;
import com.nortenia.util.util.bean.VideoRecModle;

import java.util.Map;

/**
 * des: 推送消息调度器
 */
public class PushMessageDispatcher {

    private Context context;

    private PushMessageDispatcher() {}

    private static class InstanceHolder {
        private static final PushMessageDispatcher instance = new PushMessageDispatcher();
    }

    public static final PushMessageDispatcher getInstance() {
        return PushMessageDispatcher.InstanceHolder.instance;
    }

    /**
     * des: 调度消息
     */
    public void dispatchMessage(Map<String, String> map) {

        // Refreshed on each call; the screens below are started with this application context.
        context = MyApplication.getContext();

        IMBaseBean iMBaseBean = BeanUtils.getInstance().getIMBaseBeanImpl1(map);

        // A map that BeanUtils cannot turn into a model ends the dispatch with no action.
        if (null == iMBaseBean) return;

        // Each branch takes getBusData as that model's own Result type. If the payload does not
        // match, the assignment throws ClassCastException.
        if (iMBaseBean instanceof CourseModle) {

            CourseModle.Result result = ((CourseModle) iMBaseBean).getData().getBusData();

            // For course messages only the click type "web" acts, and only when the URL is
            // non-empty.
            if (iMBaseBean.getClickType().equals("web")) {

                String url = result.getClickUrl();

                if (!TextUtils.isEmpty(url))
                    WebviewActivity.startThis(url, context);

            }

        } else if (iMBaseBean instanceof VideoCheckModel) {

            VideoCheckModel.Result result = ((VideoCheckModel) iMBaseBean).getData().getBusData();

            if (iMBaseBean.getClickType().equals("video")) {

                // Exceptions while reading the video fields or starting the player are swallowed,
                // so a bad video-check payload opens nothing.
                try {

                    String url = result.getVideoUrl();
                    String videoImg = result.getVideoImg();
                    if (!TextUtils.isEmpty(url))
                        VideoPlayIntroduceActivity.startThis(context, videoImg, url);

                } catch (Exception e) {

                }

            }

        } else if (iMBaseBean instanceof VideoRecModle) {

            // Unlike the branch above, exceptions here are not caught and reach the click handler.
            VideoRecModle.Result result = ((VideoRecModle) iMBaseBean).getData().getBusData();

            if (iMBaseBean.getClickType().equals("video")) {

                String url = result.getVideoUrl();
                String videoImg = result.getVideoImg();
                if (!TextUtils.isEmpty(url))
                    VideoPlayIntroduceActivity.startThis(context, videoImg, url);

            }

        } else if (iMBaseBean instanceof DAMsgModel) {

            // Handled like a course message: the click type "web" with a non-empty URL opens the
            // web view.
            DAMsgModel.Result result = ((DAMsgModel) iMBaseBean).getData().getBusData();

            if (iMBaseBean.getClickType().equals("web")) {

                String url = result.getClickUrl();
                if (!TextUtils.isEmpty(url))
                    WebviewActivity.startThis(url, context);
            }

        } else if (iMBaseBean instanceof SysMsgModle) {

            // System messages carry their own result type; the click type "txt" opens the message
            // screen, and a null result opens nothing.
            SysMsgModleResule result = ((SysMsgModle) iMBaseBean).getData().getBusData();

            if (iMBaseBean.getClickType().equals("txt")) {

                if (result != null) {
                    SysMsgActivity.startThis(context, result);
                }

            }

        }

    }

    /**
     * des: video check handler
     */
    public void handleVideoCheck(Map<String, String> map) {

        context = MyApplication.getContext();

        IMBaseBean iMBaseBean = BeanUtils.getInstance().getIMBaseBeanImpl1(map);

        if (null == iMBaseBean) return;

        // Only video-check messages are acted on; the other four types fall into empty branches.
        if (iMBaseBean instanceof CourseModle) {


        } else if (iMBaseBean instanceof VideoCheckModel) {

            VideoCheckModel.Result result = ((VideoCheckModel) iMBaseBean).getData().getBusData();

            // Only results whose send type equals the self_intro enum name count; a null result
            // and other send types are ignored.
            if (result != null && SendVideoTypeModel.SendVideoType.self_intro.toString().equals(result.getSendType())) {

                AccountManager accountManager = AccountManager.getInstance();
                // The stored account info is changed in place and saved before the status is read,
                // so the checks below see the value just written.
                AccountInfo infoModel = accountManager.getUserInfoModel();

                infoModel.setVideoCheckStatus(result.getVideoCheckStatus());
                infoModel.setVideoCheckStatusMsg(result.getVideoCheckStatusMsg());

                accountManager.saveAccountInfoFormModel(infoModel);

                // The status is read back from the saved info and compared as a string. Values
                // other than "20" and "31" give the user no feedback. The "31" dialog opens over the
                // screen in front; with none, or one in the background, the saved status gives the
                // same notice at the next check (VCUtil).
                if (AccountInfo.VIDEO_CHECK_PASS.equals(infoModel.getVideoCheckStatus())) {
                    ToastUtil.shortShow(context.getResources().getString(R.string.self_intro_pass));
                } else if (AccountInfo.VIDEO_CHECK_FAILED.equals(infoModel.getVideoCheckStatus())) {
                    Activity front = AppManager.getInstance().currentActivity();
                    // Showing a dialog fragment after onSaveInstanceState would throw
                    // IllegalStateException, hence the state check.
                    if (front instanceof FragmentActivity
                            && !((FragmentActivity) front).getSupportFragmentManager().isStateSaved()) {
                        CommonAffirmDialog.Builder(2)
                                .setContent(context.getResources().getString(R.string.video_checking_failed))
                                .show(((FragmentActivity) front).getSupportFragmentManager(), "");
                    }
                }

            }

        } else if (iMBaseBean instanceof VideoRecModle) {


        } else if (iMBaseBean instanceof DAMsgModel) {


        } else if (iMBaseBean instanceof SysMsgModle) {


        }

    }

}
