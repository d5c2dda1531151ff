/*
 * Plays back a freshly recorded video with its cover and lets the user either discard it or send
 * it on. initData reads paths, tag and channel from the launching intent and starts playback,
 * which loops. The send button builds a VideoModel and hands it to VideoPresenter.sendVideoToAli.
 * The channel string picks the target: a self intro, a friend or a Vlog entry encoded after
 * dashes, or, failing those, a SendToInfoDialog that asks. Each upload shows a loading dialog that
 * stays up on success while the screen moves on, and closes on failure.
 */
package com.nortenia.android.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountInfo;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.listener.OnFinishListener;
import com.nortenia.android.model.FriendUserBean;
import com.nortenia.android.model.SendVideoTypeModel;
import com.nortenia.android.presenter.VideoPresenter;
import com.nortenia.android.ui.dialog.CommonAffirmDialog;
import com.nortenia.android.ui.dialog.SendToInfoDialog;
import com.nortenia.android.ui.widget.VideoPlayLayout;
import com.nortenia.util.util.bean.MessageEvent;
import com.nortenia.util.util.bean.VideoModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * VideoPlayLayout reports the end of each playback here through OnPlayListenering, which is what
 * keeps the preview looping.
 */
public class SendVideoActivity extends BaseActivity implements View.OnClickListener, VideoPlayLayout.OnPlayListenering {
    private static final String TAG = SendVideoActivity.class.getSimpleName();
    private ImageView sendToView;
    private String mCoverImagePath;
    private String mVideoPath;
    private TextView tvTopicName;
    private VideoPlayLayout mVideoPlayLayout;
    private VideoModel mVideoModel;
    private String tagName;//暂时不知道是不是个标签名，后期可以看，
    private String tagValue;//暂时不知道是不是个标签ID，后期可以看，
    private VideoPresenter sendToPresenter;
    private String channel;// 哪个渠道过来
    /**
     * Never reassigned in this class, so every MainActivity.startThisFinishOther call below passes
     * true.
     */
    boolean isRecordSelf = true;// false 为友链 true 为自我录制

    /**
     * @param intent   需携带 path、coverpath、newTagName、newTagValue、channel、descmsg、duration 等参数
     * @param activity
     */
    public static void startThis(Intent intent, BaseActivity activity) {
        // The intent is launched unchanged, so its target and all of its extras are the caller's
        // responsibility; nothing is added here.
        activity.startActivity(intent);
    }

    /**
     * 确认删除视频
     */
    private void affirmDeleteVideo() {
        // Confirming deletes the recorded file through the play layout and then closes the screen;
        // cancelling leaves the video and the screen as they were.
        CommonAffirmDialog commonAffirmDialog = CommonAffirmDialog.Builder(2);
        commonAffirmDialog
                .setContent(getResources().getString(R.string.is_delete_video))
                .setIAffirmDialogClick(new CommonAffirmDialog.IAffirmDialogClick() {
                    @Override
                    public void onOkClick() {
                        // 执行删除 返回至视频录制
                        mVideoPlayLayout.deleteVideo();
                        // Deletion runs before finish so the file is already removed when this
                        // screen closes.
                        finish();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                })
                .show(getSupportFragmentManager(), "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean key = false;
        // Returning true consumes Back, so the default finish never runs and the user must pass
        // the delete confirmation instead; every other key keeps its normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            key = true;
            affirmDeleteVideo();
        } else {
            key = super.onKeyDown(keyCode, event);
        }
        return key;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The layout is assigned in initView; the null check keeps these lifecycle callbacks from
        // failing if they run while it is still unset.
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onDestroy();
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_video_send_en;
    }

    @Override
    protected void initView(View view) {
        // One presenter per activity instance, shared by every send path in onClick.
        sendToPresenter = new VideoPresenter();
        tvTopicName = findViewById(R.id.tv_topic_name);
        mVideoPlayLayout = findViewById(R.id.videoPlayLayout);
        sendToView = findViewById(R.id.send_to);
        sendToView.setOnClickListener(this);
        mVideoPlayLayout.setOnPlayListenering(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Missing extras come back null; a null or empty tag name hides the topic label, while
        // tagValue is passed unchanged to every upload.
        tagValue = intent.getStringExtra("newTagValue");
        tagName = intent.getStringExtra("newTagName");
        mVideoPath = intent.getStringExtra("path");
        mCoverImagePath = intent.getStringExtra("coverpath");
        channel = intent.getStringExtra("channel");
        tvTopicName.setText(tagName);
        tvTopicName.setVisibility(!TextUtils.isEmpty(tagName) ? View.VISIBLE : View.GONE);
        // The video and cover must be set before startPlay; playEnd then restarts playback each
        // time it finishes.
        mVideoPlayLayout.setVideo(mVideoPath, mCoverImagePath);
        mVideoPlayLayout.startPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoPlayLayout != null) {
            // Resume and pause are forwarded so the player follows the activity's foreground
            // state.
            mVideoPlayLayout.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onPause();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                mVideoPlayLayout.downloadRecord();
                break;
            case R.id.send_to:
                // 发送至
                mVideoPlayLayout.stopPlay(false);
                // bundle.getLong returns 0 when "duration" is absent, which becomes the string
                // "0"; a value of 15000 becomes "15000".
                Bundle bundle = getIntent().getExtras();
                mVideoModel = new VideoModel();
                mVideoModel.setUserId(AccountManager.getUserId(this));
                mVideoModel.setDurating(bundle.getLong("duration") + "");
                mVideoModel.setVideoDes(bundle.getString("descmsg"));
                // The channel is matched by substring in this order: setChannel, friendChannel,
                // VlogChannel; any other text falls back to asking through SendToInfoDialog, as
                // does a null or empty channel in the outer else.
                if (!TextUtils.isEmpty(channel)) {
                    if (channel.contains("setChannel")) {// 发给自己
                        // 直接上传到阿里云
                        final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
                        mDialog.setContentView(LayoutInflater.from(mContext).inflate(R.layout.view_loading_dialog, null));
                        mDialog.setCancelable(true);
                        mDialog.setCanceledOnTouchOutside(false);
                        if (!mDialog.isShowing()) {
                            mDialog.show();
                        }
                        // A self_intro upload carries no friend ids, hence the null second
                        // argument.
                        SendVideoTypeModel typeModel = new SendVideoTypeModel(SendVideoTypeModel.SendVideoType.self_intro, null);
                        sendToPresenter.sendVideoToAli(typeModel, mVideoModel, SendVideoActivity.this, "aliId", mVideoPath, mCoverImagePath, tagValue, new OnFinishListener() {
                            @Override
                            public void finish(boolean success) {
                                // On success the cached account takes the URL and image read back
                                // from mVideoModel, the same object given to the upload, plus
                                // check status "10" and an empty message. It is saved and
                                // MessageEvent(8) is posted before MainActivity opens with index
                                // 3.
                                if (success) {
                                    //上传成功后更新缓存的账号视频信息
                                    AccountInfo account = AccountManager.getInstance().getAccountInfo();
                                    account.setVcrUrl(mVideoModel.getVideoUrl());
                                    account.setVcrImgUrl(mVideoModel.getVideoImg());
                                    account.setVideoCheckStatus("10");
                                    account.setVideoCheckStatusMsg("");
                                    AccountManager.getInstance().saveAccountInfoFormModel(account);
                                    EventBus.getDefault().post(new MessageEvent(8));
                                    MainActivity.startThisFinishOther(SendVideoActivity.this, 3, true, isRecordSelf);
                                } else {
                                    // Only the failure path dismisses; the user stays on this
                                    // screen and can press send again.
                                    mDialog.dismiss();
                                }
                            }
                        });
                    } else if (channel.contains("friendChannel")) {//	友链
                        // 直接进行请求
                        final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
                        mDialog.setContentView(LayoutInflater.from(mContext).inflate(R.layout.view_loading_dialog, null));
                        mDialog.setCancelable(true);
                        mDialog.setCanceledOnTouchOutside(false);
                        if (!mDialog.isShowing()) {
                            mDialog.show();
                        }
                        // The channel is read as dash-separated fields: for
                        // "friendChannel-42-name-avatar" the split gives s[1]="42", s[2]="name",
                        // s[3]="avatar", and only s[1] becomes the single friend id.
                        String[] s = channel.split("-");
                        String[] friendIds = new String[1];
                        friendIds[0] = s[1];
                        SendVideoTypeModel typeModel = new SendVideoTypeModel(SendVideoTypeModel.SendVideoType.friend, friendIds);
                        sendToPresenter.sendVideoToAli(typeModel, mVideoModel, SendVideoActivity.this, "aliId", mVideoPath, mCoverImagePath, tagValue, new OnFinishListener() {
                            @Override
                            public void finish(boolean success) {
                                if (success) {
                                    //上传成功后更新缓存的账号视频信息
                                    AccountInfo account = AccountManager.getInstance().getAccountInfo();
                                    account.setVcrUrl(mVideoModel.getVideoUrl());
                                    account.setVcrImgUrl(mVideoModel.getVideoImg());
                                    account.setVideoCheckStatus("10");
                                    account.setVideoCheckStatusMsg("");
                                    AccountManager.getInstance().saveAccountInfoFormModel(account);
                                    EventBus.getDefault().post(new MessageEvent(8));
                                    String userId = "";
                                    String name = "";
                                    String avatar = "";
                                    if (!TextUtils.isEmpty(s[1])) {
                                        userId = s[1];
                                    }
                                    if (!TextUtils.isEmpty(s[2])) {
                                        name = s[2];
                                    }
                                    // Only the avatar field is read inside try, so a three-field
                                    // channel such as "friendChannel-42-name" still opens the
                                    // friend log, with an empty avatar.
                                    try {
                                        if (!TextUtils.isEmpty(s[3])) {
                                            avatar = s[3];
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Unlike the self path, success here opens FriendLogActivity
                                    // for that friend instead of MainActivity, after the same
                                    // account update and event.
                                    FriendLogActivity.startThis(mContext, userId, name, avatar);
                                } else {
                                    mDialog.dismiss();
                                }
                            }
                        });
                    } else if (channel.contains("VlogChannel")) {//	Vlog
                        final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
                        mDialog.setContentView(LayoutInflater.from(mContext).inflate(R.layout.view_loading_dialog, null));
                        mDialog.setCancelable(true);
                        mDialog.setCanceledOnTouchOutside(false);
                        if (!mDialog.isShowing()) {
                            mDialog.show();
                        }
                        // Vlog channels carry four fields: for "VlogChannel-42-7-true" the id is
                        // "42", Integer.valueOf turns "7" into 7, and s[3] picks the flag.
                        String[] s = channel.split("-");
                        String[] friendIds = new String[1];
                        friendIds[0] = s[1];
                        // The Vlog path uploads with the friend type and s[1] as its only id, the
                        // same as the friend channel.
                        SendVideoTypeModel typeModel = new SendVideoTypeModel(SendVideoTypeModel.SendVideoType.friend, friendIds);
                        sendToPresenter.sendVideoToAli(typeModel, mVideoModel, SendVideoActivity.this, "aliId", mVideoPath, mCoverImagePath, tagValue, new OnFinishListener() {
                            @Override
                            public void finish(boolean success) {
                                if (success) {
                                    //上传成功后更新缓存的账号视频信息
                                    AccountInfo account = AccountManager.getInstance().getAccountInfo();
                                    account.setVcrUrl(mVideoModel.getVideoUrl());
                                    account.setVcrImgUrl(mVideoModel.getVideoImg());
                                    account.setVideoCheckStatus("10");
                                    account.setVideoCheckStatusMsg("");
                                    AccountManager.getInstance().saveAccountInfoFormModel(account);
                                    EventBus.getDefault().post(new MessageEvent(8));
                                    // "true".equals compares against the literal, so only an exact
                                    // lowercase "true" selects the first call; any other text
                                    // passes false.
                                    if ("true".equals(s[3])) {
                                        VlogPlayActivity.startThis(mContext, s[1], Integer.valueOf(s[2]), true, true);
                                    } else {
                                        VlogPlayActivity.startThis(mContext, s[1], Integer.valueOf(s[2]), false, true);
                                    }
                                } else {
                                    mDialog.dismiss();
                                }
                            }
                        });
                    } else {// 选择 发给哪里
                        // The dialog reports the choice by tagging the clicked view:
                        // sel_friend_type_tag holds 0 for Vlog, 1 for intro or 2 for friend, and
                        // sel_friend_data_tag holds the selected friends.
                        SendToInfoDialog sendToInfoDialog = SendToInfoDialog.newInstance(0, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 拿到数据 直接上传到阿里云
                                int typeV = (int) v.getTag(R.id.sel_friend_type_tag);
                                List<FriendUserBean> friendUserBeanList = (List<FriendUserBean>) v.getTag(R.id.sel_friend_data_tag);
                                // A friend send with no selected friends returns before any upload
                                // or loading dialog.
                                if (typeV == 2) {
                                    if (friendUserBeanList == null || friendUserBeanList.size() == 0) {
                                        return;
                                    }
                                }
                                String[] friendIds = new String[friendUserBeanList.size()];
                                for (int i = 0; i < friendUserBeanList.size(); i++) {
                                    // Friend ids become strings by concatenation, one per selected
                                    // friend, in list order.
                                    friendIds[i] = friendUserBeanList.get(i).getFriendUserId() + "";
                                }
                                // typeModel stays null when the type tag is anything other than 0,
                                // 1 or 2.
                                SendVideoTypeModel typeModel = null;
                                if (typeV == 0) {//	vlog
                                    typeModel = new SendVideoTypeModel(SendVideoTypeModel.SendVideoType.self_vlog, friendIds);
                                } else if (typeV == 1) {//	intro
                                    typeModel = new SendVideoTypeModel(SendVideoTypeModel.SendVideoType.self_intro, friendIds);
                                } else if (typeV == 2) {//friend
                                    typeModel = new SendVideoTypeModel(SendVideoTypeModel.SendVideoType.friend, friendIds);
                                }
                                final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
                                mDialog.setContentView(LayoutInflater.from(mContext).inflate(R.layout.view_loading_dialog, null));
                                mDialog.setCancelable(true);
                                mDialog.setCanceledOnTouchOutside(false);
                                if (!mDialog.isShowing()) {
                                    mDialog.show();
                                }
                                sendToPresenter.sendVideoToAli(typeModel, mVideoModel, SendVideoActivity.this, "aliId", mVideoPath, mCoverImagePath, tagValue, new OnFinishListener() {
                                    @Override
                                    public void finish(boolean success) {
                                        // This path posts the event and opens MainActivity with
                                        // index 0 but leaves the cached account info untouched,
                                        // unlike the channel paths.
                                        if (success) {
                                            EventBus.getDefault().post(new MessageEvent(8));
                                            MainActivity.startThisFinishOther(SendVideoActivity.this, 0, true, isRecordSelf);

                                        } else {
                                            mDialog.dismiss();
                                        }
                                    }
                                });
                            }
                        });
                        sendToInfoDialog.show(getSupportFragmentManager(), "");
                    }
                } else {// 选择 发给哪里
                    // Same selection flow as the fallback inside the channel branch, used here
                    // when the channel is null or empty.
                    SendToInfoDialog sendToInfoDialog = SendToInfoDialog.newInstance(0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 拿到数据 直接上传到阿里云
                            int typeV = (int) v.getTag(R.id.sel_friend_type_tag);
                            List<FriendUserBean> friendUserBeanList = (List<FriendUserBean>) v.getTag(R.id.sel_friend_data_tag);
                            if (typeV == 2) {
                                if (friendUserBeanList == null || friendUserBeanList.size() == 0) {
                                    return;
                                }
                            }
                            String[] friendIds = new String[friendUserBeanList.size()];
                            for (int i = 0; i < friendUserBeanList.size(); i++) {
                                friendIds[i] = friendUserBeanList.get(i).getFriendUserId() + "";
                            }
                            SendVideoTypeModel typeModel = null;
                            if (typeV == 0) {//	vlog
                                typeModel = new SendVideoTypeModel(SendVideoTypeModel.SendVideoType.self_vlog, friendIds);
                            } else if (typeV == 1) {//	intro
                                typeModel = new SendVideoTypeModel(SendVideoTypeModel.SendVideoType.self_intro, friendIds);
                            } else if (typeV == 2) {//friend
                                typeModel = new SendVideoTypeModel(SendVideoTypeModel.SendVideoType.friend, friendIds);
                            }
                            final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
                            mDialog.setContentView(LayoutInflater.from(mContext).inflate(R.layout.view_loading_dialog, null));
                            mDialog.setCancelable(true);
                            mDialog.setCanceledOnTouchOutside(false);
                            if (!mDialog.isShowing()) {
                                mDialog.show();
                            }
                            mDialog.show();
                            sendToPresenter.sendVideoToAli(typeModel, mVideoModel, SendVideoActivity.this, "aliId", mVideoPath, mCoverImagePath, tagValue, new OnFinishListener() {
                                @Override
                                public void finish(boolean success) {
                                    if (success) {
                                        EventBus.getDefault().post(new MessageEvent(8));
                                        MainActivity.startThisFinishOther(SendVideoActivity.this, 0, true, isRecordSelf);
                                    } else {
                                        mDialog.dismiss();
                                    }
                                }
                            });
                        }
                    });
                    sendToInfoDialog.show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.btn_close:// 删除视频 返回至视频录制
                // The close button shares the Back-key confirmation, so both ways out delete the
                // recording once the user confirms.
                affirmDeleteVideo();
                break;
        }
    }

    @Override
    public void playEnd() {
        // Restarting on every end keeps the preview looping until a send stops it or the screen
        // closes.
        mVideoPlayLayout.startPlay();
    }
}
