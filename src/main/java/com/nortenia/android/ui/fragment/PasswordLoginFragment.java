/*
 * Signs in with an account string and a password: a text watcher keeps trimmed copies of both
 * fields, the login button sends them to LoginPasswordPresenter, and success arrives in
 * loginForPasswordSuccess. Afterwards the host activity closes, opening MainActivity first only
 * when isNeedLogin is false. The toolbar's more text opens e-mail registration, and tv_login_yz
 * swaps to code login, carrying isNeedLogin along.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.databinding.PasswordLoginBinding;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.LoginBean;
import com.nortenia.android.presenter.LoginPasswordPresenter;
import com.nortenia.android.presenter.contract.LoginPassWordContract;
import com.nortenia.android.ui.activity.LoginYZActivity;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.RegisterByEmailActivity;
import com.nortenia.android.ui.base.BaseDataBindingFragment;
import com.nortenia.android.util.TextWatcherUtils;
import com.nortenia.android.util.ToastUtil;

/**
 * 手机号/邮箱 + 密码登录；也可转到验证码登录和邮箱注册
 */
public class PasswordLoginFragment extends BaseDataBindingFragment<PasswordLoginBinding> implements View.OnClickListener, LoginPassWordContract.View {
    private LoginPasswordPresenter presenter;
    private boolean isNeedLogin;//是否需要登录
    private boolean isShowPassward = false;
    private String mPhoneNumber = "";
    private String mPassword = "";

    /**
     * isNeedLogin: the caller only needs a signed-in user, so the screen just closes after login.
     */
    public static PasswordLoginFragment newInstance(boolean isNeedLogin) {
        // The flag travels in the arguments bundle, which is read back in initEventAndData;
        // creating the fragment any other way leaves getArguments() null there.
        Bundle args = new Bundle();
        args.putBoolean("isNeedLogin", isNeedLogin);
        PasswordLoginFragment fragment = new PasswordLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_password_login_layout_en;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState, View view) {
        isNeedLogin = getArguments().getBoolean("isNeedLogin");
        // The toolbar's bottom line is hidden and its right-hand text becomes the register action,
        // whose click arrives in onClick as txt_more.
        mViewBinding.toolbarPsdlogin.getLine().setVisibility(View.GONE);
        // 邮箱注册
        mViewBinding.toolbarPsdlogin.setMoreTextContext(getString(R.string.register));
        mViewBinding.toolbarPsdlogin.setMoreTextAction(this);
        // 验证码登录
        view.findViewById(R.id.tv_login_yz).setOnClickListener(this);
        mViewBinding.ivDeleteMobile.setOnClickListener(this);
        mViewBinding.ivDeletePassword.setOnClickListener(this);
        mViewBinding.ivEyes.setOnClickListener(this);
        mViewBinding.btnLogin.setOnClickListener(this);
        // Starts masked, matching isShowPassward being false.
        mViewBinding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // One watcher serves both fields; after any change it recomputes both cached values and
        // icons.
        TextWatcherUtils watcher = new TextWatcherUtils() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                watchEditText();
            }
        };
        mViewBinding.etPhoneNumber.addTextChangedListener(watcher);
        mViewBinding.etPassword.addTextChangedListener(watcher);
        // Run once by hand so the icons fit any text already in the fields, since the watcher only
        // fires on later changes.
        watchEditText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_mobile:
                mViewBinding.etPhoneNumber.setText("");
                break;
            case R.id.iv_delete_password:
                mViewBinding.etPassword.setText("");
                break;
            case R.id.iv_eyes:
                isShowPassward = !isShowPassward;
                // Flips between masked and plain text; the icon shows the new state.
                mViewBinding.ivEyes.setImageResource(isShowPassward ? R.mipmap.landing_icon_see : R.mipmap.landing_icon_unsee);
                mViewBinding.etPassword.setTransformationMethod(isShowPassward
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Swapping the transformation method moves the cursor, so it is put back at the
                // end of the text.
                mViewBinding.etPassword.setSelection(mViewBinding.etPassword.getText().length());
                break;
            case R.id.btn_login:
                // The cached values are already trimmed, so a field of only spaces counts as empty
                // here.
                if (TextUtils.isEmpty(mPhoneNumber) || TextUtils.isEmpty(mPassword)) {
                    ToastUtil.shortShow(getString(R.string.check_input));
                } else {
                    // An address with "@" signs in as e-mail, anything else as a phone number.
                    presenter.loginForPassword(mPhoneNumber, mPassword, mPhoneNumber.contains("@") ? "email" : "mobile", "china");
                }
                break;
            case R.id.tv_login_yz:
                // Passes isNeedLogin on and closes this screen, so the code login replaces it
                // rather than stacking above it.
                LoginYZActivity.startThis((BaseActivity) activity, isNeedLogin);
                activity.finish();
                break;
            case R.id.txt_more:
                RegisterByEmailActivity.startThis((BaseActivity) activity);
                break;
        }
    }

    /**
     * Caches both trimmed fields for onClick and shows the clear icons of non-empty fields.
     */
    private void watchEditText() {
        mPhoneNumber = mViewBinding.etPhoneNumber.getText().toString().trim();
        // Trimming covers the password too: " abc " is stored and sent as "abc".
        mPassword = mViewBinding.etPassword.getText().toString().trim();
        mViewBinding.ivDeleteMobile.setVisibility(mPhoneNumber.length() == 0 ? View.GONE : View.VISIBLE);
        mViewBinding.ivDeletePassword.setVisibility(mPassword.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loginForPasswordSuccess(LoginBean resultData) {
        // With isNeedLogin true the activity just closes, handing control back to the screen that
        // opened it; otherwise MainActivity is started with 0 first.
        if (!isNeedLogin) {
            MainActivity.startThis((BaseActivity) activity, 0);
        }
        activity.finish();
    }

    @Override
    public void getPhoneCodeSuccess(BaseBean bean) {

    }

    @Override
    public void setPresenter(LoginPassWordContract.Presenter presenter) {
        // The cast requires a LoginPasswordPresenter, and onClick uses this reference for the
        // login request.
        this.presenter = (LoginPasswordPresenter) presenter;
    }

    /**
     * Both loading callbacks need the host to be a BaseActivity, whose loading dialog they show
     * and hide.
     */
    @Override
    public void showLoading() {
        ((BaseActivity) activity).showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        ((BaseActivity) activity).hideLoadingDialog();
    }
}
