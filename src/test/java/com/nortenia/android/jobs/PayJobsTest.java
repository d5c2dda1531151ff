/*
 * Drives coin recharge and course purchase through the screens a user taps, with Robolectric, then
 * checks two things: the message the result screen gets and the order status the test server
 * records. openRecharge and openCourses sign in and walk to the package lists, waiting on the main
 * looper until each list is built. rechargeWithAlipay and buyFirstCourse then tap through the pay
 * sheet, and awaitResult reads the payResult extra of the WXPayEntryActivity intent that follows.
 * Paid runs swap in PaidPayTask through @Config shadows. Order numbers are read from the static
 * fields ApiConstants.OrderNo and CourseFragment.OrderNo after a purchase, so each status check
 * must come after the purchase it is about.
 */
package com.nortenia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.nortenia.android.AppTest;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.net.retrofit.ApiConstants;
import com.nortenia.android.ui.activity.CoursePackageActivity;
import com.nortenia.android.ui.activity.CourseUseInfoActivity;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.MyYYQActivity;
import com.nortenia.android.ui.activity.PersonActivity;
import com.nortenia.android.ui.fragment.CourseFragment;
import com.nortenia.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * J20 (recharge coins) and J28 (course packages) from the screens a user reaches them by, against
 * the stand-in backend. The Alipay stand-in answers unpaid; the paid tests replace it with
 * PaidPayTask, which lies among the tests alone.
 */
public class PayJobsTest extends AppTest {

    /** The Alipay client as if the user had paid: status 9000. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            // orderInfo goes back unchanged as the result. The tests assert only on the message
            // shown and the server's order status, never on this value.
            result.put("result", orderInfo);
            return result;
        }
    }

    /** Personal center's YYQ entry, then the coin packages with the balance. */
    private ActivityController<MyYYQActivity> openRecharge() throws Exception {
        // The first account starts with a balance of 200 on the test server, which openRecharge
        // asserts once the grid is filled.
        signIn("13800000001", "123456");
        // Index 3 opens MainActivity on the tab that holds tv_person_yyq.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("index", 3)).setup().get();
        // Under Robolectric the click only records an intent. The test then builds MyYYQActivity
        // itself from that intent.
        main.findViewById(R.id.tv_person_yyq).performClick();
        ActivityController<MyYYQActivity> yyq = Robolectric.buildActivity(MyYYQActivity.class, next(MyYYQActivity.class)).setup();
        // Waits until the grid has an adapter before the balance is read and a package is tapped,
        // so neither runs against an empty screen.
        awaitMainLooper(() -> ((GridView) yyq.get().findViewById(R.id.gridView)).getAdapter() != null);
        // A paid recharge of the first package must raise this to 260, that is 200 plus 60.
        assertEquals("200", text(yyq.get().findViewById(R.id.tv_yue)));
        // Hands back the controller rather than the activity, so the paid test can pause and
        // resume the screen afterwards.
        return yyq;
    }

    /** Picks the first coin package and pays with Alipay; gives the result screen's message. */
    private String rechargeWithAlipay(MyYYQActivity yyq) throws Exception {
        ((GridView) yyq.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        // The item click shows the pay sheet. getLatestDialog gives the most recently shown
        // dialog, which is that sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The payment method must be chosen before btn_pay is pressed; pressing pay first would
        // skip the Alipay selection.
        sheet.findViewById(R.id.rel_alipay).performClick();
        sheet.findViewById(R.id.btn_pay).performClick();
        // Blocks until the app starts its result screen, then returns that screen's message.
        return awaitResult();
    }

    /** The profile screen's buy button, then the course packages once listed. */
    private CoursePackageActivity openCourses() throws Exception {
        // Same account as the recharge tests, so both flows start from the same server state.
        signIn("13800000001", "123456");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        // btn_buy only records the CoursePackageActivity intent, which the test then builds
        // itself.
        person.findViewById(R.id.btn_buy).performClick();
        CoursePackageActivity courses = Robolectric.buildActivity(CoursePackageActivity.class,
                next(CoursePackageActivity.class)).setup().get();
        // The server lists two packages for this account. Waiting for both rows means row 0, which
        // the tests tap, is bound.
        awaitMainLooper(() -> ((ViewGroup) courses.findViewById(R.id.linear_course)).getChildCount() == 2);
        // Returns the built activity; no later lifecycle step is needed on this screen.
        return courses;
    }

    /**
     * Taps buy on row 0 without waiting for any dialog. The logged-out test relies on this,
     * because no sheet should appear there.
     */
    private static void tapBuyOnTheFirstCourse(CoursePackageActivity courses) {
        ((ViewGroup) courses.findViewById(R.id.linear_course)).getChildAt(0).findViewById(R.id.tv_course_buy).performClick();
    }

    /** Buy on the first package, then the pay sheet's button (openCamera Alipay, openPhones WeChat). */
    private void buyFirstCourse(CoursePackageActivity courses, int payButton) throws Exception {
        tapBuyOnTheFirstCourse(courses);
        // The pay sheet may show only after the buy tap's work has run, so the test waits for it
        // rather than reading the latest dialog at once.
        awaitMainLooper(() -> ShadowDialog.getLatestDialog() != null);
        // Clicks inside the latest dialog, so the sheet must still be the last dialog shown when
        // this runs.
        ShadowDialog.getLatestDialog().findViewById(payButton).performClick();
    }

    private String awaitResult() throws Exception {
        // Peeking leaves the intent queued, so next can still take it and check its target.
        awaitMainLooper(() -> app.peekNextStartedActivity() != null);
        // payResult carries the text the result screen shows; the tests compare it with the
        // pay_failed or pay_success resource.
        return next(WXPayEntryActivity.class).getStringExtra("payResult");
    }

    /**
     * Takes Object so findViewById results can be passed without a cast at each call.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Resolves through the application's resources, so assertions follow the same strings the app
     * shows.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void j20_rechargeAnswersUnpaidAndGrantsNoCoins() throws Exception {
        // With the default Alipay client the whole recharge ends on the failure message.
        assertEquals(string(R.string.pay_failed), rechargeWithAlipay(openRecharge().get()));
        // No confirmed payment means the recharge order, whose number ApiConstants.OrderNo holds,
        // stays WAIT_PAY.
        assertEquals("WAIT_PAY", server.orderStatus(ApiConstants.OrderNo));
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void j20_aPaidRechargeIsConfirmedByPayQueryAndShowsOnResume() throws Exception {
        // Keeps the controller so the balance can be checked again after a resume.
        ActivityController<MyYYQActivity> yyq = openRecharge();
        String message = rechargeWithAlipay(yyq.get());
        assertEquals(string(R.string.pay_success), message);
        // ORDER_FINISH on the same order number shows the server marked the recharge paid, not
        // just that the screen said so.
        assertEquals("ORDER_FINISH", server.orderStatus(ApiConstants.OrderNo));
        // The result screen is built from an intent carrying the message, which checks that it
        // displays the payResult extra.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtra("payResult", message)).setup().get();
        assertEquals(message, text(result.findViewById(R.id.tv_pay_result)));
        // Pausing and resuming stands for coming back from the result screen, which should reload
        // the balance.
        yyq.pause().resume();
        // Waits for 200 plus the first package's 60 coins, which is 260.
        awaitMainLooper(() -> "260".equals(text(yyq.get().findViewById(R.id.tv_yue))));
        assertEquals("260", text(yyq.get().findViewById(R.id.tv_yue)));
    }

    @Test
    public void j28_coursePurchaseAnswersUnpaidAndTheHelpShowsTheUsageInfo() throws Exception {
        CoursePackageActivity courses = openCourses();
        // No shadow is configured here, so this purchase ends unpaid.
        buyFirstCourse(courses, R.id.openCamera);
        assertEquals(string(R.string.pay_failed), awaitResult());
        // Course orders are checked through CourseFragment.OrderNo rather than
        // ApiConstants.OrderNo.
        assertEquals("WAIT_PAY", server.orderStatus(CourseFragment.OrderNo));

        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        // img_qus on the profile opens the course usage info; its intent is taken below.
        person.findViewById(R.id.img_qus).performClick();
        CourseUseInfoActivity info = Robolectric.buildActivity(CourseUseInfoActivity.class,
                next(CourseUseInfoActivity.class)).setup().get();
        // Waits until the content view is present before its text is read.
        awaitMainLooper(() -> info.findViewById(R.id.tv_doc_content) != null);
        // Only a fragment of the server's usage text is matched, so wording around it can change
        // without failing the test.
        assertTrue(text(info.findViewById(R.id.tv_doc_content)).contains("25-minute"));
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void j28_aPaidCourseIsConfirmedByPayQuery() throws Exception {
        // The PaidPayTask shadow turns the same Alipay button into a paid purchase.
        buyFirstCourse(openCourses(), R.id.openCamera);
        assertEquals(string(R.string.pay_success), awaitResult());
        // The course order itself, not the recharge order, must be finished.
        assertEquals("ORDER_FINISH", server.orderStatus(CourseFragment.OrderNo));
    }

    @Test
    public void aCourseListArrivingAfterTheScreenWasLeftIsNotBuilt() throws Exception {
        signIn("13800000001", "123456");
        // The click only records the intent; no CoursePackageActivity is running yet.
        Robolectric.buildActivity(PersonActivity.class).setup().get().findViewById(R.id.btn_buy).performClick();
        Intent open = next(CoursePackageActivity.class);
        // The screen is created, paused, stopped and destroyed inside beforeTheReplies, so the
        // list request goes out while the screen is already gone.
        beforeTheReplies(() -> Robolectric.buildActivity(CoursePackageActivity.class, open).setup().pause().stop().destroy());
        // Confirms the list request reached the server, so a reply really comes back to the
        // destroyed screen.
        awaitMainLooper(() -> server.calls().contains("/growAlong/v1/api/coursePackage/getList"));
        // Lets the replies arrive; the test passes when building rows for the left screen does not
        // throw.
        assertRepliesLandWithoutACrash();
    }

    @Test
    public void coursePricesStrikeTheOriginalAndARefusedOrderIsShown() throws Exception {
        CoursePackageActivity courses = openCourses();
        TextView original = ((ViewGroup) courses.findViewById(R.id.linear_course)).getChildAt(0)
                .findViewById(R.id.tv_original_price);
        // The original price is shown with the yuan sign and two decimals, for example 480 as
        // ￥480.00.
        assertEquals("￥480.00", text(original));
        // The paint flags are masked with STRIKE_THRU_TEXT_FLAG; a non-zero result means the old
        // price is drawn struck through.
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // Logs out after the list is built, so the rows stay on screen while the account is signed
        // out.
        AccountManager.getInstance().logout();
        tapBuyOnTheFirstCourse(courses);
        // The toast text is waited for because it may be shown only after the tap's work runs.
        awaitMainLooper(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A refused order must open no pay sheet.
        assertNull(ShadowDialog.getLatestDialog());
        // getNextStartedActivity consumes the queue; null means the buy tap started no screen at
        // all.
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void theWeChatResultQueriesTheOrderKeptInApiConstants() throws Exception {
        // Puts in a marker value, so the check below proves the WeChat path overwrote it.
        ApiConstants.OrderNo = "an earlier order";
        buyFirstCourse(openCourses(), R.id.openPhones);
        // After a WeChat purchase, ApiConstants.OrderNo must hold the course order number.
        assertEquals(CourseFragment.OrderNo, ApiConstants.OrderNo);

        // Built without a payResult extra, so the message it shows can only come from onResp.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        // In the WeChat SDK, errCode 0 reports a successful payment.
        paid.errCode = 0;
        // Delivers the response as the WeChat client would, calling the activity's handler
        // directly.
        result.onResp(paid);
        awaitMainLooper(() -> string(R.string.pay_success).equals(text(result.findViewById(R.id.tv_pay_result))));
        assertEquals(string(R.string.pay_success), text(result.findViewById(R.id.tv_pay_result)));
        // The order finished is the one ApiConstants.OrderNo names, showing the result screen
        // queries the number kept there.
        assertEquals("ORDER_FINISH", server.orderStatus(ApiConstants.OrderNo));
    }
}
