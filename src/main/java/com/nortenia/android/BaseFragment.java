package com.nortenia.android;

import android.app.Activity;
import android.os.Bundle;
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

    private LoadingDialog.Delayed loadingDialog = new LoadingDialog.Delayed() {
        @Override
        protected Activity getHost() {
            return getActivity();
        }
    };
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

    public void showLoadingDialog() {
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        loadingDialog.hide();
    }
}
