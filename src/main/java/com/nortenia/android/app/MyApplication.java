/*
 * Sets up the app-wide state when onCreate runs. It stores itself and the application context,
 * makes a main-thread Handler, starts the customer-service chat client, then starts the push
 * services. getContext and runOnUIThread read those static fields, so they work only after
 * onCreate has run. It also holds lists shared between screens, and a separate list of
 * registration-flow activities that clearActivity finishes together.
 */
package com.nortenia.android.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.nortenia.android.XiaoMiPush.XiaoMiPushManager;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.model.GuideVideoBean;
import com.nortenia.android.model.home.DataDetail;
import com.nortenia.android.opplepush.OpplePushManager;
import com.nortenia.android.ui.activity.PermissionActivity;
import com.nortenia.android.umeng.UmengPushManager;
import com.nortenia.util.util.GALogger;
import com.tencent.tinker.loader.app.ApplicationLike;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的真正入口：SampleApplication（Tinker）按类名创建它，并把 onCreate 交给它
 */
public class MyApplication extends ApplicationLike {

    private static final String TAG = "MyApplication";

    private static MyApplication instance;

    private static Handler mHandler;

    public Context context;

    /**
     * 服务器时间，每次响应都会更新
     */
    public static long sysTime;

    /**
     * 池塘、话题列表，各界面共用
     */
    public static List<DataDetail> mPondList = new ArrayList<>();
    public static List<DataDetail> mTopicList = new ArrayList<>();

    /**
     * 引导视频列表
     */
    public static List<GuideVideoBean.Result> resultList;

    /**
     * 注册流程中打开的界面，注册完成后一起关闭
     */
    private static List<Activity> activityList = new ArrayList<>();

    private long currentTimeMillis;

    public MyApplication(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set first. getContext dereferences it and throws NullPointerException if it
        // is called before this line.
        instance = this;
        context = getApplication();
        // The Handler is tied to the main looper, so runnables posted through runOnUIThread run on
        // the UI thread from whatever thread posts them.
        mHandler = new Handler(Looper.getMainLooper());

        // 环信客服
        ChatClient.Options options = new ChatClient.Options();
        options.setAppkey(Constants.KEFU_APP_KEY);
        options.setTenantId(Constants.KEFU_TENANTID);
        ChatClient.getInstance().init(context, options);

        // 推送
        UmengPushManager.getInstance().init(getApplication());
        OpplePushManager.getInstance().init(getApplication());
        initXiaoMiPush();
    }

    /**
     * 小米推送需要电话和存储权限，没有时先打开 PermissionActivity 申请，申请通过后由它注册
     */
    private void initXiaoMiPush() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Below API 23 permissions are granted at install time, so push registration goes ahead
        // without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                // The first missing permission ends the loop and returns at once. Both permissions
                // are then asked for together, and registration is left to PermissionActivity.
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(context, PermissionActivity.class);
                    intent.putExtra("permissions", permissions);
                    // Starting an activity from the application context needs
                    // FLAG_ACTIVITY_NEW_TASK, because there is no calling activity's task to join.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
            }
        }
        XiaoMiPushManager.getInstance().registerPush();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Returns the application context stored in onCreate. It throws NullPointerException if
        // onCreate has not run yet.
        return instance.context;
    }

    public static void runOnUIThread(Runnable runnable) {
        // Without a delay the runnable is queued at the end of the main thread's queue. It does
        // not run inline, even when the caller is already on the UI thread.
        mHandler.post(runnable);
    }

    public static void runOnUIThread(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    public boolean isUserLogin() {
        return AccountManager.getInstance().isLogin();
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 登录环信客服，已登录过的不再登录
     */
    public static void kefuLogin(String userName, String token) {
        // When an earlier session is still kept, the method returns straight away and the given
        // userName and token are not used.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            return;
        }
        // The result only reaches the log. Callers get no callback and cannot tell whether login
        // succeeded.
        ChatClient.getInstance().login(userName, token, new Callback() {
            @Override
            public void onSuccess() {
                GALogger.d(TAG, "kefu login success: " + userName);
            }

            @Override
            public void onError(int code, String error) {
                GALogger.d(TAG, "kefu login error: " + code + ", " + error);
            }
        });
    }

    /**
     * 退出环信客服
     */
    public static void kefuLoginOut(boolean unbindToken) {
        ChatClient.getInstance().logout(unbindToken, new Callback() {
            @Override
            public void onSuccess() {
                GALogger.d(TAG, "kefu logout success");
            }

            @Override
            public void onError(int code, String error) {
                GALogger.d(TAG, "kefu logout error: " + code + ", " + error);
            }
        });
    }

    public static boolean isexitlist(Activity activity) {
        // Membership is found with contains, which compares activities by equals, so a caller can
        // check before adding an activity to the list.
        return activityList.contains(activity);
    }

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭并清空列表中的界面
     */
    public static void clearActivity() {
        // Activities are finished in the order they were added. The list is then emptied, so a
        // second clearActivity finishes nothing.
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
