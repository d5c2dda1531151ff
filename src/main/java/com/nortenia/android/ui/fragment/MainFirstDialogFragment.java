/*
 * Dialog that shows one image, loaded with Glide from a URL passed to getInstance; tapping the
 * image or pressing back dismisses it. onCreateDialog builds the window at five sixths of the
 * screen width, then binds the image view, then loads the URL. That order is required, because the
 * image view comes from the inflated layout and the load needs the image view.
 */
package com.nortenia.android.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;

public class MainFirstDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {

    private final String TAG = MainFirstDialogFragment.class.getSimpleName();
    private View view;
    private ImageView mIvFirstDialogImg;

    /**
     * The URL is kept in the arguments under "image_url", where getBundles reads it back.
     */
    public static MainFirstDialogFragment getInstance(String url) {
        Bundle args = new Bundle();
        args.putString("image_url", url);
        MainFirstDialogFragment fragment = new MainFirstDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // initDialog must run first because it inflates view, which initView searches.
        Dialog dialog = initDialog();
        initView();
        getBundles();
        return dialog;
    }

    private Dialog initDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragment);
        view = View.inflate(MyApplication.getContext(), R.layout.dialog_first_pass_rate, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Back still closes the dialog through onKey, while touches outside are ignored.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080 px wide screen gives 1080 * 5 / 6 = 900 px.
        lp.width = MyApplication.getInstance().getScreenWidth() * 5 / 6;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    private void initView() {
        mIvFirstDialogImg = view.findViewById(R.id.iv_first_dialog_img);
        mIvFirstDialogImg.setOnClickListener(this);
    }


    private void getBundles() {
        Bundle args = getArguments();
        if (args != null) {
            String url = args.getString("image_url");
            // With a missing or empty URL nothing is loaded, and the image keeps whatever the
            // layout gives it.
            if (!TextUtils.isEmpty(url))
                Glide.with(MyApplication.getContext())
                        .load(url)
                        .into(mIvFirstDialogImg);
        }
    }

    public boolean isActive() {
        // Parsed as (isAdded() && getDialog() != null) ? isShowing : false, so a detached fragment
        // or a missing dialog counts as inactive.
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
        // Back is consumed and dismisses the dialog; every other key returns false for default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_first_dialog_img:
                // Dismisses only while the dialog is still attached and showing.
                if (isActive())
                    dismiss();
                break;
        }
    }
}
