/*
 * Shows a bottom-anchored menu for a self-introduction video with play, re-record and cancel
 * buttons, built as a plain Dialog as soon as the object is constructed. The constructor stores
 * the video URL and cover image and then builds the dialog, so show() can be called right away.
 * Play wraps both values in a VideoModel and opens the player, and re-record opens the recording
 * screen. Every button dismisses the dialog after it acts. The context must be an Activity that is
 * also a BaseActivity, because the window setup and both navigation calls cast it.
 */
package com.nortenia.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.activity.RecordSelfIntroActivity;
import com.nortenia.android.ui.activity.VideoPlayActivity;
import com.nortenia.util.util.bean.VideoModel;

public class IntroSelfVideoClickDialog implements View.OnClickListener {
    public static final int PHOTOREQUESTCODE = 19;
    private Context mContext;
    private Dialog dialog;
    private Button cancel ;
    private Button play ;
    private Button reRecord ;
    private final String vclUrl;
    private final String vclImg;

    /**
     * Both fields must be set before initDialog runs, because it reads vclUrl to decide whether
     * the play button is shown.
     */
    public IntroSelfVideoClickDialog(Context mCxt,String videoImg, String videoUrl){
        this.mContext=mCxt;
        this.vclImg=videoImg;
        this.vclUrl = videoUrl;
        initDialog(mContext);
    }


    private void initDialog(Context mContext){
        dialog= new Dialog(mContext,R.style.transparentFrameWindowStyle);
        // The back key does not cancel the dialog, but a touch outside it still does, through
        // setCanceledOnTouchOutside below.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogV= LayoutInflater.from(mContext).inflate(R.layout.intro_self_video_click_dialog,null);
        dialog.setContentView(dialogV,new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window= dialog.getWindow();

        window.setWindowAnimations(R.style.main_menu_animstyle);

        WindowManager.LayoutParams params=window.getAttributes();
        params.x=0;
        // Offsets the window downward by the full display height. The cast fails unless mContext
        // is an Activity.
        params.y=((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight(); //设置y坐标
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Pushes the edited params to the window so the position and size take effect.
        dialog.onWindowAttributesChanged(params);

        dialog.setCanceledOnTouchOutside(true);

        play=((Button)dialog.findViewById(R.id.play));
        // A null or empty URL hides play, so the play branch of onClick is never reached without a
        // video URL.
        if (TextUtils.isEmpty(vclUrl)){
            play.setVisibility(View.GONE);
        }
        reRecord=((Button)dialog.findViewById(R.id.reRecord));
        cancel=((Button)dialog.findViewById(R.id.cancel));

        cancel.setOnClickListener(this);
        play.setOnClickListener(this);
        reRecord.setOnClickListener(this);

    }


    public void show(){
        dialog.show();
    }
    public void dismiss(){
        dialog.dismiss();
    }



    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.play:
                VideoModel videoModel = new VideoModel();
                videoModel.setVideoUrl(vclUrl);
                videoModel.setVideoImg(vclImg);
                // The cast requires the dialog's context to be a BaseActivity. The dialog is
                // dismissed only after the player has been started.
                VideoPlayActivity.startThis((BaseActivity) mContext,videoModel);
                dismiss();
                break;

            case R.id.reRecord:
                RecordSelfIntroActivity.startThis((BaseActivity) mContext,"setChannel");
                dismiss();
                break;
            default:
                break;
        }
    }

}
