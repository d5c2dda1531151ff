/*
 * Settings screen that wires four rows of a data-bound layout to actions: opening a feedback
 * editor, showing the privacy policy and user agreement pages in a web view, and logging out after
 * a confirmation dialog. Logging out first calls the server's logout endpoint through Retrofit and
 * RxJava. Whichever way that call ends, it runs the same local teardown, which clears the account,
 * finishes activities and returns to the login screen. The host activity is captured in onCreate
 * and used by the toolbar and click handlers, so the fragment only works inside a SettingActivity.
 */
package com.nortenia.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.AppManager;
import com.nortenia.android.app.Constants;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.databinding.AbstractPrivacySettingsBinding;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.activity.LoginMainActivity;
import com.nortenia.android.ui.activity.SettingActivity;
import com.nortenia.android.ui.activity.SettingEditorialsActivity;
import com.nortenia.android.ui.activity.WebviewActivity;
import com.nortenia.android.ui.base.BaseDataBindingFragment;
import com.nortenia.android.ui.dialog.CommonAffirmDialog;
import com.nortenia.android.ui.widget.VCToolbar;
import com.nortenia.android.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SettingFragment extends BaseDataBindingFragment<AbstractPrivacySettingsBinding> implements View.OnClickListener {

    private static final String TAG = SettingFragment.class.getSimpleName();

    private TextView tvSetTitle;
    private SettingActivity settingActivity;
    private VCToolbar toolbar;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static SettingFragment newInstance(@Nullable String content) {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than SettingActivity, and the reference stays null until onCreate has run.
        settingActivity = (SettingActivity) getActivity();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState, View view) {

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.getLine().setVisibility(View.GONE);

        toolbar.getTvBack().setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));


        // Back on the toolbar closes the whole host activity rather than popping this fragment.
        toolbar.setBackListener(v -> settingActivity.finish());
        mViewBinding.feedbookRow.setOnClickListener(this);
        mViewBinding.privacy1Row.setOnClickListener(this);
        mViewBinding.privacy2Row.setOnClickListener(this);
        mViewBinding.logOutRow.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_new;
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by the clicked view's id, and an id that matches no case does nothing.
        switch (view.getId()) {
            case R.id.log_out:
                // The logout request is sent only after the user confirms in the dialog;
                // cancelling does nothing.
                CommonAffirmDialog.Builder(2)
                        .setContent(getResources().getString(R.string.is_logout))
                        .setIAffirmDialogClick(new CommonAffirmDialog.IAffirmDialogClick() {
                            @Override
                            public void onOkClick() {
                                logout();
                            }

                            @Override
                            public void onCancelClick() {


                            }
                        }).show(getChildFragmentManager(), "");

                break;
            case R.id.ll_feedbook:

                SettingEditorialsActivity.startThis(settingActivity, 3, "");

                break;
            case R.id.ll_privacy1:
                // Both legal pages are static HTML files under Constants.baseHttp, opened with the
                // activity reference inherited from the base fragment.
                WebviewActivity.startThis(Constants.baseHttp + "/privacyPolicy_zh.html", activity);
                break;
            case R.id.ll_privacy2:
                WebviewActivity.startThis(Constants.baseHttp + "/userAgreement_zh.html", activity);
                break;
        }
    }

    private void logout() {
        // The request runs on the io scheduler, ServerExceptionMap and ModelExceptionMap turn
        // server and stream errors into ModelException, and results arrive on the main thread so
        // the callbacks can touch the UI.
        BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .logout()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {

                        log_out();

                    }

                    @Override
                    public void onFailure(ModelException e) {
                        // Even when the server call fails the user is still logged out locally, so
                        // a network error never leaves them signed in on this device.
                        super.onFailure(e);
                        log_out();
                    }
                });

    }

    /**
     * Local logout steps, run on the main thread from either callback of logout().
     */
    private void log_out() {
        ToastUtil.shortShow(activity.getResources().getString(R.string.logout_success));

        // Account data is cleared before the login screen starts, so it comes up signed out.
        AccountManager.getInstance().logout();
        MyApplication.getInstance().kefuLoginOut(true);
        AppManager.getInstance().finishAllActivity(LoginMainActivity.class);
        Intent intent = new Intent(activity, LoginMainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing LoginMainActivity and removes the
        // activities above it instead of stacking a second copy; finishing the host then closes
        // the settings screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }


}
