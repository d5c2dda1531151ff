/*
 * Shows a modal dialog with a fixed image and a close button, five sixths of the screen wide.
 * onCreateDialog builds the dialog and inflates its layout before initView looks up views inside
 * that layout. The dialog closes through the close button or the back key, which onKey handles
 * itself, while touches outside it are ignored.
 */
package com.nortenia.android.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;

public class VideoCheckPassDialogFragment extends DialogFragment implements DialogInterface
        .OnKeyListener, View.OnClickListener {
    private ImageView mIvDialogClose;
    private ImageView mIvVideoPassDialog;
    private final String TAG = VideoCheckPassDialogFragment.class.getSimpleName();
    private View view;

    public static VideoCheckPassDialogFragment getInstance(Bundle bundle) {
        VideoCheckPassDialogFragment fragmemt = new VideoCheckPassDialogFragment();
        fragmemt.setArguments(bundle);
        return fragmemt;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // initDialog must run before initView because it assigns the view field that initView
        // searches; in the reverse order that field is still null.
        Dialog dialog = initDialog();
        initView();
        getBundles();
        return dialog;
    }

    private Dialog initDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragment);
        view = View.inflate(MyApplication.getContext(), R.layout.video_check_pass_rate, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        //点击空白区域 设置是否响应 true 响应 false 不响应
        dialog.setCanceledOnTouchOutside(false);
        //设置返回键作用
        dialog.setOnKeyListener(this);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Multiplying before dividing keeps more of the width in integer arithmetic: a 1000 px
        // screen gives 5000 / 6 = 833, where dividing first would give 166 * 5 = 830.
        params.width = (MyApplication.getInstance().getScreenWidth()) * 5 / 6;

        window.setAttributes(params);
        return dialog;
    }

    private void initView() {
        mIvDialogClose = (ImageView) view.findViewById(R.id.iv_dialog_close);
        mIvDialogClose.setOnClickListener(this);
        mIvVideoPassDialog = (ImageView) view.findViewById(R.id.iv_video_pass_dialog);
        mIvVideoPassDialog.setImageResource(R.mipmap.video_chackout_pass_zh);
    }

    private void getBundles() {
        if (getArguments() != null) {
        }
    }

    public boolean isActive() {
        // The && is evaluated before the conditional, so the result is true only when the fragment
        // is attached and its dialog exists and is showing, and a missing dialog yields false.
        return isAdded() && getDialog() != null ? getDialog().isShowing() : false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled after dismissing; any other key returns
        // false and keeps its default handling.
        boolean returnValue = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            returnValue = true;
        }

        return returnValue;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_close:
                // Avoids calling dismiss when the fragment is no longer attached or its dialog is
                // not showing.
                if (isActive()) {
                    dismiss();
                }
                break;
        }
    }
}
