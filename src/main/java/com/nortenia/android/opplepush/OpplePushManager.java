/*
 * Registers the app with the com.coloros.mcssdk push SDK and logs each result the SDK reports back
 * through one shared callback. Callers get the single instance from getInstance and call init with
 * the Application. init stores the application and its context, then calls register, which needs
 * both fields, so init must come first. Registration runs only in the app's main process. On a
 * successful register the callback stores the returned registration id in shared preferences.
 */
package com.nortenia.android.opplepush;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.nortenia.android.util.SharedPreferencesUtils;
import com.nortenia.util.util.GALogger;

import java.util.Arrays;
import java.util.List;

public class OpplePushManager {
    /**
     * Both fields are set only by init; before that, register and isMainProcess have nothing to
     * work with.
     */
    private Context context;
    private Application application;
    private static final String TAG = OpplePushManager.class.getSimpleName();

    private OpplePushManager() {
    }

    /**
     * The instance is built when SingletonHolder is first loaded, which happens on the first call
     * here, and the JVM's class initialization makes that happen once even across threads.
     */
    public final static OpplePushManager getInstance() {
        return OpplePushManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final OpplePushManager INSTANCE = new OpplePushManager();
    }

    public void init(Application app) {
        application = app;
        context = app.getApplicationContext();
        register();
    }

    public void register() {
        try {
            GALogger.d("初始化注册", "调用register接口");
            // Only the main process registers, so a call from any other process of the same app
            // does nothing here.
            if (isMainProcess()) {
                com.coloros.mcssdk.PushManager.getInstance().register(context, "YOUR_APP_KEY", "YOUR_APP_SECRET", pushCallback);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, including the one thrown when register runs
            // before init has set application, so callers never see a failure.
            e.printStackTrace();
        }
    }

    //OPPO推送回调监听
    private PushCallback pushCallback = new com.coloros.mcssdk.callback.PushAdapter() {
        @Override
        public void onRegister(int code, String s) {
            // Code 0 means success, and s then holds the registration id, stored under the key
            // OPPLE_REGISTERID; any other code only logs the code and the message.
            if (code == 0) {
                log("注册成功", "registerId:" + s);
                SharedPreferencesUtils.putString("OPPLE_REGISTERID", s);
            } else {
                log("注册失败", "code=" + code + ",msg=" + s);
            }
        }

        // Push-time results are ignored: nothing is logged and no state changes.
        @Override
        public void onSetPushTime(int i, String s) {
        }

        @Override
        public void onUnRegister(int code) {
            if (code == 0) {
                log("注销成功", "code=" + code);
            } else {
                log("注销失败", "code=" + code);
            }
        }

        @Override
        public void onGetAliases(int code, List<SubscribeResult> list) {
            // The alias and tag callbacks all follow this pattern: code 0 logs the SubscribeResult
            // list as rendered by Arrays.toString, and any other code logs only the code.
            if (code == 0) {
                log("获取别名成功", "code=" + code + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                log("获取别名失败", "code=" + code);
            }
        }

        @Override
        public void onSetAliases(int code, List<SubscribeResult> list) {
            if (code == 0) {
                log("设置别名成功", "code=" + code + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                log("设置别名失败", "code=" + code);
            }

        }

        @Override
        public void onUnsetAliases(int code, List<SubscribeResult> list) {
            if (code == 0) {
                log("取消别名成功", "code=" + code + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                log("取消别名失败", "code=" + code);
            }
        }

        @Override
        public void onSetTags(int code, List<SubscribeResult> list) {
            if (code == 0) {
                log("设置标签成功", "code=" + code + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                log("设置标签失败", "code=" + code);
            }
        }

        @Override
        public void onUnsetTags(int code, List<SubscribeResult> list) {
            if (code == 0) {
                log("取消标签成功", "code=" + code + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                log("取消标签失败", "code=" + code);
            }
        }

        @Override
        public void onGetTags(int code, List<SubscribeResult> list) {
            if (code == 0) {
                log("获取标签成功", "code=" + code + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                log("获取标签失败", "code=" + code);
            }
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            // Both values must be 0 to count as normal; for example, code 0 with status 1 is
            // logged as an error showing both numbers.
            if (code == 0 && status == 0) {
                log("Push状态正常", "code=" + code + ",status=" + status);
            } else {
                log("Push状态错误", "code=" + code + ",status=" + status);
            }

        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                log("通知状态正常", "code=" + code + ",status=" + status);
            } else {
                log("通知状态错误", "code=" + code + ",status=" + status);
            }

        }
    };


    /*
    * 判断当前是否运行在主进程
    * */
    private boolean isMainProcess() {
        // Looks for an entry in the running-process list whose pid is this process and whose name
        // equals the package name, the default name of an app's main process; a process named with
        // a suffix, such as package:push, fails the name test.
        ActivityManager am = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = application.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void log(@Nullable String tip, @NonNull String msg) {
        // A null tip prints as the word null before the colon, for example null:code=3.
        GALogger.d(TAG, tip + ":" + msg);
    }
}
