package com.nortenia.android.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    /**
     * The loading dialog of BaseActivity and BaseFragment: it appears over getHost() only if hide
     * does not follow within 100 ms, so quick requests never flash a spinner.
     */
    public abstract static class Delayed implements Runnable {

        private Handler mHandler = new Handler(Looper.getMainLooper());
        private LoadingDialog customDialog;

        /**
         * The activity to show over; null when there is none.
         */
        protected abstract Activity getHost();

        public void show() {
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, 100);
        }

        public void hide() {
            mHandler.removeCallbacks(this);
            if (customDialog != null) {
                if (customDialog.isShow())
                    customDialog.dismiss();
                customDialog = null;
            }
        }

        @Override
        public void run() {
            Activity host = getHost();
            if (host == null || host.isFinishing()) {
                return;
            }
            if (customDialog == null) {
                customDialog = new LoadingDialog(host);
            }
            if (!customDialog.isShow()) {
                customDialog.show();
            }
        }
    }
}
