/*
 * Builds a non-cancelable loading dialog from an inflated layout holding an animated image and a
 * message line, and wraps it in null-guarded controls. createLoadingDialog has to run first: until
 * then show, dismiss and both cancel setters do nothing, and setMsg has no view to update.
 */
package com.nortenia.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortenia.android.R;

/**
 * Description: shows a custom loading dialog
 */

public class CustomProgressDialog {

    /**
     * custom loading dialog
     */
    private Dialog mDialog;
    /**
     * Message view captured by createLoadingDialog; it stays null until then, which is why setMsg
     * checks it.
     */
    private TextView tvMsg;

    /**
     * create the loading dialog
     *
     * @param context
     */
    public void createLoadingDialog(Context context, String msg) {
        // inflate the XML layout
        View v = LayoutInflater.from(context).inflate(R.layout.layout_loading_progress, null);
        // main layout
        LinearLayout layout = v.findViewById(R.id.layout_progress);
        // main ImageView
        ImageView imgProgress = v.findViewById(R.id.progress_img);
        // The message view is kept in a field so setMsg can change its text while the dialog is
        // already showing.
        tvMsg = v.findViewById(R.id.msg_tv);
        // load the animation
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.load_progress_animation);
        // play it on the ImageView
        imgProgress.startAnimation(animation);

        // A new Dialog is built on every call, so the wrappers below act on the most recently
        // created one.
        mDialog = new Dialog(context, R.style.loading_dialog);// create dialog with custom style

        mDialog.setCancelable(false);// not cancelable
        // The inner LinearLayout becomes the content with MATCH_PARENT in both directions, so the
        // styled dialog window decides how much space it fills.
        mDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));// set the layout
    }

    public void setCancelable(boolean isCancel) {
        if (mDialog != null) {
            mDialog.setCancelable(isCancel);
        }
    }

    public void setCanceledOnTouchOutside(boolean isOK) {
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(isOK);
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * If the layout hid the message with GONE, it is made visible before the text is set; an
     * INVISIBLE message stays invisible.
     */
    public void setMsg(String tips) {
        if (tvMsg != null) {
            if (tvMsg.getVisibility() == View.GONE) {
                tvMsg.setVisibility(View.VISIBLE);
            }
            tvMsg.setText(tips);
        }
    }
}
