package com.nortenia.android.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.nortenia.android.app.AppManager;

/**
 * Second base activity: onCreate sets the layout of getLayoutId(), then hands over to
 * onCreateBaseView. The activity is kept in AppManager's stack while it lives.
 */
public abstract class QLActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void onCreateBaseView(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        onCreateBaseView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
