package com.nortenia.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.nortenia.android.app.AppManager;
import com.nortenia.android.ui.base.LoadingDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Base of the app's screens: onCreate sets the layout of getRootView(), then runs initView and
 * initData. The activity is kept in AppManager's stack while it lives. It is a click listener, so
 * a screen can hand itself to its views and override onClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected BaseActivity mContext;
    protected RxPermissions mRxPermissions;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private LoadingDialog customDialog;

    protected abstract int getRootView();

    protected abstract void initView(View rootView);

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mRxPermissions = new RxPermissions(this);
        AppManager.getInstance().addActivity(this);
        setContentView(getRootView());
        initView(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        initData();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * The dialog appears only if hideLoadingDialog does not follow within 100 ms, so quick
     * requests never flash a spinner.
     */
    public void showLoadingDialog() {
        mHandler.removeCallbacks(showDialogRunnable);
        mHandler.postDelayed(showDialogRunnable, 100);
    }

    public void hideLoadingDialog() {
        mHandler.removeCallbacks(showDialogRunnable);
        if (customDialog != null) {
            if (customDialog.isShow())
                customDialog.dismiss();
            customDialog = null;
        }
    }

    private Runnable showDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            if (customDialog == null) {
                customDialog = new LoadingDialog(BaseActivity.this);
            }
            if (!customDialog.isShow()) {
                customDialog.show();
            }
        }
    };
}
