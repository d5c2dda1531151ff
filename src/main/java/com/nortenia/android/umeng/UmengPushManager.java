/*
 * Sets up the push agent at application start and routes its callbacks into the app. init
 * configures notification display, registers the device, saves the returned token and then
 * installs the two handler fields. Those fields are initialised when the singleton is constructed,
 * so they exist before init uses them. An arriving notification goes to handleVideoCheck and, on
 * Android O and later, is built on a channel the app creates. A custom click action goes to
 * dispatchMessage, and the other click callbacks keep the library behaviour and log.
 */
package com.nortenia.android.umeng;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.nortenia.android.R;
import com.nortenia.android.push.PushMessageDispatcher;
import com.nortenia.android.util.SharedPreferencesUtils;
import com.nortenia.util.util.GALogger;
import com.umeng.message.entity.UMessage;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;

/**
 * des: umeng push 相关管理类
 */
public class UmengPushManager {

    private static final String TAG = UmengPushManager.class.getSimpleName();
    private Context context;
    private Application application;

    private UmengPushManager() {
        super();
    }

    private static class InstanceHolder {
        private static final UmengPushManager instance = new UmengPushManager();
    }

    public static final UmengPushManager getInstance() {
        return UmengPushManager.InstanceHolder.instance;
    }

    public void init(Application application) {

        this.application = application;
        // The push agent is given the application context rather than the object passed in.
        context = application.getApplicationContext();

        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Caps the number of push notifications shown at once at 5.
        mPushAgent.setDisplayNotificationNumber(5);

        mPushAgent.setResourcePackageName("com.nortenia.android");
        mPushAgent.setNotificationPlaySound(0);
        mPushAgent.setNotificationPlayLights(1);
        mPushAgent.setNotificationPlayVibrate(2);
        // Notifications are also shown while the app is in the foreground.
        mPushAgent.setNotificaitonOnForeground(true);
        // Registration is asynchronous; the token is stored only on success, and a failure only
        // logs the two error strings.
        mPushAgent.register(new com.umeng.message.IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {

                GALogger.d(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
                //保存token
                SharedPreferencesUtils.putString("UMENG_DEVICETOKEN", deviceToken);

            }

            @Override
            public void onFailure(String s, String s1) {
                GALogger.d(TAG, "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }

        });

        // Both handlers are instance fields built with the singleton, so they are non-null here.
        mPushAgent.setMessageHandler(messageHandler);
        mPushAgent.setNotificationClickHandler(clickHandler);

    }

    /**
     * 友盟接口，接收推送消息的接口
     */
    UmengMessageHandler messageHandler = new UmengMessageHandler() {

        @Override
        public void dealWithNotificationMessage(final Context context, final UMessage msg) {

            // The library's default handling runs first, then the extras, if present, go to the
            // video-check handler.
            super.dealWithNotificationMessage(context, msg);

            GALogger.d(TAG, "dealWithNotificationMessage：-------->  ");
            if (msg.extra != null) {
                PushMessageDispatcher.getInstance().handleVideoCheck(msg.extra);
            }

        }

        @Override
        public Notification getNotification(Context context, UMessage uMessage) {

            GALogger.d(TAG, "getNotification：-------->  ");

            // From API 26 a notification needs a channel, so one is created on each call; creating
            // an existing channel id again does not add a second channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("bingo_channel_01", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);

                if (manager != null) {
                    manager.createNotificationChannel(channel);
                }

                // Built by hand on the same fixed channel id, with icons from the library helpers,
                // the message title and text, and removal when tapped.
                Notification.Builder builder = new Notification.Builder(context, "bingo_channel_01");
                builder.setSmallIcon(getSmallIconId(context, uMessage))
                        .setWhen(System.currentTimeMillis())
                        .setLargeIcon(getLargeIcon(context, uMessage))
                        .setContentTitle(uMessage.title)
                        .setContentText(uMessage.text)
                        .setAutoCancel(true);

                return builder.build();

            } else {
                return super.getNotification(context, uMessage);
            }

        }

        // Custom messages, as opposed to notifications, get only the default handling and a log
        // line.
        @Override
        public void dealWithCustomMessage(Context context, UMessage msg) {

            super.dealWithCustomMessage(context, msg);

            GALogger.d(TAG, "dealWithCustomMessage：-------->  ");

        }

    };

    /**
     * 友盟接口，处理通知点击的接口
     */
    UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler() {

        /**
         * 自定义行为的回调处理，
         */
        @Override
        public void dealWithCustomAction(Context context, final UMessage msg) {

            // The message's extras name the screen to open.
            GALogger.d(TAG, "注册成功：dealWithCustomAction：-------->  " + msg.extra);
            // Only the custom-action click reaches the dispatcher; the other click callbacks below
            // keep the library defaults.
            PushMessageDispatcher.getInstance().dispatchMessage(msg.extra);

        }

        /**
         * 打开应用的回调处理
         */
        @Override
        public void launchApp(Context context, UMessage uMessage) {

            // The default open-app action runs before the log line.
            super.launchApp(context, uMessage);

            GALogger.d(TAG, "注册成功：" + "launchApp：-------->  " + uMessage.extra);

        }

        @Override
        public void openUrl(Context context, UMessage msg) {

            super.openUrl(context, msg);

            GALogger.d(TAG, "注册成功：openUrl：-------->  " + msg.extra);

        }

        @Override
        public void openActivity(Context context, UMessage msg) {

            super.openActivity(context, msg);

            GALogger.d(TAG, "注册成功：openActivity：-------->  " + msg.extra);

        }

    };

}
