/*
 * Drives the app's launch screens and MainActivity's bottom tabs as Robolectric activities.
 * launchToFirstScreen runs the launcher and then the splash, and returns the intent the splash
 * starts. signUp creates and signs in an account, blocking until done, for tests that need a saved
 * account. Tests read started intents through app.getNextStartedActivity and AppTest's next(), and
 * check fragments through the support FragmentManager tags "home_fragment" and "found_fragment".
 * Whether an account exists and whether the "is_no_show_guide" flag is set decide which screen
 * opens.
 */
package com.nortenia.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.nortenia.android.AppTest;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.presenter.modle.RegisterBaseModle;
import com.nortenia.android.ui.activity.BlackActivity;
import com.nortenia.android.ui.activity.GuideActivity;
import com.nortenia.android.ui.activity.LoginPasswordActivity;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.MatchingBeforeActivity;
import com.nortenia.android.ui.activity.SplashActivity;
import com.nortenia.android.ui.fragment.HomeFragment;
import com.nortenia.android.ui.fragment.PondFragment;
import com.nortenia.android.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/**
 * J1 (launcher, splash, first screen), J2 (the guide) and J13 (MainActivity's tabs, with the
 * password sign-in a signed-out home tap opens), each from the screen the app opens, against the
 * stand-in backend.
 */
public class StartAndMainTabsTest extends AppTest {

    /** Launcher, then splash; 500 ms after the permissions the splash opens the first screen. */
    private Intent launchToFirstScreen() {
        // The launcher activity must finish itself during setup; the intent it started is then
        // taken by next() on the following line.
        assertTrue(Robolectric.buildActivity(BlackActivity.class).setup().get().isFinishing());
        // The splash is built from the intent the launcher started, so it gets the same extras a
        // real launch would hand it.
        Robolectric.buildActivity(SplashActivity.class, next(SplashActivity.class)).setup();
        // Advancing the main looper's clock by 500 ms runs the splash's delayed start; without it
        // the task stays queued and getNextStartedActivity returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return app.getNextStartedActivity();
    }

    private static void signUp() {
        // blockingFirst waits for the first emission, so the account exists before any activity is
        // built; an error from the chain is rethrown and fails the test.
        new RegisterBaseModle().registerAndLogin("ann@example.com", "secret1", "email", "1", "1", "china").blockingFirst();
    }

    @Test
    public void j1_firstRunGoesThroughTheSplashToTheGuide() {
        // With no account and the guide flag unset, the splash must choose GuideActivity.
        assertEquals(GuideActivity.class.getName(), launchToFirstScreen().getComponent().getClassName());
    }

    @Test
    public void j1_aSavedAccountGoesToTheHomeTab() {
        signUp();
        // This sets the flag the guide's last page writes, so the guide is skipped and the saved
        // account leads to MainActivity.
        SharedPreferencesUtils.putBoolean("is_no_show_guide", true);
        Intent main = launchToFirstScreen();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The default of -1 makes a missing "index" extra fail, because 0 (the home tab) must be
        // present explicitly.
        assertEquals(0, main.getIntExtra("index", -1));
    }

    @Test
    public void j2_onlyTheGuidesLastPageSetsTheFlagAndOpensTheNextScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_view_pager);
        // A tap on the first page must neither write the flag nor start a screen; the button acts
        // only on the last page.
        guide.findViewById(R.id.btn_guide).performClick();
        assertFalse(SharedPreferencesUtils.getBoolean("is_no_show_guide"));
        assertNull(app.getNextStartedActivity());

        // getCount() - 1 is the last page's index, e.g. a three-page guide gives index 2.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.btn_guide).performClick();
        assertTrue(SharedPreferencesUtils.getBoolean("is_no_show_guide"));
        // next() takes the started intent for MatchingBeforeActivity, the screen after the guide.
        next(MatchingBeforeActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void j13_aSignedOutTapOnHomeOpensTheLoginAndHomeOpensOnceSignedIn() throws Exception {
        signUp();
        // Logging out after signUp leaves an account that can sign in again with the same password
        // while the app is signed out.
        AccountManager.getInstance().logout();
        // The test starts on index 2, so found_fragment is shown. A signed-out home tap must then
        // open the login with isNeedLogin set and never create home_fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 2)).setup().get();
        main.findViewById(R.id.img_bar_home).performClick();
        Intent login = next(LoginPasswordActivity.class);
        assertTrue(login.getBooleanExtra("isNeedLogin", false));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("home_fragment"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("found_fragment").isVisible());

        // Building the login from the intent MainActivity started keeps its isNeedLogin extra,
        // which decides what the screen does after a successful login.
        LoginPasswordActivity screen = Robolectric.buildActivity(LoginPasswordActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText("ann@example.com");
        ((EditText) screen.findViewById(R.id.et_password)).setText("wrong");
        screen.findViewById(R.id.btn_login).performClick();
        // The login answer arrives asynchronously, so the test waits for the error toast before
        // asserting it; after a failed login the screen must stay open.
        awaitMainLooper(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret1");
        screen.findViewById(R.id.btn_login).performClick();
        // After a successful login the screen only finishes; the assertNull below checks it starts
        // no other activity.
        awaitMainLooper(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertNull(app.getNextStartedActivity());

        // The same home tap, now signed in, must add and show home_fragment; idle() runs the
        // pending fragment transaction.
        main.findViewById(R.id.img_bar_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home_fragment").isVisible());
    }

    @Test
    public void j13_foundOpensThePondOverTheHomeTab() {
        signUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 0)).setup().get();
        // With index 0 the home tab is a HomeFragment, shown as soon as setup returns.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home_fragment");
        assertTrue(home instanceof HomeFragment && home.isVisible());

        // Opening the found tab must hide the home fragment rather than remove it, so the same
        // HomeFragment instance is reported hidden while PondFragment is visible.
        main.findViewById(R.id.img_bar_found).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment found = main.getSupportFragmentManager().findFragmentByTag("found_fragment");
        assertTrue(found instanceof PondFragment && found.isVisible());
        assertTrue(home.isHidden());
    }
}
