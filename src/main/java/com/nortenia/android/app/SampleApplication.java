package com.nortenia.android.app;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {
    public SampleApplication() {
        super(
                7,
                "com.nortenia.android.app.MyApplication",
                "com.tencent.tinker.loader.TinkerLoader",
                false
        );
    }
}
