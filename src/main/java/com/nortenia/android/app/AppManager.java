/*
 * Keeps a static stack of the live activities. Screens add themselves on create and remove
 * themselves on destroy. The finish methods loop over a copy of the stack, so removing an entry
 * during the loop does not throw ConcurrentModificationException.
 */
package com.nortenia.android.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用中 Activity 的栈：界面创建时加入，销毁时移除，用于关闭指定界面和退出应用
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();

    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前（最后加入的）Activity，没有时为 null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 关闭某一类的所有 Activity
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Matches the exact class with equals, so subclasses of cls are neither finished nor
            // spared.
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭除这一类之外的所有 Activity
     */
    public void finishAllActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Here the exact class cls is kept, and every other activity is removed from the stack
            // and finished.
            if (!activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 退出应用：关闭所有 Activity
     */
    public void appExit() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // finish does not destroy the activity at once. Clearing the stack here empties it now,
        // and the removeActivity calls that come later from onDestroy find nothing to remove.
        activityStack.clear();
    }
}
