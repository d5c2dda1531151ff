/*
 * Phone and SMS code login. Text watchers keep trimmed copies of both fields, toggle the clear
 * icons and set whether the login button can be clicked. Tapping get-code calls sendSmsV2.
 * getPhoneCodeSuccess records from the response whether the number counts as registered and locks
 * that button for a countdown. Tapping login calls registrAndLogin or loginForSMS according to
 * that flag. loginForPasswordSuccess finishes the host, first opening MatchingVideoRecordActivity
 * unless isNeedLogin is set.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.LoginBean;
import com.nortenia.android.presenter.LoginPasswordPresenter;
import com.nortenia.android.presenter.contract.LoginPassWordContract;
import com.nortenia.android.ui.activity.LoginYZActivity;
import com.nortenia.android.ui.activity.MatchingVideoRecordActivity;
import com.nortenia.android.util.TextWatcherUtils;
import com.nortenia.android.util.ToastUtil;

/**
 * 手机验证码登录
 */
public class LoginYZFragment extends BaseFragment implements View.OnClickListener, LoginPassWordContract.View {
    private CountDownTimer timer;
    private LoginYZActivity loginYZActivity;
    private TextView mLogin;
    /**
     * mPhoneNumber and mYzm stay null until watchEditText first runs; TextUtils.isEmpty treats
     * null as empty.
     */
    private String mPhoneNumber;
    private String mYzm;
    private TextView tvGetYZM;
    private EditText etYzmPhoneNumber;
    private EditText etYzm;
    private View iv_delete_account;
    private View iv_delete_yzm;
    private LoginPasswordPresenter presenter;
    private String mPassword;
    /**
     * Read from the arguments in initView; when true, a successful login only finishes the host.
     */
    private boolean isNeedLogin;//是否需要登录
    /**
     * Taken from the last getPhoneCodeSuccess and false until a code has been sent; it chooses the
     * login call.
     */
    private boolean isRegist=false;  //手机号是否已经注册

    public static LoginYZFragment newInstance(@Nullable boolean isNeedLogin) {
        Bundle args = new Bundle();
        // Stored under the same key that initView reads back.
        args.putBoolean("isNeedLogin",isNeedLogin);
        LoginYZFragment fragment = new LoginYZFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginYZActivity = (LoginYZActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_account://清除手机
                etYzmPhoneNumber.setText("");
                break;

            case R.id.tv_yzm://获得验证码
                // With an empty number nothing is sent and no message is shown.
                if (!TextUtils.isEmpty(mPhoneNumber)) {
                    //发送验证码
                    presenter.sendSmsV2(mPhoneNumber,"register");
                }
                break;
            case R.id.iv_delete_yzm:
                //清除验证码
                etYzm.setText("");
                break;

            case R.id.btn_login:
                // Only the trimmed phone length is checked here, with a minimum of 8 characters;
                // the code field is guarded by watchEditText through clickability.
                if (!TextUtils.isEmpty(mPhoneNumber) && mPhoneNumber.length() >= 8) {
                    // isRegist true calls registrAndLogin with fixed arguments; otherwise
                    // loginForSMS is called.
                    if (isRegist){
                        //验证码登录
                        presenter.registrAndLogin(mPhoneNumber, "mobile", mYzm, "nortenia", "1");
                    }else {
                        //登录验证
                        presenter.loginForSMS(mPhoneNumber, mYzm, "mobile", "china");
                    }

                }else {
                    ToastUtil.shortShow(MyApplication.getInstance().context.getString(R.string.check_input));
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_login_yz_layout;
    }

    @Override
    protected void initView(View view) {
        // newInstance always sets arguments, so getArguments is expected to be non-null here.
        isNeedLogin = getArguments().getBoolean("isNeedLogin");
        //获得验证码
        tvGetYZM = view.findViewById(R.id.tv_yzm);
        tvGetYZM.setOnClickListener(this);
        etYzmPhoneNumber = view.findViewById(R.id.et_yzm_phone_number);
        etYzm = view.findViewById(R.id.et_yzm);
        mLogin = view.findViewById(R.id.btn_login);
        mLogin.setOnClickListener(this);
        iv_delete_account = view.findViewById(R.id.iv_delete_account);
        iv_delete_account.setOnClickListener(this);
        iv_delete_yzm = view.findViewById(R.id.iv_delete_yzm);
        iv_delete_yzm.setOnClickListener(this);
        // Both watchers call watchEditText, so the button and icon state reflects both fields
        // after any edit.
        etYzmPhoneNumber.addTextChangedListener(new TextWatcherUtils() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                watchEditText();
            }
        });

        etYzm.addTextChangedListener(new TextWatcherUtils() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                watchEditText();
            }
        });
    }

    @Override
    public void getPhoneCodeSuccess(BaseBean baseBean) {

        // Comparing from the constant side means null data just leaves isRegist false.
        if ("register".equals(baseBean.data)){
            isRegist=true;
        }else {
            isRegist=false;
        }
        // 61000 ms with 1000 ms ticks shows a countdown from 60 down to 1 and then re-enables the
        // button.
        timer = new CountDownTimer(61000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // At about 61000 ms left, (61000 - 1000) / 1000 = 60; with under 2000 ms left
                // integer division gives 0, which restores the button, so onFinish has nothing to
                // do.
                int s=(int)((millisUntilFinished-1000)/1000);
                if (s > 0) {
                    tvGetYZM.setText(s + MyApplication.getContext().getResources().getString(R.string.can_retry));
                    tvGetYZM.setClickable(false);
                } else {
                    tvGetYZM.setClickable(true);
                    tvGetYZM.setText(MyApplication.getContext().getResources().getText(R.string.getCode));
                }
            }
            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }


    @Override
    public void loginForPasswordSuccess(LoginBean data) {
        // isNeedLogin false opens the next screen; the host is finished in either case.
        if (!isNeedLogin) {
            MatchingVideoRecordActivity.startThis(loginYZActivity);
        }
        loginYZActivity.finish();
    }

    @Override
    public void setPresenter(LoginPassWordContract.Presenter presenter) {
        this.presenter = (LoginPasswordPresenter) presenter;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes away because onTick writes to tvGetYZM.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }


    private void watchEditText() {
        mPhoneNumber = etYzmPhoneNumber.getText().toString().trim();
        mYzm = etYzm.getText().toString().trim();
        // Each clear icon shows only while its field has text.
        iv_delete_account.setVisibility(mPhoneNumber.length() == 0 ? View.GONE : View.VISIBLE);
        iv_delete_yzm.setVisibility(mYzm.length() == 0 ? View.GONE : View.VISIBLE);
        // The button can be clicked only when both trimmed fields are non-empty.
        if (TextUtils.isEmpty(mPhoneNumber) || TextUtils.isEmpty(mYzm)) {
            mLogin.setClickable(false);
        } else {
            mLogin.setClickable(true);
        }
    }
}
