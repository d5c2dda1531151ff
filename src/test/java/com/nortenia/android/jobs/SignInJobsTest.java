/*
 * Walks the sign-in, registration, onboarding and logout screens the way a user would: typing into
 * fields, clicking buttons and following each started Intent into the next screen. Results are
 * checked on several sides: the next Intent's extras, the account saved by AccountManager, the
 * calls or records the server kept, and, for sign-in and logout, the Hyphenate chat login state.
 * SMS codes are read back from the server once the get-code button turns unclickable, so the code
 * typed is the one issued for that number. Each test starts from the screen a user would reach the
 * flow by, not from the screen under test.
 */
package com.nortenia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.nortenia.android.AppTest;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountInfo;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.presenter.modle.RegisterBaseModle;
import com.nortenia.android.ui.activity.LoginMainActivity;
import com.nortenia.android.ui.activity.LoginPasswordActivity;
import com.nortenia.android.ui.activity.LoginYZActivity;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.MatchingBeforeActivity;
import com.nortenia.android.ui.activity.MatchingVideoPlayActivity;
import com.nortenia.android.ui.activity.MatchingVideoRecordActivity;
import com.nortenia.android.ui.activity.PerfectUserInforActivity;
import com.nortenia.android.ui.activity.RegisterByEmailActivity;
import com.nortenia.android.ui.activity.RegisterByPhoneActivity;
import com.nortenia.android.ui.activity.SettingActivity;
import com.nortenia.android.ui.activity.VideoPlayLocalActivity;
import com.nortenia.android.ui.fragment.SettingFragment;
import com.nortenia.android.util.VCUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * J3 (guest teaser), J4 (login hub), J5 (password sign-in), J6 (SMS sign-in that registers),
 * J7 (register by phone), J8 (register by e-mail), J11 (complete the profile) and J46 (logout),
 * each from the screen a user reaches it by, against the stand-in backend.
 */
public class SignInJobsTest extends AppTest {

    /**
     * Not private, so other tests in the package can reuse it; the cast fails if the id is not an
     * EditText.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Resolves through the application, so expected toast text comes from resources rather than
     * literals.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * setup runs create, start and resume, so views and click listeners are ready when this
     * returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** An e-mail sign-up, signed in, as a new user starts. */
    private static void signUp(String email) {
        // blockingFirst waits for the register-and-login reply, so the account is saved before the
        // caller opens any screen.
        new RegisterBaseModle().registerAndLogin(email, "secret1", "email", "1", "1", "china").blockingFirst();
    }

    @Test
    public void j3_theGuestTeaserPlaysAFriendsVideoThenOffersTheLogin() throws Exception {
        Robolectric.buildActivity(MatchingBeforeActivity.class).setup();
        // The teaser moves on after a timed delay, so the main looper is run three seconds ahead
        // before taking the started player intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MatchingVideoPlayActivity play = open(MatchingVideoPlayActivity.class, next(MatchingVideoPlayActivity.class));
        TextView name = play.findViewById(R.id.tv_play_name);
        // The friend's name is filled from a server reply, so the test waits for non-empty text.
        awaitMainLooper(() -> name.getText().length() > 0);
        assertEquals("你的好友：艾米", name.getText().toString());

        play.findViewById(R.id.tv_matching_before_login).performClick();
        // Defaulting to true makes a missing extra fail, so the login must be opened with
        // isNeedLogin explicitly false.
        assertFalse(next(LoginPasswordActivity.class).getBooleanExtra("isNeedLogin", true));
    }

    @Test
    public void j4_theHubOpensRegistrationAndSignIn() {
        LoginMainActivity hub = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        hub.findViewById(R.id.registerBtn).performClick();
        assertFalse(next(RegisterByPhoneActivity.class).getBooleanExtra("isNeedLogin", true));
        hub.findViewById(R.id.loginBtn).performClick();
        assertFalse(next(LoginPasswordActivity.class).getBooleanExtra("isNeedLogin", true));
    }

    @Test
    public void j5_signingInFromTheHubSavesTheAccountAndOpensHome() throws Exception {
        MyApplication.kefuLoginOut(true); // no helpdesk session left from another test
        Robolectric.buildActivity(LoginMainActivity.class).setup().get().findViewById(R.id.loginBtn).performClick();
        LoginPasswordActivity login = open(LoginPasswordActivity.class, next(LoginPasswordActivity.class));
        type(login, R.id.et_phone_number, "13800000002");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // Finishing is the signal that sign-in completed; only then are the home intent and the
        // saved account checked.
        awaitMainLooper(login::isFinishing);

        assertEquals(0, next(MainActivity.class).getIntExtra("index", -1));
        assertEquals("" + server.userId("13800000002"), AccountManager.getUserId(login));
        // Shows sign-in also logged into the chat SDK; the helpdesk logout at the start keeps an
        // earlier test's session from satisfying this.
        assertTrue(ChatClient.getInstance().isLoggedInBefore());
    }

    @Test
    public void j6_anSmsCodeForANewNumberRegistersItAndStartsTheOnboarding() throws Exception {
        Robolectric.buildActivity(LoginPasswordActivity.class).setup().get().findViewById(R.id.tv_login_yz).performClick();
        LoginYZActivity yz = open(LoginYZActivity.class, next(LoginYZActivity.class));
        type(yz, R.id.et_yzm_phone_number, "13900000006");
        TextView getCode = yz.findViewById(R.id.tv_yzm);
        getCode.performClick();
        // Waits until the button turns unclickable, which the test takes as the code having been
        // issued, before reading it from the server.
        awaitMainLooper(() -> !getCode.isClickable());
        type(yz, R.id.et_yzm, server.smsCode("13900000006"));
        yz.findViewById(R.id.btn_login).performClick();
        awaitMainLooper(yz::isFinishing);

        // A new number is sent to the intro video recording rather than home; next is called only
        // to assert that screen was started.
        next(MatchingVideoRecordActivity.class);
        assertEquals("" + server.userId("13900000006"), AccountManager.getUserId(yz));
        // The easemob send call can land after the screen finishes, so it is awaited separately.
        awaitMainLooper(() -> server.calls().contains("/growAlong/v1/api/common/easemob/send"));
        assertTrue(server.calls().contains("/growAlong/v1/api/common/easemob/send"));
    }

    @Test
    public void j7_registeringByPhoneSignsInAndOpensHomeWithTheProfileForm() throws Exception {
        Robolectric.buildActivity(LoginMainActivity.class).setup().get().findViewById(R.id.registerBtn).performClick();
        RegisterByPhoneActivity reg = open(RegisterByPhoneActivity.class, next(RegisterByPhoneActivity.class));
        type(reg, R.id.et_phone_number, "13900000007");
        type(reg, R.id.et_password, "secret7");
        TextView getCode = reg.findViewById(R.id.getCode);
        getCode.performClick();
        awaitMainLooper(() -> !getCode.isClickable());
        type(reg, R.id.et_very_code, server.smsCode("13900000007"));
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        reg.findViewById(R.id.btn_login).performClick();
        awaitMainLooper(reg::isFinishing);

        // Both the profile form and home are started and checked in that order; index 0 is the
        // home tab.
        assertEquals(text(R.string.register_success), ShadowToast.getTextOfLatestToast());
        next(PerfectUserInforActivity.class);
        assertEquals(0, next(MainActivity.class).getIntExtra("index", -1));
        assertEquals("" + server.userId("13900000007"), AccountManager.getUserId(reg));
        // Signing in again with the new password and getting state code 0 shows the account exists
        // on the server, not only on the device.
        assertEquals(0, signIn("13900000007", "secret7").state.code);
    }

    @Test
    public void j8_registeringByEmailFromTheLoginSignsInAndOpensTheIntroHelp() throws Exception {
        LoginPasswordActivity login = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        // The e-mail sign-up link is the txt_more view inside the toolbar, so it is looked up
        // within toolbar_psdlogin.
        login.findViewById(R.id.toolbar_psdlogin).findViewById(R.id.txt_more).performClick();
        RegisterByEmailActivity reg = open(RegisterByEmailActivity.class, next(RegisterByEmailActivity.class));
        type(reg, R.id.et_phone_number, "dora@example.com");
        type(reg, R.id.et_password, "secret8");
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        reg.findViewById(R.id.btn_login).performClick();
        awaitMainLooper(reg::isFinishing);

        // E-mail registration starts the local intro video and then home, with the same success
        // toast as phone registration.
        next(VideoPlayLocalActivity.class);
        assertEquals(0, next(MainActivity.class).getIntExtra("index", -1));
        assertEquals(text(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertEquals("" + server.userId("dora@example.com"), AccountManager.getUserId(reg));
    }

    /** Opens the picker the row shows and submits its first choice. */
    private static void pick(View row) {
        // The dialog's views are reached by position: content root, its first child, then child 1
        // of that, which is clicked; a change to the picker's layout breaks this path.
        row.performClick();
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
    }

    @Test
    public void j11_theProfileFormSavesTheProfileOnTheServerAndTheAccount() throws Exception {
        // signUp leaves a new e-mail account signed in, so the form edits that account.
        signUp("ann@example.com");
        PerfectUserInforActivity form = Robolectric.buildActivity(PerfectUserInforActivity.class).setup().get();
        type(form, R.id.cn_name, "安");
        type(form, R.id.en_name, "Ann");
        type(form, R.id.location, "Shanghai");
        pick(form.findViewById(R.id.age));
        pick(form.findViewById(R.id.family_identity));
        form.findViewById(R.id.next_step).performClick();
        // The saved account changes only after the server accepts the form, so the wait is on the
        // stored English name.
        awaitMainLooper(() -> "Ann".equals(AccountManager.getInstance().getAccountInfo().geteName()));

        assertEquals("Ann", AccountManager.getInstance().getAccountInfo().geteName());
        // The server keeps the profile as one comma-joined string, compared whole.
        assertEquals("Ann,Shanghai,30", server.profile("ann@example.com"));
    }

    @Test
    public void j11_theNamePromptOfAVideoUnderReviewSavesTheNames() throws Exception {
        signUp("ann@example.com");
        AccountInfo info = AccountManager.getInstance().getAccountInfo();
        info.setVideoCheckStatus("10"); // the intro video was sent (J10) and is being checked
        // Saving the changed info is what makes the main screen see a video under review.
        AccountManager.getInstance().saveAccountInfoFormModel(info);
        MainActivity main = open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 0));
        // Confirms the precondition that the profile is incomplete, which is what makes the main
        // screen raise the prompt.
        assertFalse(VCUtil.isSelfInfoComp(main));
        // Idling lets the first dialog attach; its ok button opens the name prompt, found by its
        // own tag after another idle.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PerfectUserInfoDialogFragment");
        ((EditText) prompt.getDialog().findViewById(R.id.et_dialog_cname)).setText("安");
        ((EditText) prompt.getDialog().findViewById(R.id.et_dialog_ename)).setText("Ann");
        ((EditText) prompt.getDialog().findViewById(R.id.et_dialog_address)).setText("Shanghai");
        prompt.getDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // The prompt is removed only after the save reply, so the wait is on it leaving.
        awaitMainLooper(() -> !prompt.isAdded());

        assertEquals(text(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        // With only the names given, the account's grade is 20 and the server record ends with the
        // same value.
        assertEquals("20", AccountManager.getInstance().getAccountInfo().getGrade());
        assertEquals("Ann,Shanghai,20", server.profile("ann@example.com"));
    }

    @Test
    public void j46_confirmedLogoutSignsOutAndReturnsToTheHub() throws Exception {
        signIn("13800000001", "123456");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logout asks for confirmation first; idling attaches the dialog as the fragment's first
        // child fragment, whose ok is clicked.
        settings.findViewById(R.id.log_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingFragment fragment = (SettingFragment) settings.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        ((DialogFragment) fragment.getChildFragmentManager().getFragments().get(0)).getView().findViewById(R.id.ok).performClick();
        awaitMainLooper(settings::isFinishing);

        assertTrue(server.calls().contains("/growAlong/v1/api/user/logout"));
        assertEquals(text(R.string.logout_success), ShadowToast.getTextOfLatestToast());
        // CLEAR_TOP on the hub intent drops the screens above it, so back cannot return to the
        // signed-in screens.
        assertTrue((next(LoginMainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(AccountManager.getInstance().isLogin());
        // Logout must also end the chat SDK session, not only the saved account.
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
    }
}
