/*
 * A dialog collects three required text fields, sends them to a presenter and, on success, copies
 * them into the saved account, posts an EventBus event and closes itself. onCreateDialog inflates
 * the layout before initView looks up its views, and initView builds the presenter that onClick
 * later calls. The loading indicator goes through a main-looper Handler, so its show is delayed
 * and can be cancelled by hideLoading before it appears.
 */
package com.nortenia.android.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortenia.android.R;
import com.nortenia.android.acount.AccountInfo;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.acount.NetPerfectUserInfo;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.presenter.PerfectUserInforPresenter;
import com.nortenia.android.presenter.contract.PerfectUserInforContract;
import com.nortenia.android.presenter.modle.PerfectUserInforModle;
import com.nortenia.android.ui.base.LoadingDialog;
import com.nortenia.android.util.ToastUtil;
import com.nortenia.util.util.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class PerfectUserInfoDialogFragment extends DialogFragment implements View.OnClickListener, PerfectUserInforContract.View {

    private final String TAG = PerfectUserInfoDialogFragment.class.getSimpleName();

    private View view;
    protected Handler mHandler;

    private TextView mTvDialogConfirm;
    private EditText mEtDialogCname;
    private EditText mEtDialogEname;
    private ImageView mIvDialogClose;
    private EditText mEtDialogAddress;
    private PerfectUserInforPresenter presenter;
    private NetPerfectUserInfo userInfoModel;
    private LoadingDialog customDialog;


    /**
     * Arguments go in through setArguments rather than a constructor, so the fragment can be
     * recreated with them.
     */
    public static PerfectUserInfoDialogFragment getInstance(Bundle arguments) {
        PerfectUserInfoDialogFragment fragment = new PerfectUserInfoDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // initDialog must run first: initView reads its views from the layout that initDialog
        // inflates and stores in view.
        Dialog dialog = initDialog();
        initView();
        getBundles();
        return dialog;
    }

    private Dialog initDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragment);
        view = View.inflate(MyApplication.getContext(), R.layout.dialog_raise_pass_rate_en, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // The back key still cancels the dialog, but a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes(); //获取对话框当前的参数值
        // The width is five sixths of the screen width, e.g. 1080 px gives 1080 * 5 / 6 = 900 px.
        lp.width = MyApplication.getInstance().getScreenWidth() * 5 / 6;
        window.setAttributes(lp);
        return dialog;
    }


    private void initView() {
        // Created only once, on the main looper, so the delayed loading runnable always runs on
        // the UI thread.
        if (mHandler == null)
            mHandler = new Handler(Looper.getMainLooper());
        mIvDialogClose = (ImageView) view.findViewById(R.id.iv_dialog_close);
        mIvDialogClose.setOnClickListener(this);
        mEtDialogCname = (EditText) view.findViewById(R.id.et_dialog_cname);
        mEtDialogEname = (EditText) view.findViewById(R.id.et_dialog_ename);
        mEtDialogAddress = (EditText) view.findViewById(R.id.et_dialog_address);
        mTvDialogConfirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        mTvDialogConfirm.setOnClickListener(this);
        // One model object is reused for every submit, and perfectUserInfoSuccess reads the
        // submitted values back from it.
        userInfoModel = new NetPerfectUserInfo();
        mEtDialogCname.setVisibility(View.VISIBLE);
        mEtDialogEname.setVisibility(View.VISIBLE);
        mEtDialogAddress.setVisibility(View.VISIBLE);
        // the presenter registers itself through setPresenter
        new PerfectUserInforPresenter(this, new PerfectUserInforModle());
    }


    private void getBundles() {
        if (getArguments() != null) {

        }
    }

    /**
     * Guards dismiss so it is called only while the fragment is attached and its dialog is on
     * screen.
     */
    public boolean isActive() {
        return isAdded()
                && getDialog() != null
                && getDialog().isShowing();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_confirm: {
                // All three trimmed fields must be non-empty before anything is sent. An address
                // of "   " trims to empty, so nothing is sent and no message is shown.
                String cName = mEtDialogCname.getText().toString().trim();
                if (!TextUtils.isEmpty(cName)) {
                    String eName = mEtDialogEname.getText().toString().trim();
                    if (!TextUtils.isEmpty(eName)) {
                        String address = mEtDialogAddress.getText().toString().trim();
                        if (!TextUtils.isEmpty(address)) {
                            userInfoModel.setcName(cName);
                            userInfoModel.seteName(eName);
                            userInfoModel.setLocation(address);
                            presenter.perfectUserInfo(userInfoModel);
                        }
                    }
                }
                break;
            }

            case R.id.iv_dialog_close: {
                if (isActive())
                    dismiss();
                break;
            }
            default:
                break;
        }

    }



    @Override
    public void perfectUserInfoSuccess(BaseBean model) {
        // Uses the values held in userInfoModel rather than the response body, then saves the
        // updated account before the event is posted.
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        accountInfo.setcName(userInfoModel.getcName());
        accountInfo.seteName(userInfoModel.geteName());
        accountInfo.setLocation(userInfoModel.getLocation());
        accountInfo.setGrade("20");
        AccountManager.getInstance().saveAccountInfoFormModel(accountInfo);
        ToastUtil.shortShow(MyApplication.getContext().getResources().getString(R.string.modify_success));
        EventBus.getDefault().post(
                new MessageEvent(6));
        if (isActive())
            dismiss();
    }
    @Override
    public void setPresenter(PerfectUserInforContract.Presenter presenter) {
        // The cast ties this view to the concrete presenter class, so any other Presenter
        // implementation would throw ClassCastException here.
        this.presenter = (PerfectUserInforPresenter) presenter;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }


    /**
     * Showing is delayed by 100 ms, so a request that finishes sooner calls hideLoadingDialog,
     * which cancels the runnable before any indicator appears.
     */
    public void showLoadingDialog() {
        if (mHandler != null && showDialogRunnable != null) {
            mHandler.postDelayed(showDialogRunnable, 100);
        }
    }

    private Runnable showDialogRunnable = new Runnable() {
        @Override
        public void run() {
            showDialogNow();
        }
    };

    /**
     * The LoadingDialog is built on first use, and the isShow check keeps a second show call from
     * opening it twice.
     */
    private void showDialogNow() {
        if (customDialog == null) {
            customDialog = new LoadingDialog(getActivity());
        }
        if (!customDialog.isShow()) {
            customDialog.show();
        }
    }

    /**
     * The pending show is removed first, so a delayed runnable cannot open the indicator after it
     * was hidden. customDialog is then cleared, so the next show builds a new one.
     */
    public void hideLoadingDialog() {
        if (mHandler != null && showDialogRunnable != null) {
            mHandler.removeCallbacks(showDialogRunnable);
        }
        if (customDialog != null) {
            if (customDialog.isShow())
                customDialog.dismiss();
            customDialog = null;
        }
    }
}
