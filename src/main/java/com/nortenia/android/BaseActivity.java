package com.nortenia.android;

import android.app.Activity;
import android.os.Bundle;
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
    private LoadingDialog.Delayed loadingDialog = new LoadingDialog.Delayed() {
        @Override
        protected Activity getHost() {
            return BaseActivity.this;
        }
    };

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

    public void showLoadingDialog() {
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        loadingDialog.hide();
    }
}
