// Stand-in for Tinker's loader ApplicationLike (not served): the application's real code, run by TinkerApplication.
package com.tencent.tinker.loader.app;

import android.app.Application;

public abstract class ApplicationLike {

    private final Application application;

    public ApplicationLike(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void onCreate() {
    }
}
