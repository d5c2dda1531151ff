/*
 * Shows and edits the signed-in user's profile. It builds a working NetPerfectUserInfo from the
 * cached AccountInfo, refreshes it from getUser, and writes the values into the header and the
 * rows. Row clicks open dialogs and pickers that change only userInfo and the row text. Saving
 * sends userInfo through perfectUserInfo, which copies the sent fields back into the cached
 * account on success. A new avatar arrives in onActivityResult and is resolved to a local path,
 * then flows through getOSSToken, newUploadImage and perfectUserInfo; logout clears the account
 * and returns to the login screen.
 */
package com.nortenia.android.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountInfo;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.acount.NetPerfectUserInfo;
import com.nortenia.android.app.AppManager;
import com.nortenia.android.app.Constants;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.LoginBean;
import com.nortenia.android.model.OSSTokenModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.net.retrofit.upload.IUploadCallBack;
import com.nortenia.android.net.retrofit.upload.UploadModel;
import com.nortenia.android.net.retrofit.upload.UploadOssHelper;
import com.nortenia.android.ui.activity.CoursePackageActivity;
import com.nortenia.android.ui.activity.CourseUseInfoActivity;
import com.nortenia.android.ui.activity.LoginMainActivity;
import com.nortenia.android.ui.activity.PersonActivity;
import com.nortenia.android.ui.activity.WebviewActivity;
import com.nortenia.android.ui.dialog.CommonAffirmDialog;
import com.nortenia.android.ui.dialog.CommonPhotoSelectorDialog;
import com.nortenia.android.ui.dialog.IntroSelfVideoClickDialog;
import com.nortenia.android.ui.widget.LineControllerView;
import com.nortenia.android.ui.widget.VCToolbar;
import com.nortenia.android.util.ToastUtil;
import com.nortenia.util.util.DateUtil;
import com.nortenia.util.util.GALogger;
import com.nortenia.util.util.Utils;
import com.nortenia.util.util.bean.MessageEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @description : 个人信息
 */
public class PersonFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = PersonFragment.class.getSimpleName();
    private ImageView headview;
    private LineControllerView llCnName, llFamilyIdentity, llAge, llGender, llLocation, llVideo;
    /**
     * Host activity, cast once in onCreate; it starts activities, builds the pickers and is
     * finished by the save and back flows. A host of any other type makes the cast throw
     * ClassCastException.
     */
    private PersonActivity personActivity;
    /**
     * Working copy that every edit writes into and perfectUserInfo sends; the cached AccountInfo
     * changes only after a successful save.
     */
    private NetPerfectUserInfo userInfo;
    /**
     * Created lazily on the first avatar upload and reused for later ones.
     */
    private UploadOssHelper mUploadOssHelper;
    private TextView cnName;
    /**
     * Index order matters: the picker position and the stored gender int both index this list, so
     * 0 maps to the girl string and 1 to the boy string.
     */
    private List<String> genderList = new ArrayList<>();
    /**
     * Unlike gender, the chosen label itself is stored as the parental ID, so this text is what
     * the server receives.
     */
    private List<String> fiList = new ArrayList<>();
    private VCToolbar toolbar;


    /**
     * The content parameter is never read; the fragment gets an empty arguments bundle.
     */
    public static PersonFragment newInstance(@Nullable String content) {
        Bundle args = new Bundle();
        PersonFragment fragment = new PersonFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a typed field so later code can call PersonActivity methods such as
        // getSupportFragmentManager without casting again.
        personActivity = (PersonActivity) getActivity();
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_person;
    }

    @Override
    protected void initView(View root) {
        // The order of these adds fixes the indexes that the pickers return and that
        // setAccountData and checkInfo use to look up gender labels.
        genderList.add(getResources().getString(R.string.girl));
        genderList.add(getResources().getString(R.string.boy));
        fiList.add(getResources().getString(R.string.teacher));
        fiList.add(getResources().getString(R.string.parent));
        fiList.add(getResources().getString(R.string.student));
        fiList.add(getResources().getString(R.string.other));

        toolbar = (VCToolbar) root.findViewById(R.id.toolbar);
        toolbar.getLine().setVisibility(View.GONE);
        // The more button saves without closing, with isFinish false; the back arrow goes through
        // checkInfo, which may ask before leaving.
        toolbar.getTvMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saving requires the Chinese name (except for country "2", where its row is
                // hidden), family identity, birthday and location to be non-empty. Gender is an
                // int and is not checked.
                if ((!TextUtils.isEmpty(userInfo.getcName()) || "2".equals(AccountManager.getInstance().getAccountInfo().getCountry())) && !TextUtils.isEmpty(userInfo.getParentalID()) && !TextUtils.isEmpty(userInfo.getBirthday())
                        && !TextUtils.isEmpty(userInfo.getLocation()) ) {
                    perfectUserInfo(false);
                } else {
                    ToastUtil.shortShow(getResources().getString(R.string.check_input));
                }
            }
        });
        toolbar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInfo();
            }
        });
        cnName = (TextView) root.findViewById(R.id.cn_name);
        headview = (ImageView) root.findViewById(R.id.headview);
        llCnName = (LineControllerView) root.findViewById(R.id.ll_cn_name);
        llAge = (LineControllerView) root.findViewById(R.id.ll_age);
        llGender = (LineControllerView) root.findViewById(R.id.ll_gender);
        llLocation = (LineControllerView) root.findViewById(R.id.ll_location);
        llFamilyIdentity = (LineControllerView) root.findViewById(R.id.ll_family_identity);
        llVideo = (LineControllerView) root.findViewById(R.id.ll_video);

        // For country "2" both the cName header and its row are hidden, which is why the save
        // check above lets cName be empty there.
        if ("2".equals(AccountManager.getInstance().getAccountInfo().getCountry())){
            cnName.setVisibility(View.GONE);
            llCnName.setVisibility(View.GONE);
        }
        llCnName.setOnClickListener(this);
        llAge.setOnClickListener(this);
        llGender.setOnClickListener(this);
        llLocation.setOnClickListener(this);
        llFamilyIdentity.setOnClickListener(this);
        llVideo.setOnClickListener(this);
        root.findViewById(R.id.btn_buy).setOnClickListener(this);
        root.findViewById(R.id.img_qus).setOnClickListener(this);
        root.findViewById(R.id.ll_privacy1).setOnClickListener(this);
        root.findViewById(R.id.ll_privacy2).setOnClickListener(this);
        root.findViewById(R.id.log_out).setOnClickListener(this);
        // The cached account is rendered first so the screen fills at once; getSelfInfo later
        // overwrites userInfo and the rows when the server answers.
        initCacheUserData();
        getSelfInfo();
    }

    /**
     * Replaces userInfo with a fresh object filled from the cached account, so any edits held in
     * the previous one are dropped before rendering.
     */
    private void initCacheUserData() {
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        userInfo = new NetPerfectUserInfo();
        userInfo.setId(accountInfo.getUserId());
        userInfo.setcName(accountInfo.getcName());
        userInfo.seteName(accountInfo.geteName());
        userInfo.setGender(accountInfo.getGender());
        userInfo.setVcrUrl(accountInfo.getVcrUrl());
        userInfo.setVcrImgUrl(accountInfo.getVcrImgUrl());
        userInfo.setHeadImgUrl(accountInfo.getHeadImgUrl());
        userInfo.setLocation(accountInfo.getLocation());
        userInfo.setBirthday(accountInfo.getBirthday());
        userInfo.setParentalID(accountInfo.getParentalId());
        userInfo.setTelphone(accountInfo.getTelphone());
        setAccountData(accountInfo);
    }


    private void setAccountData(AccountInfo accountInfo) {
        String headUrl = (!TextUtils.isEmpty(accountInfo.getHeadImgUrl())) ? accountInfo.getHeadImgUrl() : accountInfo.getVcrImgUrl();
        // Glide.with throws for a destroyed activity, so the image load is skipped then and the
        // header keeps its current image; the text rows are still filled.
        if (personActivity != null && !personActivity.isDestroyed()) {
            Glide.with(personActivity).load(headUrl).apply(new RequestOptions()
                    .placeholder(R.mipmap.icon_head_loading)
                    .error(R.mipmap.icon_head_default))
                    .into(headview);
        }
        headview.setOnClickListener(this);
        // Header prefers cName and falls back to eName when cName is empty, while the row shows
        // cName as it is.
        cnName.setText(TextUtils.isEmpty(accountInfo.getcName()) ? accountInfo.geteName() : accountInfo.getcName());
        llCnName.setContent(accountInfo.getcName());

        // The birthday is a string of epoch milliseconds; a null or non-numeric value makes
        // Long.valueOf throw, the catch swallows it, and the age row keeps its previous text.
        try {
            int age = Utils.getAge(DateUtil.longToDate(Long.valueOf(accountInfo.getBirthday()), "yyyy-MM-dd"));
            llAge.setContent(age + getResources().getString(R.string.year_old));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Requires getGender to be 0 or 1, because it indexes the two-entry genderList directly
        // and no catch surrounds this call.
        llGender.setContent(genderList.get(accountInfo.getGender()));
        llLocation.setContent(accountInfo.getLocation());
        // The parental ID already holds one of the fiList labels set by the picker, so it is shown
        // without lookup.
        llFamilyIdentity.setContent(accountInfo.getParentalId());

        // Picks the video row text: no URL gives has_not_record, otherwise the check status
        // selects the failed, checking or passed text; a status matching none of the three leaves
        // it empty.
        String videoText = "";
        if(TextUtils.isEmpty(accountInfo.getVcrUrl())){
            videoText = getResources().getString(R.string.has_not_record) ;
        } else {
            if(AccountInfo.VIDEO_CHECK_FAILED.equals(accountInfo.getVideoCheckStatus())){ // 审核不通过
                videoText = getResources().getString(R.string.video_checking_failed) ;
            }else {
                if (AccountInfo.VIDEO_CHECK_CHECKING.equals(accountInfo.getVideoCheckStatus())) {
                    videoText = getResources().getString(R.string.video_checking_tip1) ;
                }
                else if (AccountInfo.VIDEO_CHECK_PASS.equals(accountInfo.getVideoCheckStatus())) {
                    videoText = getResources().getString(R.string.has_record) ;
                }
            }
        }
        llVideo.setContent(videoText);
    }

    /**
     * 修改个人信息
     *
     * @param isFinish
     */
    private void perfectUserInfo(boolean isFinish) {
        // The request runs on the IO scheduler, and observeOn moves the callbacks to the main
        // thread so they can touch views and dialogs.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .perfectUserInfo(userInfo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<BaseBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Copies back only the fields this screen edits; video fields and
                        // telephone in the cached account stay unchanged, and grade is set to the
                        // fixed "30" on each successful save.
                        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
                        accountInfo.setBirthday(userInfo.getBirthday());
                        accountInfo.setcName(userInfo.getcName());
                        accountInfo.seteName(userInfo.geteName());
                        accountInfo.setGender(userInfo.getGender());
                        accountInfo.setHeadImgUrl(userInfo.getHeadImgUrl());
                        accountInfo.setLocation(userInfo.getLocation());
                        accountInfo.setParentalId(userInfo.getParentalID());
                        accountInfo.setGrade("30");
                        // checkInfo compares the rows against this saved account, so after a save
                        // the rows match it.
                        AccountManager.getInstance().saveAccountInfoFormModel(accountInfo);
                        ToastUtil.shortShow(getResources().getString(R.string.modify_success));
                        // isFinish is true only from initDialog's OK button, so that save also
                        // closes the screen; the toolbar save and the avatar upload pass false and
                        // keep it open.
                        if(isFinish){
                            personActivity.finish();
                        }


                        ((BaseActivity) getActivity()).hideLoadingDialog();

                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headview:
                // changeHeadView handles results that carry this dialog's REQUEST_CODE_ALBUM, as
                // well as request 99.
                CommonPhotoSelectorDialog commonPhotoSelectorDialog = new CommonPhotoSelectorDialog(getActivity());
                commonPhotoSelectorDialog.show();
                break;

            case R.id.btn_buy:
                CoursePackageActivity.startThis(personActivity);
                break;

            case R.id.img_qus:
                CourseUseInfoActivity.startThis(personActivity);

                break;

            case R.id.ll_cn_name:

                // Builder(5), also used for location, shows an input prefilled with the current
                // row text. An empty input is accepted; the header then falls back to eName and
                // the toolbar save check rejects it unless the country is "2".
                CommonAffirmDialog.Builder(5)
                        .setEditTextContent(llCnName.getContent())
                        .setIAffirmDialogInput(new CommonAffirmDialog.IAffirmDialogInput() {
                            @Override
                            public void input(String str) {
                                userInfo.setcName(str);
                                llCnName.setContent(str);
                                cnName.setText(TextUtils.isEmpty(userInfo.getcName()) ? userInfo.geteName() : userInfo.getcName());
                            }
                        })
                        .show(PersonFragment.this.getChildFragmentManager(),"");
                break;

            case R.id.ll_gender:

                // The chosen index is stored directly as the gender int, matching how
                // setAccountData reads genderList by gender.
                OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(personActivity, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        llGender.setContent(genderList.get(options1));
                        userInfo.setGender(options1);
                    }
                })
                        .setSubmitText("确定")
                        .setCancelText("取消")
                        .build();
                pvOptions.setPicker(genderList, null, null);
                pvOptions.show();

                break;
            case R.id.ll_age:
                // Each field is formatted with a trailing space, and Double.parseDouble ignores
                // surrounding whitespace, so a month formatted as "03 " parses to 3.
                Date date = new Date(System.currentTimeMillis());
                SimpleDateFormat sdfyear = new SimpleDateFormat("yyyy ");
                int year = (int) Double.parseDouble(sdfyear.format(date));
                SimpleDateFormat sdfyMonth = new SimpleDateFormat("MM ");
                int month = (int) Double.parseDouble(sdfyMonth.format(date));
                SimpleDateFormat sdfyDay = new SimpleDateFormat("dd ");
                int day = (int) Double.parseDouble(sdfyDay.format(date));
                // The picker opens on the current moment, not on the saved birthday.
                final Calendar selectedDate = Calendar.getInstance();
                final Calendar startDate = Calendar.getInstance();
                startDate.set(1900, 0, 1);
                final Calendar endDate = Calendar.getInstance();
                // Calendar months are zero-based, so month 3 from the format becomes 2 here,
                // making the range run from the start of 1900 up to today.
                endDate.set(year, month - 1, day);
                new com.bigkoo.pickerview.builder.TimePickerBuilder(personActivity, new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        try {
                            // Uses the sui suffix, as getStrAge does. The birthday is stored as
                            // epoch milliseconds in string form, the same form that setAccountData
                            // and getStrAge parse back with Long.
                            int age = Utils.getAge(date);
                            llAge.setContent(age + getResources().getString(R.string.sui));
                            userInfo.setBirthday(date.getTime() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                        .setSubmitText("确定")
                        .setCancelText("取消")
                        .setRangDate(startDate, endDate)
                        .setDate(selectedDate)
                        .build()
                        .show();
                break;
            case R.id.ll_family_identity:
                OptionsPickerView pvOptions1 = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(personActivity, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Stores the displayed resource text itself as the parental ID, so the
                        // label in the current language is what gets sent.
                        llFamilyIdentity.setContent(fiList.get(options1));
                        userInfo.setParentalID(fiList.get(options1));
                    }
                })
                        .setSubmitText("确定")
                        .setCancelText("取消")
                        .build();
                pvOptions1.setPicker(fiList, null, null);
                pvOptions1.show();

                break;

            case R.id.ll_location:
                // Same input dialog as the name. An empty location is accepted here, but the
                // toolbar save then refuses with check_input.
                CommonAffirmDialog.Builder(5)
                        .setEditTextContent(llLocation.getContent())
                        .setIAffirmDialogInput(new CommonAffirmDialog.IAffirmDialogInput() {
                            @Override
                            public void input(String str) {
                                userInfo.setLocation(str);
                                llLocation.setContent(str);
                            }
                        })
                        .show(PersonFragment.this.getChildFragmentManager(),"");

                break;

            case R.id.ll_video:
                // Passes the current video cover and URL from userInfo, which getSelfInfo may
                // already have refreshed from the server.
                IntroSelfVideoClickDialog introSelfVideoClickDialog = new IntroSelfVideoClickDialog(personActivity,userInfo.getVcrImgUrl(),userInfo.getVcrUrl());
                introSelfVideoClickDialog.show();
                break;

            case R.id.ll_privacy1:

                // Both agreement pages are built by appending a fixed page name to
                // Constants.baseHttp and opened in WebviewActivity.
                WebviewActivity.startThis(Constants.baseHttp + "/privacyPolicy_zh.html",personActivity);

                break;

            case R.id.ll_privacy2:

                WebviewActivity.startThis(Constants.baseHttp + "/userAgreement_zh.html",personActivity);

                break;


            case R.id.log_out:

                // Builder(2), as in initDialog, shows the logout question with OK and cancel
                // callbacks; only OK acts, and cancel does nothing here.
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
                        })
                        .show(PersonFragment.this.getChildFragmentManager(),"");
                break;
            default:
                break;
        }

    }


    /**
     * 获取用户信息
     */
    private void getSelfInfo() {

        // Refreshes userInfo from the server's user record, overwriting any unsaved edits. Unlike
        // initCacheUserData it also copies course info and leaves the telephone as it was, and it
        // does not write the result into AccountManager.
        BaseRetrofitClient.getInstance().
                create(ApiServices.class).
                getUser().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<LoginBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        AccountInfo data = loginBean.data;
                        userInfo.setId(data.getId());
                        userInfo.setVcrImgUrl(data.getVcrImgUrl());
                        userInfo.setVcrUrl(data.getVcrUrl());
                        userInfo.setHeadImgUrl(data.getHeadImgUrl());
                        userInfo.setBirthday(data.getBirthday());
                        userInfo.setcName(data.getcName());
                        userInfo.seteName(data.geteName());
                        userInfo.setGender(data.getGender());
                        userInfo.setLocation(data.getLocation());
                        userInfo.setParentalID(data.getParentalId());
                        userInfo.setCourseInfo(data.getCourseInfo());
                        // Renders the server data rather than the cached account, so if they
                        // differ, checkInfo finds a mismatch and shows the save dialog even
                        // without user edits.
                        setAccountData(data);
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });
    }



    /**
     * The server's answer does not decide the outcome: success and failure both run log_out, so
     * the local session is cleared even when the request fails.
     */
    private void logout() {
        BaseRetrofitClient.getInstance().create(ApiServices.class).logout()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<BaseBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        log_out();
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        log_out();
                    }
                });
    }

    private void log_out() {
        // Order: show the toast through the activity's resources, clear the stored account, run
        // kefuLoginOut, call finishAllActivity with LoginMainActivity, then open LoginMainActivity
        // and finish this activity.
        ToastUtil.shortShow(personActivity.getResources().getString(R.string.logout_success));
        AccountManager.getInstance().logout();
        // The getInstance result is discarded; kefuLoginOut is called statically on the next line.
        MyApplication.getInstance();
        MyApplication.kefuLoginOut(true);
        AppManager.getInstance().finishAllActivity(LoginMainActivity.class);
        Intent intent = new Intent(personActivity, LoginMainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing LoginMainActivity at the top of
        // the task and delivers the intent to it instead of creating a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        personActivity.startActivity(intent);
        personActivity.finish();
    }


    /**
     * Every result goes to changeHeadView whatever resultCode is, and that method filters on
     * non-null data and the request code; its boolean return is ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        changeHeadView(requestCode, data);

    }


    @SuppressLint("NewApi")
    private boolean changeHeadView(int requestCode, Intent data) {
        boolean success = false;
        if (data != null) {
            // The host's result is set to OK as soon as any result carries data, before the
            // request code is checked.
            personActivity.setResult(Activity.RESULT_OK);
            // Request 99 delivers a file path in the image_path extra rather than a content URI.
            if (requestCode == 99) {
                String headUrl = data.getStringExtra("image_path");
                // From API 24 the extra is relative: with a root such as "/storage/emulated/0" and
                // an extra "/external_storage_root/DCIM/a.jpg", prefixing gives
                // "/storage/emulated/0/external_storage_root/DCIM/a.jpg", and removing the marker
                // yields "/storage/emulated/0/DCIM/a.jpg".
                if (Build.VERSION.SDK_INT >= 24) {
                    String externalStorageDirectory = Environment.getExternalStorageDirectory().toString();
                    headUrl = externalStorageDirectory + headUrl;
                    headUrl = headUrl.replace("/external_storage_root", "");
                }
                Glide.with(this).load(headUrl).apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_head_loading)
                        .error(R.mipmap.icon_head_default))
                        .into(headview);
                // The header shows the local file immediately; the server copy changes only after
                // the upload and the following save both succeed.
                getOSSToken(headUrl);
                success = true;

            } else {
                if (requestCode == CommonPhotoSelectorDialog.REQUEST_CODE_ALBUM) {
                    try {
                        Uri uri = data.getData();
                        String headUrl = null;
                        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
                        // Document URIs carry an id such as "image:42"; the part after the colon
                        // is the MediaStore row id used in the selection. An id without a colon
                        // makes the split index throw, which the catch turns into a toast.
                        if (isKitKat && DocumentsContract.isDocumentUri(getActivity(), uri)) {
                            String documentId = DocumentsContract.getDocumentId(uri);
                            documentId = documentId.split(":")[1];    // 解析出数字格式的id
                            String selection = MediaStore.Images.Media._ID + "=?";
                            String[] selectionArgs = new String[]{documentId};
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            // The query result is used without a null check. A null cursor throws,
                            // and the catch shows the error and returns false.
                            Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, selection, selectionArgs, null);
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (cursor.moveToFirst()) {
                                headUrl = cursor.getString(columnIndex);
                            }
                            cursor.close();
                        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                            headUrl = getDataColumn(getActivity(), uri, null, null);
                        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                            headUrl = uri.getPath();
                        }
                        Glide.with(this).load(headUrl).apply(new RequestOptions()
                                .placeholder(R.mipmap.icon_head_loading)
                                .error(R.mipmap.icon_head_default))
                                .into(headview);
                        getOSSToken(headUrl);
                    } catch (Exception e) {
                        // Any failure while resolving the path, such as a missing cursor or a
                        // malformed document id, ends here; the raw exception text is shown to the
                        // user and no upload starts.
                        Log.e("EditAccountInfoActivity", e.toString());
                        ToastUtil.shortShow(e.toString());
                        return false;
                    }
                    // success is true for request 19 once the image is resolved; the upload
                    // itself runs asynchronously.
                    success = true;
                }
            }

        }

        return success;
    }


    /**
     * Fetches temporary OSS credentials, then passes them with the local path to newUploadImage.
     * On failure nothing uploads, and because no loading dialog has been shown yet, none is left
     * open.
     */
    private void getOSSToken(String path) {
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getOSSToken(null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<OSSTokenModel>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<OSSTokenModel>() {
                    @Override
                    public void onSuccess(OSSTokenModel ossTokenModel) {

                        OSSTokenModel.Result ossToken = ossTokenModel.data;
                        newUploadImage(ossToken.getAccessKeyId(), ossToken.getAccessKeySecret(), ossToken.getSecurityToken(), path);
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * The loading dialog covers the whole upload-and-save chain; perfectUserInfo's success hides
     * it, and so does the upload failure callback below.
     */
    private void newUploadImage(String keyId, String keySecret, String token, String path) {
        ((BaseActivity) getActivity()).showLoadingDialog();
        UploadModel chooseImg = new UploadModel();
        chooseImg.setLocalFilePath(path);

        if (mUploadOssHelper == null) {
            mUploadOssHelper = new UploadOssHelper();
        }

        // Only the success and failure callbacks act; start, progress and stop-all are left empty,
        // so no progress is displayed.
        mUploadOssHelper.uploadObject("photo_image",keyId, keySecret, token, chooseImg, new IUploadCallBack() {
            @Override
            public void onStart(UploadModel model) {

            }

            @Override
            public void onProgress(UploadModel model, long currentSize, long totalSize) {

            }

            @Override
            public void onSuccess(UploadModel model) {
                GALogger.d(TAG, "file path :" + model.getOssFilePath());
                // The OSS path replaces the head image URL, and perfectUserInfo sends it together
                // with every other pending edit in userInfo, so unsaved row changes are saved at
                // the same time.
                userInfo.setHeadImgUrl(model.getOssFilePath());
                perfectUserInfo(false);
            }

            @Override
            public void onFailure(UploadModel model, Exception exception) {
                ToastUtil.shortShow(exception.getMessage());
                ((BaseActivity) getActivity()).hideLoadingDialog();
            }

            @Override
            public void onStopAllUpload(List<UploadModel> unUploadTasks) {

            }
        });
    }

    /**
     * Returns the DATA column of the first row, or null when the query yields no cursor or no
     * rows. getColumnIndexOrThrow throws if the provider lacks that column, and the finally closes
     * the cursor on every path.
     */
    public String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(
                    uri, projection, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            if (!cursor.moveToFirst()) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(column);
            return cursor.getString(column_index);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }


    /**
     * Runs on the toolbar back arrow. The compare-then-finish or compare-then-ask step happens
     * only when the country is "1"; for other countries the screen is not finished here.
     */
    public void checkInfo(){
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        if ("1".equals(AccountManager.getInstance().getAccountInfo().getCountry())){
            // Compares each row's text with the cached account. Age goes through getStrAge so both
            // sides use the sui form, and gender is compared by its genderList label. Any mismatch
            // shows the save dialog instead of finishing.
            if(llCnName.getContent().equals(accountInfo.getcName()) && llAge.getContent().equals(getStrAge(accountInfo.getBirthday())) && llLocation.getContent().equals(accountInfo.getLocation()) && llFamilyIdentity.getContent().equals(accountInfo.getParentalId()) && llGender.getContent().equals(genderList.get(accountInfo.getGender()))){
                personActivity.finish();
            }else {
                initDialog();
            }
        }
        // This event, with code 8, is posted on every back press for any country, after the branch
        // above has run.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(8));
    }

    /**
     * OK saves with isFinish true, so the screen closes only after the save succeeds; cancel
     * discards the edits by finishing directly. The dialog is shown on the activity's fragment
     * manager.
     */
    private void initDialog(){
        CommonAffirmDialog.Builder(2)
                .setContent(getResources().getString(R.string.userinfo_change))
                .setIAffirmDialogClick(new CommonAffirmDialog.IAffirmDialogClick() {
                    @Override
                    public void onOkClick() {
                        perfectUserInfo(true);
                    }
                    @Override
                    public void onCancelClick() {
                        personActivity.finish();
                    }
                })
                .show(personActivity.getSupportFragmentManager(),"");

    }

    /**
     * Returns an empty string when the birthday is null or not a number, because parseLong throws
     * and the catch keeps the initial value; otherwise it returns the age followed by the sui
     * text.
     */
    public String getStrAge(String strBirthday){
        String strAge = "";
        try {
            long birthday = Long.parseLong(strBirthday);
            int age = Utils.getAge(new Date(birthday));
            strAge = age + getResources().getString(R.string.sui);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAge;
    }

}
