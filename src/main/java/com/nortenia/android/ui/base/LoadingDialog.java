package com.nortenia.android.ui.base;

import android.app.Dialog;
import android.content.Context;

import com.nortenia.android.R;

/**
 * Spinner dialog shown while a request runs; it cannot be cancelled by the user.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.view_loading_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public boolean isShow() {
        return isShowing();
    }
}
