/*
 * Gates user actions on the signed-in account's video-check state. isSelfInfoComp reads the status
 * from the AccountManager singleton and folds it into a grade. For each blocking grade it shows a
 * prompt or toast on the given activity and returns false, and callers go on only on true.
 * isSelfInfoCompSimple answers the same question with no UI but is stricter: it needs the pass
 * status and a non-empty VCR URL.
 */
package com.nortenia.android.util;

import android.text.TextUtils;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountInfo;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.ui.activity.RecordSelfIntroActivity;
import com.nortenia.android.ui.dialog.CommonAffirmDialog;
import com.nortenia.android.ui.fragment.PerfectUserInfoDialogFragment;

public class VCUtil {
    /**
     * Status "5" and the failed status lead to a dialog whose OK starts RecordSelfIntroActivity.
     * The checking status leads to a nickname prompt when the account grade is "10", otherwise to
     * a long toast. Any other status, the pass status included, gives grade 0 and returns true
     * with no UI.
     */
    public static boolean isSelfInfoComp(final BaseActivity activity){
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        String status = accountInfo.getVideoCheckStatus();
        int grade=2;
        if("5".equals(status)){
            grade=2;//需要录视频
        }else if(AccountInfo.VIDEO_CHECK_CHECKING.equals(status)){
            if("10".equals(accountInfo.getGrade())){
                grade=1;//只填写昵称即可
            }else{
                grade=4;
            }
        }else if(AccountInfo.VIDEO_CHECK_FAILED.equals(accountInfo.getVideoCheckStatus())){
            grade=5;
        }else{
            grade=0;
        }

        if(grade==2){
            // Each dialog is shown through the activity's support fragment manager with an empty
            // tag, so the activity must be able to commit fragments when this is called. Cancel
            // does nothing in all three dialogs.
            CommonAffirmDialog.Builder(2)
                    .setContent(activity.getResources().getString(R.string.tip_comp_self_intro))
                    .setIAffirmDialogClick(new CommonAffirmDialog.IAffirmDialogClick(){

                                               @Override
                                               public void onOkClick() {

                                                   RecordSelfIntroActivity.startThis(activity);
                                               }

                                               @Override
                                               public void onCancelClick() {

                                               }
                                           }
                    ).show(activity.getSupportFragmentManager(), "");
            // Returns false at once, before the user answers; the recording screen opens later,
            // only if the user taps OK.
            return false;
        }else if(grade==4){
            ToastUtil.longShow(MyApplication.getContext().getResources().getString(R.string.video_checking_tip));
            return false;
        }else if(grade==5){//审核失败
            CommonAffirmDialog.Builder(2)
                    .setContent(activity.getResources().getString(R.string.video_checking_failed))
                    .setIAffirmDialogClick(new CommonAffirmDialog.IAffirmDialogClick(){

                                               @Override
                                               public void onOkClick() {

                                                   RecordSelfIntroActivity.startThis(activity);
                                               }

                                               @Override
                                               public void onCancelClick() {

                                               }
                                           }
                    ).show(activity.getSupportFragmentManager(), "");
            return false;
        }else if(grade==1){
            CommonAffirmDialog.Builder(2)
                    .setContent(activity.getResources().getString(R.string.tip_comp_self_intro1))
                    .setIAffirmDialogClick(new CommonAffirmDialog.IAffirmDialogClick(){

                                               @Override
                                               public void onOkClick() {
                                                   // Account info is read again at click time, so the
                                                   // profile dialog opens only if eName is still empty
                                                   // then; with a name already set, OK does nothing
                                                   // more.
                                                   if(TextUtils.isEmpty(AccountManager.getInstance().getAccountInfo().geteName()))
                                                   PerfectUserInfoDialogFragment.getInstance(null)
                                                           .show(activity.getSupportFragmentManager(), "PerfectUserInfoDialogFragment");
                                               }

                                               @Override
                                               public void onCancelClick() {

                                               }
                                           }
                    ).show(activity.getSupportFragmentManager(), "");
            return false;
        }
        // Reached only for grade 0.
        return true;
    }

    /**
     * Unlike isSelfInfoComp, a pass status with an empty VCR URL gives false here, and no dialog
     * is shown.
     */
    public static boolean isSelfInfoCompSimple(){
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        return !TextUtils.isEmpty(accountInfo.getVcrUrl()) && AccountInfo.VIDEO_CHECK_PASS.equals(accountInfo.getVideoCheckStatus());
    }

}
