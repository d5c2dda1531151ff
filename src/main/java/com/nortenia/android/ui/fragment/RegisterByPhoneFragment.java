/*
 * Phone registration screen with a phone number, a password, an SMS verification code and a terms
 * checkbox. The getCode button asks RegisterByPhonePresenter for a code; when the presenter
 * reports success through getPhoneCodeSuccess, a roughly 60-second countdown locks that button.
 * Register sends the number, the password, the "mobile" type and the typed code. registerSuccess
 * then either opens the main screen, with the profile form over it, or clears MyApplication's
 * activity list, depending on the isNeedLogin argument. onAttach adds the host activity to that
 * list, so the clearing branch covers this screen too.
 */
package com.nortenia.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.nortenia.android.presenter.RegisterByPhonePresenter;
import com.nortenia.android.presenter.contract.RegisterAndLoginContract;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.PerfectUserInforActivity;
import com.nortenia.android.ui.activity.RegisterByPhoneActivity;
import com.nortenia.android.ui.activity.WebviewActivity;
import com.nortenia.android.util.TextWatcherUtils;
import com.nortenia.android.util.ToastUtil;
import com.nortenia.util.util.GALogger;

public class RegisterByPhoneFragment extends BaseFragment implements View.OnClickListener, RegisterAndLoginContract.View {


    protected EditText mPhoneNumberEdit;
    protected EditText mPasswordEdit;
    /**
     * No watcher is attached to this field; its text is read only when the register button is
     * tapped.
     */
    protected EditText mVeryCode;
    protected TextView mLogin;
    /**
     * Kept current by onAfterTextChanged and read by both the register and getCode clicks.
     */
    protected String mPhoneNumber;
    protected String mPassword;
    protected boolean isShowPassward=false;
    protected View iv_delete_password;
    protected ImageView iv_eyes;
    protected TextView mGetCodeTv;
    protected CheckBox checkbox;
    protected RegisterByPhoneActivity registerByPhoneActivity;
    private static final String TAG= RegisterByPhoneFragment.class.getSimpleName();
    /**
     * Holds the most recent countdown, which getPhoneCodeSuccess creates anew each time it is
     * called.
     */
    CountDownTimer timer;
    protected RegisterByPhonePresenter presenter;
    /**
     * Read from the arguments in initView; decides which branch registerSuccess takes.
     */
    private boolean isNeedLogin;

    public RegisterByPhoneFragment()
    {

    }
    /**
     * Stores the flag under "isNeedLogin", the same key that initView reads back with a default of
     * false.
     */
    public static RegisterByPhoneFragment newInstance(@Nullable boolean isNeedLogin) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedLogin",isNeedLogin);
        RegisterByPhoneFragment fragment = new RegisterByPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires a RegisterByPhoneActivity host, and the existence check keeps the
        // activity from being added to the list more than once when the fragment reattaches.
        registerByPhoneActivity = (RegisterByPhoneActivity)getActivity();
        if(!MyApplication.isexitlist(registerByPhoneActivity))
        {
            MyApplication.addActivity(registerByPhoneActivity);
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.register_byphone_fragment;
    }

    @Override
    protected void initView(View v) {
        // getArguments() is null unless the fragment was built through newInstance or given
        // arguments some other way.
        isNeedLogin=getArguments().getBoolean("isNeedLogin",false);
        mPhoneNumberEdit = (EditText)v.findViewById(R.id.et_phone_number);
        mPasswordEdit = (EditText)v.findViewById(R.id.et_password);
        mVeryCode=(EditText)v.findViewById(R.id.et_very_code);
        mLogin = (TextView)v.findViewById(R.id.btn_login);
        iv_delete_password=v.findViewById(R.id.iv_delete_password);
        iv_eyes=(ImageView)v.findViewById(R.id.iv_eyes);
        checkbox=(CheckBox)v.findViewById(R.id.checkbox);

        // Same rule as the text watchers, using the cached values, so ticking the box only
        // restyles the button once both fields have been edited.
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
        // The code button is looked up here, after the other listeners are set, and shares the
        // same onClick switch.
        mGetCodeTv=(TextView)v.findViewById(R.id.getCode);
        mGetCodeTv.setOnClickListener(this);
        v.findViewById(R.id.privacy_policy).setOnClickListener(this);
        mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }



    @Override
    public void setPresenter(RegisterAndLoginContract.Presenter presenter) {
        // Any presenter that is not a RegisterByPhonePresenter makes this cast throw.
        this.presenter=(RegisterByPhonePresenter)presenter;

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
    public void getPhoneCodeSuccess() {
        // Runs for 61000 ms with 1000 ms ticks; the extra second, taken off again in onTick, makes
        // the first tick show 60 and lets the label reach 0 and re-enable before the timer ends.
        timer= new CountDownTimer(60000+1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 30500 ms remaining gives (30500-1000)/1000 = 29; anything below
                // 2000 ms gives 0 or less.
                int left=(int)((millisUntilFinished-1000)/1000);
                GALogger.d(TAG,"left       "+left);
                // While seconds remain, the label shows the count and the button is locked; at
                // zero, it is unlocked and the original label is restored.
                if(left>0)
                {
                    mGetCodeTv.setText(left+ MyApplication.getContext().getResources().getString(R.string.can_retry));
                    mGetCodeTv.setClickable(false);
                }
                else
                {
                    mGetCodeTv.setClickable(true);
                    mGetCodeTv.setText(MyApplication.getContext().getResources().getText(R.string.getCode));
                }


            }

            @Override
            public void onFinish() {


            }
        };
        timer.start();
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void registerSuccess(LoginBean loginBean) {
            ToastUtil.shortShow(getResources().getString(R.string.register_success));
            // Without the flag, the app opens the main screen and closes this activity; with it,
            // the activity list is cleared, which includes the host added in onAttach.
            if(!isNeedLogin)
            {
                MainActivity.startThis(registerByPhoneActivity,0);
                // a new account completes its profile over the main screen
                PerfectUserInforActivity.startThis(registerByPhoneActivity);
                registerByPhoneActivity.finish();
            }
            else
            {
                MyApplication.clearActivity();
            }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                // The code is read directly from its field here, since no watcher keeps it cached.
                String code = mVeryCode.getText().toString().trim();
                // Only the number and the code are checked; the password is passed as it was
                // cached, which may be null or empty.
                if(TextUtils.isEmpty(mPhoneNumber) ||TextUtils.isEmpty(code))
                {
                    ToastUtil.shortShow(MyApplication.getInstance().context.getString(R.string.check_input));
                    return;
                }
                // The typed code goes in the position where the email screen passes a literal; the
                // remaining literals match that screen.
                presenter.register(mPhoneNumber, mPassword,"mobile",code,"1","china");
                break;
            case R.id.iv_eyes:
                if(isShowPassward)
                {
                    iv_eyes.setImageResource(R.mipmap.landing_icon_unsee);
                    mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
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
                WebviewActivity.startThis(Constants.baseHttp + "/growAlong/v1/api/agreement/index",registerByPhoneActivity);
                break;
            case R.id.getCode:
                // A request is sent for the cached number unless it is null or empty; the
                // countdown starts only once the presenter calls getPhoneCodeSuccess.
                if(TextUtils.isEmpty(mPhoneNumber))
                {

                }
                else
                {
                    presenter.getPhoneCode(mPhoneNumber,"register");
                }
                break;
        }

    }


    /**
     * Same trimming rule as the checkbox listener: both trimmed values must be non-empty and the
     * box ticked to enable the button.
     */
    public void onAfterTextChanged() {
        mPhoneNumber = mPhoneNumberEdit.getText().toString().trim();
        mPassword=mPasswordEdit.getText().toString().trim();
        if (checkbox.isChecked() && (!TextUtils.isEmpty(mPhoneNumber)) && (!TextUtils.isEmpty(mPassword))) {
            setLoginBtnView(true);
        } else {
            setLoginBtnView(false);
        }
    }

    /**
     * Only clickability changes here; both branches leave the button's background as it is.
     */
    public void setLoginBtnView(boolean enable) {
        mLogin.setClickable(enable);
        if (!enable || !checkbox.isChecked()) {
        } else {
        }
    }


}
