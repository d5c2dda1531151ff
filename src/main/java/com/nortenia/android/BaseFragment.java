package com.nortenia.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortenia.android.ui.base.LoadingDialog;

/**
 * Base of the app's fragments: onCreateView inflates getRootView() and runs initView on it.
 * lazyLoadData runs once, the first time the fragment is resumed while shown (not hidden, and
 * visible to the user when it lives in a pager).
 */
public abstract class BaseFragment extends Fragment {

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private LoadingDialog customDialog;
    private boolean isDataLoaded;

    protected abstract int getRootView();

    protected abstract void initView(View view);

    /**
     * Called once, when the fragment is first shown.
     */
    protected void lazyLoadData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getRootView(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tryLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        if (!isDataLoaded && getView() != null && getUserVisibleHint() && !isHidden()) {
            isDataLoaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoadingDialog();
        super.onDestroyView();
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
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (customDialog == null) {
                customDialog = new LoadingDialog(getActivity());
            }
            if (!customDialog.isShow()) {
                customDialog.show();
            }
        }
    };
}
