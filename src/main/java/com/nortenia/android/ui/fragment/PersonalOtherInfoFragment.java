/*
 * Shows another user's profile: the user id comes from the fragment arguments, `initView` binds
 * the views and requests the profile, and the success callback fills the name, sex, age, location
 * and avatar. The same callback stores the video thumbnail and video URL in fields. A tap on the
 * thumbnail frame later hands those fields to the video player, and the player hides itself again
 * when playback ends. The resume, pause and destroy callbacks pass through to the player once it
 * has been bound.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.UserInfoModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.activity.PersonalOtherInfoActivity;
import com.nortenia.android.ui.activity.SettingActivity;
import com.nortenia.android.ui.widget.VCToolbar;
import com.nortenia.android.ui.widget.VideoPlayLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * <p>其他人个人信息</p>
 */
public class PersonalOtherInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity, set in `onCreate`; used as the Glide context and to open `SettingActivity`
     * from the toolbar.
     */
    private PersonalOtherInfoActivity mActivity;
    private TextView tv_cn_name;
    private TextView tv_friend_sex;
    private TextView tv_friend_age;
    private ImageView headview;
    private TextView tv_friend_location;
    private VideoPlayLayout mVideoPlayLayout;
    private FrameLayout frame_img;
    private ImageView scale_video; // 视频缩略图
    /**
     * Written only by a successful profile reply; until then it and `videoUrl` are null and are
     * passed to the player as null if the frame is tapped.
     */
    private String videoImg; // 视频缩略图链接
    private String videoUrl; // 视频地址链接


    /**
     * Stores the id under the "userId" key that `initView` reads back; a null id is allowed and
     * goes into the request unchanged.
     */
    public static PersonalOtherInfoFragment newInstance(@Nullable String data) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", data);
        PersonalOtherInfoFragment fragment = new PersonalOtherInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a `PersonalOtherInfoActivity`; any other host throws
        // `ClassCastException` here.
        mActivity = (PersonalOtherInfoActivity) getActivity();
    }

    /**
     * 播放本地地址或者网络地址视频
     */
    private void playLocalHelpVideo(String video_img, String path) {
        // Swaps the thumbnail frame for the player; the end listener below does the reverse swap,
        // so the frame becomes tappable again after playback.
        mVideoPlayLayout.setVisibility(View.VISIBLE);
        frame_img.setVisibility(View.GONE);
        mVideoPlayLayout.setVideo(path, video_img); // 设置播放地址
        mVideoPlayLayout.startPlay(); // 自动播放
        mVideoPlayLayout.setOnPlayListenering(new VideoPlayLayout.OnPlayListenering() {
            @Override
            public void playEnd() {
                mVideoPlayLayout.setVisibility(View.GONE);
                frame_img.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        // The player is bound only in `initView`, so this guard covers lifecycle calls that arrive
        // before the view exists.
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onPause();
        }
        super.onPause();
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_personal_other_info;
    }

    @Override
    protected void initView(View mRootView) {
        // `getArguments()` is non-null only when the fragment was built through `newInstance`.
        String userId = getArguments().getString("userId");
        VCToolbar toolbar = (VCToolbar) mRootView.findViewById(R.id.title);
        toolbar.getLine().setVisibility(View.GONE);
        toolbar.getMoreImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.startThis(mActivity);
            }
        });
        frame_img = (FrameLayout) mRootView.findViewById(R.id.frame_img);
        frame_img.setOnClickListener(this);
        scale_video = (ImageView) mRootView.findViewById(R.id.scale_video);
        headview = (ImageView) mRootView.findViewById(R.id.headview);
        tv_cn_name = (TextView) mRootView.findViewById(R.id.tv_cn_name);
        tv_friend_sex = (TextView) mRootView.findViewById(R.id.tv_friend_sex);
        tv_friend_age = (TextView) mRootView.findViewById(R.id.tv_friend_age);
        tv_friend_location = (TextView) mRootView.findViewById(R.id.tv_friend_location);
        mVideoPlayLayout = (VideoPlayLayout) mRootView.findViewById(R.id.videoPlayLayout);

        SeekBar seekbar = (SeekBar) mRootView.findViewById(R.id.seekbar);
        // The layout's seek bar is hidden on this screen.
        seekbar.setVisibility(View.GONE);
        // The request is issued each time the view is built, so recreating the view fetches the
        // profile again.
        getFriendUser(userId);

    }

    @Override
    public void onDestroy() {
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 获取个人基本信息
     */
    private void getFriendUser(String userId) {
        // The request sends the signed-in account's id together with the viewed user's id and runs
        // on the IO scheduler. `ServerExceptionMap` checks the reply, errors are turned into
        // `ModelException` by `ModelExceptionMap`, and results are delivered on the main thread.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getFriendUser(AccountManager.getUserId(MyApplication.getContext()), userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<UserInfoModel>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<UserInfoModel>() {

                    @Override
                    public void onSuccess(UserInfoModel data) {
                        // A reply that arrives after the screen was left has nothing to fill.
                        if (!isAdded()) {
                            return;
                        }
                        UserInfoModel.Result userInfo = data.data;
                        String eName = userInfo.geteName();
                        String cName = userInfo.getcName();
                        videoImg = userInfo.getVcrImgUrl();
                        videoUrl = userInfo.getVcrUrl();
                        String locationTranslate = userInfo.getLocationTranslate();
                        String location = userInfo.getLocation();
                        int gender = userInfo.getGender();
                        int age = userInfo.getAge();
                        // 设置用户信息
                        tv_cn_name.setText(TextUtils.isEmpty(cName) ? eName : cName);
                        // Appending "" turns the int into text; `setText(int)` would look the
                        // number up as a string resource id.
                        tv_friend_age.setText(age + "");
                        tv_friend_location.setText(TextUtils.isEmpty(locationTranslate) ? location : locationTranslate);
                        // Only gender 1 shows the boy label; 0, 2 or any other value shows the
                        // girl label.
                        tv_friend_sex.setText(gender == 1 ? getResources().getString(R.string.boy) : getResources().getString(R.string.girl));
                        Glide.with(mActivity).load(userInfo.getHeadImgUrl()).apply(new RequestOptions().placeholder(R.mipmap.icon_head_loading).error(R.mipmap.icon_head_default)).into(headview);
                        //填写视频缩略图
                        Glide.with(mActivity).load(videoImg).apply(new RequestOptions().placeholder(R.mipmap.icon_video_self).error(R.mipmap.icon_video_self)).into(scale_video);
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        // Failure gets only the base observer handling; no view is changed, so the
                        // fields keep their layout defaults.
                        super.onFailure(e);
                    }
                });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frame_img:
                playLocalHelpVideo(videoImg, videoUrl);
                break;
        }
    }
}
