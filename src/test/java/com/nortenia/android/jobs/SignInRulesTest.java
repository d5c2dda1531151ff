/*
 * Drives the SMS login and phone registration screens under Robolectric and checks their rules
 * against the backend that server records. The rules are the code button counting down from 60 to
 * 1 before it works again, the length check on the SMS login, the register button following the
 * terms box, and server refusals shown as toasts. Each test builds its activity, types through
 * SignInJobsTest.type, clicks, and waits on the main looper with awaitMainLooper before asserting.
 * count and text are shared helpers: count counts requests by path in server.calls(), and text
 * reads string resources so expected texts match what the screen shows.
 */
package com.nortenia.android.jobs;

import static com.nortenia.android.jobs.SignInJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nortenia.android.AppTest;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.ui.activity.LoginYZActivity;
import com.nortenia.android.ui.activity.RegisterByPhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The rules sign-in and registration rest on: the SMS code's 60-second countdown and its retry,
 * the 8-character check of the SMS login, the phone registration's terms box and empty fields,
 * and the server's refusals shown to the user.
 */
public class SignInRulesTest extends AppTest {

    private static final String SMS_LOGIN = "/growAlong/v1/api/user/smsLogin";

    /**
     * Reads the string from the application's resources, so assertions compare against the same
     * text the screen uses.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Counts exact path matches in server.calls(), so a request sent twice gives 2 and a path
     * never called gives 0.
     */
    private long count(String call) {
        return server.calls().stream().filter(call::equals).count();
    }

    @Test
    public void theCodeButtonCountsDown60SecondsThenSendsAgain() throws Exception {
        LoginYZActivity yz = Robolectric.buildActivity(LoginYZActivity.class).setup().get();
        type(yz, R.id.et_yzm_phone_number, "13800000001");
        TextView getCode = yz.findViewById(R.id.tv_yzm);
        getCode.performClick();
        // The button stops being clickable once the countdown has begun, and by then the first
        // "60" label is in place.
        awaitMainLooper(() -> !getCode.isClickable());
        assertEquals("60" + text(R.string.can_retry), getCode.getText().toString());

        // Robolectric's main looper advances virtual time only here; 59 seconds of ticks take the
        // label from 60 down to 1, one step per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1" + text(R.string.can_retry), getCode.getText().toString());
        assertFalse(getCode.isClickable());
        // The 60th second ends the countdown: the label goes back to the plain get-code text and
        // the button is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(text(R.string.getCode), getCode.getText().toString());
        assertTrue(getCode.isClickable());

        getCode.performClick();
        awaitMainLooper(() -> !getCode.isClickable());
        // Two sends in total, one per click, show that the button works again after the countdown.
        assertEquals(2, count("/growAlong/v1/api/common/sendSmsV2"));
    }

    @Test
    public void smsLoginNeedsEightCharactersAndShowsTheServersRefusal() throws Exception {
        LoginYZActivity yz = Robolectric.buildActivity(LoginYZActivity.class).setup().get();
        // Seven characters fall short of the eight the login needs, so the click is refused on the
        // screen with the check_input toast.
        type(yz, R.id.et_yzm_phone_number, "1380000");
        type(yz, R.id.et_yzm, "1234");
        yz.findViewById(R.id.btn_login).performClick();
        assertEquals(text(R.string.check_input), ShadowToast.getTextOfLatestToast());

        // Eight characters pass the screen's check, so this click reaches the smsLogin endpoint.
        type(yz, R.id.et_yzm_phone_number, "13800000");
        yz.findViewById(R.id.btn_login).performClick();
        // The check_input toast from the first click is still the latest one, so the wait ends
        // only when a different toast, the server's answer, replaces it.
        awaitMainLooper(() -> !text(R.string.check_input).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Exactly one smsLogin request: the seven-character attempt sent none.
        assertEquals(1, count(SMS_LOGIN));
        // After the refusal the user stays on the screen and is still signed out.
        assertFalse(yz.isFinishing());
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void phoneRegistrationFollowsTheTermsBoxChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        RegisterByPhoneActivity reg = Robolectric.buildActivity(RegisterByPhoneActivity.class).setup().get();
        TextView register = reg.findViewById(R.id.btn_login);
        CheckBox terms = reg.findViewById(R.id.checkbox);
        type(reg, R.id.et_phone_number, "13800000002");
        type(reg, R.id.et_password, "secret2");
        // With both fields filled but the box unchecked, the button is not clickable; the next
        // lines show it follows every change of the box in both directions.
        assertFalse(register.isClickable());
        terms.setChecked(true);
        assertTrue(register.isClickable());
        terms.setChecked(false);
        assertFalse(register.isClickable());
        terms.setChecked(true);

        // No SMS code has been typed yet, so the click is refused on the screen with check_input.
        register.performClick();
        assertEquals(text(R.string.check_input), ShadowToast.getTextOfLatestToast());

        reg.findViewById(R.id.getCode).performClick();
        // Waits until server has issued a code for this number, then types that code, so the
        // request is judged by the server rather than by the screen's check.
        awaitMainLooper(() -> server.smsCode("13800000002") != null);
        type(reg, R.id.et_very_code, server.smsCode("13800000002"));
        register.performClick();
        awaitMainLooper(() -> !text(R.string.check_input).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号已存在", ShadowToast.getTextOfLatestToast());
        // One registration request only, since the earlier refusal on the screen sent none, and
        // the screen stays open after the server's refusal.
        assertEquals(1, count("/growAlong/v1/api/user/registerAndLoginV2"));
        assertFalse(reg.isFinishing());
    }
}
