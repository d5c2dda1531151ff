/*
 * Hosts the app's four main tabs as fragments in one container and switches between them from the
 * bottom bar, launch extras, new intents and EventBus messages. Every switch goes through
 * setFragment, which hides all existing tab fragments, records the index in fragmentId, repaints
 * the bar icons, then adds the chosen fragment on first use or shows it again. fragmentId is saved
 * with the instance state; on recreation the fragments are found again by tag before the saved tab
 * is re-shown.
 */
package com.nortenia.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.AppManager;
import com.nortenia.android.app.Constants;
import com.nortenia.android.listener.OnFragmentSwitchListener;
import com.nortenia.android.presenter.MainPresenter;
import com.nortenia.android.presenter.contract.MainContract;
import com.nortenia.android.presenter.modle.MainModle;
import com.nortenia.android.ui.fragment.HomeFragment;
import com.nortenia.android.ui.fragment.PersonalCenterFragment;
import com.nortenia.android.ui.fragment.PondFragment;
import com.nortenia.android.ui.fragment.RecordVideoFragment;
import com.nortenia.android.util.SharedPreferencesUtils;
import com.nortenia.android.util.ToastUtil;
import com.nortenia.util.util.GALogger;
import com.nortenia.util.util.bean.MessageEvent;
import com.nortenia.util.util.bean.RefreshPositonStatusModel;
import com.nortenia.util.util.bean.SysMsgModleResule;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        OnFragmentSwitchListener, MainContract.View {

    /**
     * Window in milliseconds for a second back press: back at 0 ms shows the toast and back at
     * 1500 ms exits. A press at 2500 ms finds the flag already cleared by the timer and only shows
     * the toast again.
     */
    public static final int KEY_DOWN_INTERVAL = 2000;
    private static final String TAG = MainActivity.class.getSimpleName();
    private static final String MAIN_SHOW_TIP = "main_show_tip";

    private HomeFragment homeFragment;
    private RecordVideoFragment recordFragment;
    private PondFragment foundFragment;
    private PersonalCenterFragment personalFragment;

    RelativeLayout rlContent;
    private View imgBarHome, imgBarRecord, imgBarFound, imgBarPersonal;

    private static volatile Boolean mIsExit = false;
    private boolean isHasNewMessage = false;
    private boolean isRecordSelf = false;
    private MainPresenter mainPresenter;
    /**
     * Index of the tab last passed to setFragment: 0 home, 1 record, 2 found, 3 personal. It is
     * saved under "fragment_id" so the same tab is shown after recreation.
     */
    private int fragmentId = 0;


    /**
     * Launch extras read in initData; each non-null one opens its own screen on top of this one.
     */
    SysMsgModleResule busData;
    String clickUrl;
    String videoImg;
    String videoUrl;

    /**
     * Opens the main screen on the given tab, then closes any open LoginMainActivity through
     * AppManager.
     */
    public static void startThis(BaseActivity context, int fragmentId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", fragmentId);
        context.startActivity(intent);
        AppManager.getInstance().finishActivity(LoginMainActivity.class);
    }

    public static void startThis(Context context, int fragmentId, SysMsgModleResule data) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", fragmentId);
        intent.putExtra("busData", data);
        context.startActivity(intent);
    }

    public static void startThis(Context context, int fragmentId, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", fragmentId);
        intent.putExtra("clickUrl", url);
        context.startActivity(intent);
    }

    public static void startThis(Context context, int fragmentId, String videoImg, String videoUrl) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", fragmentId);
        intent.putExtra("videoImg", videoImg);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP removes activities above an existing MainActivity and delivers the
     * intent to its onNewIntent instead of creating a new instance. The caller is finished
     * afterwards.
     */
    public static void startThisFinishOther(BaseActivity context, int fragmentId,
                                            boolean isRefresh, boolean isRecordSelf) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("index", fragmentId);
        intent.putExtra("isRefresh", isRefresh);
        intent.putExtra("isRecordSelf", isRecordSelf);
        context.startActivity(intent);
        context.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press arms mIsExit and shows a hint, and a second press while it is still
        // armed exits the whole app through AppManager. Both branches return false without calling
        // super, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mIsExit) {
                mIsExit = true;
                ToastUtil.shortShow(getResources().getString(R.string.retry_to_exist));
                final Timer tExit;
                tExit = new Timer();
                tExit.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mIsExit = false;
                        tExit.cancel();
                    }
                }, KEY_DOWN_INTERVAL);
                return false;
            } else {
                AppManager.getInstance().appExit();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for MyGiftActivity's request code go to homeFragment, which must already exist
        // here. For request code 99, an OK result clears the "VIDEO_CHECK_PASS_FIRST_LOOK"
        // preference if it was set, so the flag is consumed once.
        if (requestCode == MyGiftActivity.SETTING_REQUEST_CODE) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 99) {
            if (resultCode == Activity.RESULT_OK) {
                if (SharedPreferencesUtils.getBoolean("VIDEO_CHECK_PASS_FIRST_LOOK")) {
                    SharedPreferencesUtils.putBoolean("VIDEO_CHECK_PASS_FIRST_LOOK", false);
                }
            }
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("fragment_id", fragmentId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The fragment manager restores the tab fragments itself, but these fields are empty after
        // recreation. Looking the fragments up by the tags used in setFragment rebinds them, so
        // they are reused instead of added again; a tab never opened stays null and is created on
        // demand.
        FragmentManager fm = getSupportFragmentManager();
        homeFragment = (HomeFragment) fm.findFragmentByTag("home_fragment");
        recordFragment = (RecordVideoFragment) fm.findFragmentByTag("record_fragment");
        foundFragment = (PondFragment) fm.findFragmentByTag("found_fragment");
        personalFragment = (PersonalCenterFragment) fm.findFragmentByTag("personal_fragment");
        setFragment(savedInstanceState.getInt("fragment_id"));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a fresh start, since after recreation onRestoreInstanceState picks the
        // tab. Without an "index" extra the record tab (1) is shown. setFragment repaints the bar
        // views bound in initView, so those must already be bound.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            setFragment(intent.getIntExtra("index", 1));
        }
    }

    @Override
    protected void initView(View v) {
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        imgBarHome = findViewById(R.id.img_bar_home);
        imgBarRecord = findViewById(R.id.img_bar_record);
        imgBarFound = findViewById(R.id.img_bar_found);
        imgBarPersonal = findViewById(R.id.img_bar_personal);

        imgBarHome.setOnClickListener(this);
        imgBarRecord.setOnClickListener(this);
        imgBarFound.setOnClickListener(this);
        imgBarPersonal.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Each extra that is present starts a screen at once; if several are set, they start in
        // order: system message, web page, then video. Only videoUrl decides the video launch, and
        // videoImg may be null.
        busData = intent.getParcelableExtra("busData");
        if (busData != null) {
            SysMsgActivity.startThis(this, busData);
        }
        clickUrl = intent.getStringExtra("clickUrl");
        if (clickUrl != null) {
            WebviewActivity.startThis(clickUrl, mContext);
        }

        videoImg = intent.getStringExtra("videoImg");
        videoUrl = intent.getStringExtra("videoUrl");
        if (videoUrl != null) {
            VideoPlayIntroduceActivity.startThis(mContext, videoImg, videoUrl);
        }

        // mainPresenter is assigned only in setPresenter. The two calls below therefore need the
        // presenter's constructor to have passed itself back through that callback; the instance
        // built here is not kept otherwise.
        new MainPresenter(this, new MainModle());
        mainPresenter.starLoadData();
        mainPresenter.checkVersional(this);
    }

    /**
     * Shows exactly one tab in a single transaction, and switching to an existing record tab calls
     * resetTag first. An index outside 0 to 3 leaves every tab hidden and every bar icon
     * unselected, while fragmentId still takes that value.
     */
    private void setFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        fragmentId = index;
        setBarImg(fragmentId);
        if (index == 1 && recordFragment != null) {
            recordFragment.resetTag();
        }
        switch (index) {
            case 0:
                // Tags given to ft.add must match the ones onRestoreInstanceState searches for, or
                // a restored fragment would be missed and a second copy added.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.rl_content, homeFragment, "home_fragment");
                } else ft.show(homeFragment);
                break;
            case 1:
                if (recordFragment == null) {
                    recordFragment = new RecordVideoFragment();
                    ft.add(R.id.rl_content, recordFragment, "record_fragment");
                } else ft.show(recordFragment);
                break;
            case 2:
                if (foundFragment == null) {
                    foundFragment = new PondFragment();
                    ft.add(R.id.rl_content, foundFragment, "found_fragment");
                } else ft.show(foundFragment);
                break;
            case 3:
                if (personalFragment == null) {
                    personalFragment = new PersonalCenterFragment();
                    ft.add(R.id.rl_content, personalFragment, "personal_fragment");
                } else ft.show(personalFragment);
                break;
        }
        ft.commitAllowingStateLoss();
    }

    private void setBarImg(int index) {
        imgBarHome.setBackgroundResource(index == 0 ? R.mipmap.icon_bar_homepage_sel : R.mipmap.icon_bar_homepage);
        imgBarRecord.setBackgroundResource(index == 1 ? R.mipmap.icon_bar_record_sel : R.mipmap.icon_bar_record);
        imgBarFound.setBackgroundResource(index == 2 ? R.mipmap.icon_bar_found_sel : R.mipmap.icon_bar_found);
        imgBarPersonal.setBackgroundResource(index == 3 ? R.mipmap.icon_bar_personal_sel : R.mipmap.icon_bar_personal);
    }

    private void hideFragments(FragmentTransaction ft) {
        if (homeFragment != null)
            ft.hide(homeFragment);
        if (recordFragment != null)
            ft.hide(recordFragment);
        if (foundFragment != null)
            ft.hide(foundFragment);
        if (personalFragment != null)
            ft.hide(personalFragment);
    }

    @Override
    public void onClick(final View v) {
        // The home, record and personal tabs need a non-empty user id from AccountManager; without
        // one, the password login screen opens and the tab stays as it was. The found tab opens
        // for everyone.
        switch (v.getId()) {
            case R.id.img_bar_home:
                if (!TextUtils.isEmpty(AccountManager.getUserId(mContext))) {
                    setFragment(0);
                } else {
                    LoginPasswordActivity.startThis(mContext, true);
                }
                break;
            case R.id.img_bar_record:
                if (!TextUtils.isEmpty(AccountManager.getUserId(mContext))) {
                    setFragment(1);
                } else {
                    LoginPasswordActivity.startThis(mContext, true);
                }
                break;
            case R.id.img_bar_found:
                setFragment(2);
                break;
            case R.id.img_bar_personal:
                if (!TextUtils.isEmpty(AccountManager.getUserId(mContext))) {
                    setFragment(3);
                } else {
                    LoginPasswordActivity.startThis(mContext, true);
                }
                break;
        }
    }


    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        mainPresenter = (MainPresenter) presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void switchFragmentType(final int fragmentType, boolean isRefresh) {
        setFragment(fragmentType);
        if (isRefresh && homeFragment != null) {
            homeFragment.refreshData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached through startThisFinishOther's flags; missing extras default to the record tab
        // and no refresh. isRecordSelf is only stored here.
        int index = intent.getIntExtra("index", 1);
        boolean isRefresh = intent.getBooleanExtra("isRefresh", false);
        isRecordSelf = intent.getBooleanExtra("isRecordSelf", false);
        switchFragmentType(index, isRefresh);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, and EventBus throws if the same
        // subscriber registers twice, hence the check. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 与主线程同一线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Event types map to actions: 2 plays the event's video, and 4 and 10 switch to the record
        // and found tabs without onClick's login check. 6 and 8 refresh the home or personal
        // fragment if created, and 9 updates one friend status row; any other type is only logged.
        int type = event.getType();
        GALogger.d(TAG, "type    " + type);
        switch (type) {
            case 2:  //调转到播放视频页
                VideoPlayActivity.startThis(this, event.getVideoModel());
                break;
            case 4:
                setFragment(1);
                break;
            case 6:
                if (homeFragment != null) homeFragment.refreshData();
                break;
            case 8:
                if (personalFragment != null) {
                    personalFragment.refreshData();
                }
                break;
            case 9:
                if (homeFragment != null) {
                    RefreshPositonStatusModel refreshModel = event.getRefreshPositonStatusModel();
                    homeFragment.refreshPositionFriendStatus(refreshModel.getPosition(),
                            refreshModel.getAddFriendStatus());
                    Constants.SHOULD_REFRESH_HOME_POSITION_FRIEND_STATUS = -2;
                }
                break;
            case 10:
                setFragment(2);
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
