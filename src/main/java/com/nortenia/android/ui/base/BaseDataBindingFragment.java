/*
 * Gives fragments a data-binding view: onCreateView inflates the layout of getLayoutId() into
 * mViewBinding, and onViewCreated then calls initEventAndData, so subclasses can use both the
 * binding and activity there.
 */
package com.nortenia.android.ui.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose view is the data binding of getLayoutId(); initEventAndData runs once the view
 * is created.
 */
public abstract class BaseDataBindingFragment<T extends ViewDataBinding> extends Fragment {

    protected T mViewBinding;
    protected FragmentActivity activity;

    protected abstract int getLayoutId();

    protected abstract void initEventAndData(Bundle savedInstanceState, View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from attach onward, so it is already set before onCreateView and initEventAndData
        // run.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        mViewBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEventAndData(savedInstanceState, view);
    }
}
