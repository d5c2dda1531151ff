// Stand-in for Tinker's loader TinkerApplication (hot-fix loader, not served): creates the delegate and hands it the lifecycle.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;

public abstract class TinkerApplication extends Application {

    private final String delegateClassName;

    private ApplicationLike applicationLike;

    /**
     * The flags, the loader class and the verify flag only matter to the real patch loader.
     */
    protected TinkerApplication(int tinkerFlags, String delegateClassName,
                                String loaderClassName, boolean tinkerLoadVerifyFlag) {
        this.delegateClassName = delegateClassName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            applicationLike = (ApplicationLike) Class.forName(delegateClassName, false, getClassLoader())
                    .getConstructor(Application.class).newInstance(this);
        } catch (Exception e) {
            throw new RuntimeException("createDelegate failed: " + delegateClassName, e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationLike.onCreate();
    }
}
