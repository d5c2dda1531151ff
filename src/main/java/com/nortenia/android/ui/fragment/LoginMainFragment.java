/*
 * Landing screen that plays the raw resource reg_video in a loop behind two buttons opening phone
 * registration or password login. initView binds the buttons to onClick and sets up the video.
 * Playback starts only when the player reports it is prepared. Playback is stopped when the view
 * is destroyed, and the view reference is dropped in onDestroy.
 */
package com.nortenia.android.ui.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.VideoView;

import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.ui.activity.LoginMainActivity;
import com.nortenia.android.ui.activity.LoginPasswordActivity;
import com.nortenia.android.ui.activity.RegisterByPhoneActivity;

public class LoginMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Cast from the host in onCreate and used as the context for starting the next activity.
     */
    private LoginMainActivity loginMainActivity;
    private VideoView videoView;

    public static LoginMainFragment newInstance(@Nullable String param) {
        Bundle args = new Bundle();
        LoginMainFragment fragment = new LoginMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginMainActivity = (LoginMainActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerBtn:
                //注册
                RegisterByPhoneActivity.startThis(loginMainActivity,false);
                break;
            case R.id.loginBtn:
                //登录
                LoginPasswordActivity.startThis(loginMainActivity,false);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_login_main_en;
    }

    @Override
    protected void initView(View view) {
        videoView= ((VideoView) view.findViewById(R.id.video_view));
        view.findViewById(R.id.loginBtn).setOnClickListener(this);
        view.findViewById(R.id.registerBtn).setOnClickListener(this);
        // Runs after videoView is bound, because initMediaplayer uses it right away.
        initMediaplayer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initMediaplayer() {
        try {
            // The URI points at the app's own raw resource; any exception thrown while building it
            // or setting the listener is caught and only printed.
            videoView.setVideoURI(Uri.parse("android.resource://"+getActivity().getPackageName()+"/raw/"+"reg_video"));
            // Playback starts in the prepared callback because the player cannot start before it
            // is prepared.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaplayer) {
                    mediaplayer.start();
                    mediaplayer.setLooping(true);//循环播放
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Playback is stopped while the view still exists; onDestroy later only drops the
        // reference.
        videoView.stopPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView=null;
    }

}
