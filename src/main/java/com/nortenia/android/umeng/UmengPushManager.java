package com.nortenia.android.umeng;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.nortenia.android.R;
import com.nortenia.android.util.SharedPreferencesUtils;
import com.nortenia.util.util.GALogger;
import com.umeng.message.b.b_2;
import com.umeng.message.f;
import com.umeng.message.j;
import com.umeng.message.k;

/**
 * des: umeng push 相关管理类
 */
public class UmengPushManager {

    /**
     * Log tag taken from the class name.
     */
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

    /**
     * Must be called with the Application. Only its application context is kept for the push
     * agent.
     */
    public void init(Application application) {

        this.application = application;
        context = application.getApplicationContext();

        f mPushAgent = f.a(context);
        mPushAgent.a(5);

        mPushAgent.a("com.nortenia.android");
        mPushAgent.d(0);
        mPushAgent.c(1);
        mPushAgent.b(2);
        mPushAgent.a(true);
        mPushAgent.a(new com.umeng.message.b_2() {

            @Override
            public void a(String deviceToken) {

                // Each successful registration overwrites the stored token under
                // UMENG_DEVICETOKEN.
                GALogger.d(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
                //保存token
                SharedPreferencesUtils.putString("UMENG_DEVICETOKEN", deviceToken);

            }

            @Override
            public void a(String s, String s1) {
                GALogger.d(TAG, "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }

        });

        // The handlers are field initializers, so they already exist when init runs after
        // construction.
        mPushAgent.a(messageHandler);
        mPushAgent.b(clickHandler);

    }

    /**
     * 友盟接口，接收推送消息的接口
     */
    j messageHandler = new j() {

        @Override
        public void a(final Context context, final b_2 msg) {

            super.a(context, msg);

            GALogger.d(TAG, "dealWithNotificationMessage：-------->  ");

        }

        @Override
        public Notification c(Context context, b_2 uMessage) {

            GALogger.d(TAG, "getNotification：-------->  ");

            // From Android O, a notification needs a channel. Creating a channel whose id already
            // exists does not add a second one.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("bingo_channel_01", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);

                if (manager != null) {
                    manager.createNotificationChannel(channel);
                }

                // The channel id must match the one created above, or the notification has no
                // valid channel.
                Notification.Builder builder = new Notification.Builder(context, "bingo_channel_01");
                builder.setSmallIcon(i(context, uMessage))
                        .setWhen(System.currentTimeMillis())
                        .setLargeIcon(j(context, uMessage))
                        .setContentTitle(uMessage.g)
                        .setContentText(uMessage.h)
                        .setAutoCancel(true);

                // Auto-cancel removes the notification once the user taps it.
                return builder.build();

            } else {
                // Before Android O, the superclass builds the notification unchanged.
                return super.c(context, uMessage);
            }

        }

        @Override
        public void b(Context context, b_2 msg) {

            super.b(context, msg);

            GALogger.d(TAG, "dealWithCustomMessage：-------->  ");

        }

    };

    /**
     * 友盟接口，处理通知点击的接口
     */
    k clickHandler = new k() {

        /**
         * 自定义行为的回调处理，
         */
        @Override
        public void d(Context context, final b_2 msg) {

            // Custom actions are only logged. Nothing is dispatched from here.
            GALogger.d(TAG, "注册成功：dealWithCustomAction：-------->  " + msg.B.toString());

        }

        /**
         * 打开应用的回调处理
         */
        @Override
        public void a(Context context, b_2 uMessage) {

            super.a(context, uMessage);

            GALogger.d(TAG, "注册成功：" + "launchApp：-------->  " + uMessage.B.toString());

        }

        @Override
        public void b(Context context, b_2 msg) {

            super.b(context, msg);

            GALogger.d(TAG, "注册成功：openUrl：-------->  " + msg.B.toString());

        }

        @Override
        public void c(Context context, b_2 msg) {

            super.c(context, msg);

            GALogger.d(TAG, "注册成功：openActivity：-------->  " + msg.B.toString());

        }

    };

}
