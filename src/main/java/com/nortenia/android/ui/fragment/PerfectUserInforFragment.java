/*
 * Collects a user's profile details in a form that starts filled from the stored account, and
 * submits them through a presenter. During lazy loading, a NetPerfectUserInfo model is copied from
 * AccountManager's current account and shown in the views. The age, gender and family-identity
 * pickers then write their choices straight into that same model. The next-step button checks the
 * required fields, copies the typed text into the model and hands it to the presenter. On success
 * the model's values are written back into the account and saved. setPresenter must run before
 * next step is tapped, and lazyLoadData before any picker opens, because the presenter, the model
 * and the option lists are set only there.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountInfo;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.acount.NetPerfectUserInfo;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.presenter.PerfectUserInforPresenter;
import com.nortenia.android.presenter.contract.PerfectUserInforContract;
import com.nortenia.android.ui.activity.PerfectUserInforActivity;
import com.nortenia.android.util.KeyboardUtil;
import com.nortenia.android.util.StringUtils;
import com.nortenia.android.util.ToastUtil;
import com.nortenia.util.util.DateUtil;
import com.nortenia.util.util.Utils;

import java.util.Date;
import java.util.List;

public class PerfectUserInforFragment extends BaseFragment implements View.OnClickListener, PerfectUserInforContract.View {
    private EditText cn_name;
    private EditText en_name;
    private EditText locationTv;
    private PerfectUserInforActivity perfectUserInforActivity;
    private TextView ageView;
    private TextView family_identity;
    private TextView genderView;
    private List<String> genderList;
    private List<String> fiList;
    private NetPerfectUserInfo userInfoModel;
    private PerfectUserInforPresenter presenter;
    private EditText recommand_code;

    public static PerfectUserInforFragment newInstance(@Nullable String param1) {
        Bundle args = new Bundle();
        PerfectUserInforFragment fragment = new PerfectUserInforFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the host to be PerfectUserInforActivity, or it throws ClassCastException;
        // the activity is later used as the context for every picker.
        perfectUserInforActivity = (PerfectUserInforActivity) getActivity();

    }

    @Override
    protected int getRootView() {
        return R.layout.perfect_userinfor_fragment;
    }

    @Override
    protected void initView(View view) {
        cn_name = (EditText) view.findViewById(R.id.cn_name);
        en_name = (EditText) view.findViewById(R.id.en_name);
        locationTv = (EditText) view.findViewById(R.id.location);
        family_identity = (TextView) view.findViewById(R.id.family_identity);
        recommand_code = (EditText) view.findViewById(R.id.recommand_code);


        // Only the click is needed from the next-step button, so no field keeps it.
        view.findViewById(R.id.next_step).setOnClickListener(this);
        ageView = (TextView) view.findViewById(R.id.age);
        genderView = (TextView) view.findViewById(R.id.gender);
        ageView.setOnClickListener(this);
        genderView.setOnClickListener(this);
        family_identity.setOnClickListener(this);
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // The gender list's order sets the gender codes: the int gender in the model is used
        // directly as an index into this list.
        genderList = StringUtils.byteToList(MyApplication.getContext().getResources().getStringArray(R.array.sex));
        fiList = StringUtils.byteToList(MyApplication.getContext().getResources().getStringArray(R.array.person_type));
        userInfoModel = new NetPerfectUserInfo();
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        userInfoModel.setId(accountInfo.getId());
        userInfoModel.setVcrImgUrl(accountInfo.getVcrImgUrl());
        userInfoModel.setVcrUrl(accountInfo.getVcrUrl());
        userInfoModel.setHeadImgUrl(accountInfo.getHeadImgUrl());
        userInfoModel.setBirthday(accountInfo.getBirthday());
        userInfoModel.setcName(accountInfo.getcName());
        userInfoModel.seteName(accountInfo.geteName());
        userInfoModel.setGender(accountInfo.getGender());
        userInfoModel.setLocation(accountInfo.getLocation());
        // Copying the account's fields into a separate model keeps edits off the stored account
        // until the server call succeeds.
        userInfoModel.setParentalID(accountInfo.getParentalId());

        cn_name.setText(userInfoModel.getcName());
        family_identity.setText(userInfoModel.getParentalID());
        en_name.setText(userInfoModel.geteName());
        locationTv.setText(userInfoModel.getLocation());
        // A gender value outside the list's index range throws IndexOutOfBoundsException here,
        // before the age is shown.
        genderView.setText(genderList.get(userInfoModel.getGender()));
        //更新界面数据
        try {
            // The birthday is held as epoch milliseconds in a string; a null or non-numeric value
            // makes Long.valueOf throw, which the catch swallows, so the age label stays empty.
            Date birDay = DateUtil.longToDate(Long.valueOf(userInfoModel.getBirthday()), "yyyy-MM-dd");
            int age = Utils.getAge(birDay);
            ageView.setText(age + getResources().getString(R.string.year_old));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.age:
                TimePickerBuilder timePickView = new TimePickerBuilder(perfectUserInforActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        try {
                            int age = Utils.getAge(date);
                            ageView.setText(age + getResources().getString(R.string.year_old));
                            // Stored as the getTime() value plus an empty string, the same
                            // millisecond-string form that lazyLoadData parses back.
                            userInfoModel.setBirthday(date.getTime()+"");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                timePickView.build().show();
                // Passes en_name as the view whose input method is hidden, so the soft keyboard
                // does not cover the picker.
                KeyboardUtil.hideInputMethod(MyApplication.getContext(), en_name);
                break;
            case R.id.gender:
                OptionsPickerView<String> genderBuilder = new OptionsPickerBuilder(perfectUserInforActivity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        genderView.setText(genderList.get(options1));
                        // The picker index itself becomes the gender code; picking the second row
                        // shows genderList.get(1) and stores 1.
                        userInfoModel.setGender(options1);
                    }
                }).build();
                genderBuilder.setPicker(genderList, null, null);
                genderBuilder.show();
                break;
            case R.id.family_identity:
                OptionsPickerView<String> fiBuilder = new OptionsPickerBuilder(perfectUserInforActivity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        family_identity.setText(fiList.get(options1));
                        // Unlike gender, the family identity is stored as the chosen text, not its
                        // index, matching how lazyLoadData shows the account's parentalId as text.
                        userInfoModel.setParentalID(fiList.get(options1));
                    }
                }).build();
                fiBuilder.setPicker(fiList, null, null);
                fiBuilder.show();
                break;
            case R.id.next_step:
                //检查输入，没有到的话是无法跳转到下一步的
                cn_name.getText().toString().trim();
                String en_name_Str = en_name.getText().toString().trim();
                String familyIdentity = family_identity.getText().toString();
                // The cast relies on the label's text being a String; the label is empty until a
                // birthday parses or is picked.
                String age = (String) ageView.getText();
                String gender = (String) genderView.getText();


                // The Chinese name and recommendation code are not required; an empty age label
                // blocks submission, so a birthday that failed to parse forces the user to pick
                // one.
                if (TextUtils.isEmpty(en_name_Str) || TextUtils.isEmpty(familyIdentity)
                        || TextUtils.isEmpty(age) || TextUtils.isEmpty(gender) || TextUtils.isEmpty(locationTv.getText())) {
                    ToastUtil.shortShow(getResources().getString(R.string.check_input));
                } else {
                    // Names are stored untrimmed, even though only the trimmed English name was
                    // checked for emptiness.
                    userInfoModel.setcName(cn_name.getText().toString());
                    userInfoModel.seteName(en_name.getText().toString());
                    userInfoModel.setParentalID(familyIdentity);
                    userInfoModel.setLocation(locationTv.getText().toString());
                    userInfoModel.setInvitationCode(recommand_code.getText().toString());
                    // A null presenter throws NullPointerException here; the outcome comes back
                    // through the view callbacks below.
                    presenter.perfectUserInfo(userInfoModel);
                }
                break;
        }
    }

    //完善信息过后重新保存account到本地
    @Override
    public void perfectUserInfoSuccess(BaseBean msg) {
        // Changes the AccountInfo instance returned by AccountManager and then saves it; the id,
        // image and video URLs and the invitation code are not written back.
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        accountInfo.setBirthday(userInfoModel.getBirthday());
        accountInfo.setcName(userInfoModel.getcName());
        accountInfo.seteName(userInfoModel.geteName());
        accountInfo.setGender(userInfoModel.getGender());
        accountInfo.setLocation(userInfoModel.getLocation());
        accountInfo.setParentalId(userInfoModel.getParentalID());
        AccountManager.getInstance().saveAccountInfoFormModel(accountInfo);

    }

    @Override
    public void setPresenter(PerfectUserInforContract.Presenter presenter) {
        // Only the concrete PerfectUserInforPresenter is accepted; any other Presenter
        // implementation throws ClassCastException.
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
}
