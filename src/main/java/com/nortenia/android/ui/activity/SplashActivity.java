/*
 * Launch screen that records the start time, sets up HMS push and closes at once when brought to
 * the front of a running task. initData logs a signed-in user into the service chat and asks the
 * presenter for the user. It then requests phone, storage, camera and audio permissions. Once they
 * are granted, toJump routes, after 500 ms on the UI thread, to the guide, the main screen or the
 * matching screen. A refusal just finishes the splash.
 */
package com.nortenia.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.HMSReceiver.HmsPushHelper;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountInfo;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.presenter.SplashPresenter;
import com.nortenia.android.presenter.contract.SplashContract;
import com.nortenia.android.presenter.modle.SplashModle;
import com.nortenia.android.util.SharedPreferencesUtils;

import io.reactivex.functions.Consumer;

public class SplashActivity extends BaseActivity implements SplashContract.View {
    private static final String TAG = SplashActivity.class.getSimpleName();

    public static void startThis(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
    }

    private SplashPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long currentTimeMillis = System.currentTimeMillis();
        MyApplication.getInstance().setCurrentTimeMillis(currentTimeMillis);
        HmsPushHelper.getInstance().init();
        // Push setup runs each time the splash is created, before the front-of-task check, so it
        // happens even when the activity then finishes at once.
        HmsPushHelper.getInstance().bind(this);

        //判断app是否在前台
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }

    }

    @Override
    protected int getRootView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // The constructed presenter is not kept from this expression; the presenter field is
        // filled only by setPresenter, which the getUser call below depends on.
        new SplashPresenter(this, new SplashModle());
        if (MyApplication.getInstance().isUserLogin()) {
            AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
// 登陆聊天
            MyApplication.kefuLogin(accountInfo.getEasemob_user_name(), accountInfo.getEasemob_token());
            presenter.getUser();
        }
        /**
         * 先检测权限
         * 1，电话
         * 2，读写SD卡
         * 3，照相权限
         * 4，录音权限
         */
        mRxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A true value goes on to routing; false finishes the splash without
                        // opening any other screen.
                        if (aBoolean) {
                            //权限申请通过
                            toJump();
                        } else {
                            finish();
                        }
                    }
                });

    }

    private void toJump() {
        MyApplication.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // When "is_no_show_guide" is true, login state picks MainActivity with index 0 or
                // MatchingBeforeActivity; when false the guide opens. Every branch finishes the
                // splash after starting the next screen.
                boolean isNoShowGuide = SharedPreferencesUtils.getBoolean("is_no_show_guide");
                if (isNoShowGuide) {
                    if (MyApplication.getInstance().isUserLogin()) {
                        MainActivity.startThis(SplashActivity.this, 0);
                        finish();
                    } else {
                        MatchingBeforeActivity.startThis(SplashActivity.this);
                        finish();
                    }
                } else {
                    GuideActivity.startThis(SplashActivity.this);
                    finish();
                }
            }
        }, 500);
    }

    @Override
    public void setPresenter(SplashContract.Presenter presenter) {
        this.presenter = (SplashPresenter) presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
