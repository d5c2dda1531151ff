/*
 * Collects an email address and password and registers the account through
 * RegisterByEmailPresenter. The register button is enabled only when both fields hold non-blank
 * text and the terms checkbox is ticked. Text watchers on both fields and the checkbox listener
 * all lead into setLoginBtnView, which keeps the button's clickability and background in step. The
 * presenter arrives through setPresenter and must be attached before the button is pressed. On
 * success it calls back registerSuccess, which opens the main and local-video screens and closes
 * the hosting activity.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.app.Constants;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.LoginBean;
import com.nortenia.android.presenter.RegisterByEmailPresenter;
import com.nortenia.android.presenter.contract.RegisterByEmailContract;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.RegisterByEmailActivity;
import com.nortenia.android.ui.activity.VideoPlayLocalActivity;
import com.nortenia.android.ui.activity.WebviewActivity;
import com.nortenia.android.util.TextWatcherUtils;
import com.nortenia.android.util.ToastUtil;

public class RegisterByEmailFragment extends BaseFragment implements View.OnClickListener, RegisterByEmailContract.View {


    /**
     * Despite its name, this field's trimmed text is sent to the presenter together with the
     * "email" registration type.
     */
    EditText mPhoneNumberEdit;
    EditText mPasswordEdit;
    TextView mLogin;
    CheckBox checkbox;
    /**
     * Trimmed snapshots of the two fields, refreshed only by onAfterTextChanged; both stay null
     * until the first edit, and TextUtils.isEmpty counts null as empty, so the button stays
     * disabled until both fields are typed into.
     */
    private String mPhoneNumber;
    private String mPassword;
    /**
     * Starts false to match the masking applied at the end of initView; the eye-icon branch in
     * onClick flips it.
     */
    private boolean isShowPassward=false;
    View iv_delete_password;
    ImageView iv_eyes;
    /**
     * Set in onCreate and used as the context for starting other screens and for finishing after
     * success.
     */
    protected RegisterByEmailActivity registerByEmailActivity;


    /**
     * Used in onClick without a null check, so setPresenter must run before the register button
     * can be tapped.
     */
    protected RegisterByEmailPresenter presenter;


    public RegisterByEmailFragment()
    {

    }
    /**
     * Builds the fragment with an empty arguments bundle.
     */
    public static RegisterByEmailFragment newInstance(@Nullable String name) {
        Bundle bundle = new Bundle();
        RegisterByEmailFragment fragment = new RegisterByEmailFragment();
        fragment.setArguments(bundle);
        return fragment;

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is RegisterByEmailActivity; any other host throws
        // ClassCastException here.
        registerByEmailActivity = (RegisterByEmailActivity)getActivity();
    }

    @Override
    protected int getRootView() {
        return R.layout.register_byemail_fragment;
    }

    @Override
    protected void initView(View v) {
        mPhoneNumberEdit = (EditText)v.findViewById(R.id.et_phone_number);
        mPasswordEdit = (EditText)v.findViewById(R.id.et_password);
        mLogin = (TextView)v.findViewById(R.id.btn_login);
        iv_delete_password=v.findViewById(R.id.iv_delete_password);
        iv_eyes=(ImageView)v.findViewById(R.id.iv_eyes);
        checkbox=(CheckBox)v.findViewById(R.id.checkbox);

        // Reuses the cached strings rather than re-reading the fields, so ticking the box enables
        // the button only if both fields were already edited.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked&&
                        !TextUtils.isEmpty(mPassword) &&
                        !TextUtils.isEmpty(mPhoneNumber)) {
                    setLoginBtnView(true);
                } else {
                    setLoginBtnView(false);
                }
            }
        });
        // Both watchers call the same method, so a change in either field recomputes the button
        // state from both values.
        mPhoneNumberEdit.addTextChangedListener(new TextWatcherUtils(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                onAfterTextChanged();
            }});

        mPasswordEdit.addTextChangedListener(new TextWatcherUtils() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                onAfterTextChanged();
            }});

        mLogin.setOnClickListener(this);
        iv_delete_password.setOnClickListener(this);
        iv_eyes.setOnClickListener(this);
        v.findViewById(R.id.privacy_policy).setOnClickListener(this);
        // The password is masked at start, which is the state isShowPassward=false describes.
        mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                // setLoginBtnView makes the button clickable from the text alone, even with the
                // box unticked, so this check is what makes an unticked tap do nothing.
                if(checkbox.isChecked())
                {
                    // Rechecks the cached values before sending, in case they are still null or
                    // blank.
                    if(TextUtils.isEmpty(mPhoneNumber) ||TextUtils.isEmpty(mPassword))
                    {
                        ToastUtil.shortShow(MyApplication.getInstance().context.getString(R.string.check_input));
                        return;
                    }
                    presenter.register(mPhoneNumber,mPassword,"email","1","1","china");

                }

                break;
            case R.id.iv_eyes:
                if(isShowPassward)
                {
                    iv_eyes.setImageResource(R.mipmap.landing_icon_unsee);
                    mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Swapping the transformation method resets the cursor, so it is moved back to
                    // the end of the text; both branches do this.
                    mPasswordEdit.setSelection(mPasswordEdit.getText().length());
                    isShowPassward=false;

                }
                else
                {
                    mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPassward=true;
                    mPasswordEdit.setSelection(mPasswordEdit.getText().length());
                    iv_eyes.setImageResource(R.mipmap.landing_icon_see);
                }
                break;
            case R.id.iv_delete_password:
                mPasswordEdit.setText("");
                break;
            case R.id.privacy_policy:
                // Opens the agreement page at Constants.baseHttp plus a fixed path inside the
                // in-app web view.
                WebviewActivity.startThis(Constants.baseHttp + "/growAlong/v1/api/agreement/index",registerByEmailActivity);
                break;
        }

    }

    @Override
    public void registerSuccess(LoginBean loginBean) {
        // The activity is finished last, so it is still a valid context while the other screens
        // are started and the toast is shown.
        MainActivity.startThis(registerByEmailActivity,0);
        VideoPlayLocalActivity.startThis(registerByEmailActivity);
        ToastUtil.shortShow(getResources().getString(R.string.register_success));
        registerByEmailActivity.finish();
    }

    @Override
    public void setPresenter(RegisterByEmailContract.Presenter presenter) {
        // Any presenter that is not a RegisterByEmailPresenter makes this cast throw.
        this.presenter=(RegisterByEmailPresenter)presenter;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }



    public void onAfterTextChanged() {
        mPhoneNumber = mPhoneNumberEdit.getText().toString().trim();
        mPassword=mPasswordEdit.getText().toString().trim();
        if ((!TextUtils.isEmpty(mPhoneNumber)) && (!TextUtils.isEmpty(mPassword))) {
            setLoginBtnView(true);
        } else {
            setLoginBtnView(false);
        }
    }

    /**
     * Clickability follows enable alone, but the green background needs enable and a ticked box;
     * with text filled and the box unticked, the button is clickable yet gray.
     */
    public void setLoginBtnView(boolean enable) {
        mLogin.setClickable(enable);
        //登录按钮背景
        if (!enable || !checkbox.isChecked()) {
            mLogin.setBackgroundResource(R.drawable.background_view_b2_circle);
        } else {
            mLogin.setBackgroundResource(R.drawable.background_view_green_circle);
        }
    }



}
