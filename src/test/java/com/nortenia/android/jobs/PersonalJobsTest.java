/*
 * Exercises the personal tab, the profile editor, another user's page and the gifts screen with
 * Robolectric. Each test checks the screen and then re-reads the server's state through the app's
 * own Retrofit ApiServices. api() and me() fetch with blockingFirst, so assertions see what the
 * server saved rather than what a view shows. Pickers and dialogs are reached through dialogRoot
 * and fixed child indexes, which ties the tests to those dialogs' view order. Waits use
 * awaitMainLooper or awaitClock. In a few places a real Thread.sleep is followed by an idle of the
 * main looper, so that work queued in the meantime runs before the next step.
 */
package com.nortenia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nortenia.android.AppTest;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountInfo;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.Constants;
import com.nortenia.android.model.NetSendVideo;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.presenter.modle.RegisterBaseModle;
import com.nortenia.android.ui.activity.CustomerServiceActivity;
import com.nortenia.android.ui.activity.LoginMainActivity;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.MyGiftActivity;
import com.nortenia.android.ui.activity.PersonActivity;
import com.nortenia.android.ui.activity.PersonalOtherActivity;
import com.nortenia.android.ui.activity.PersonalOtherInfoActivity;
import com.nortenia.android.ui.activity.SettingActivity;
import com.nortenia.android.ui.activity.WebviewActivity;
import com.nortenia.android.ui.widget.LineControllerView;
import com.nortenia.android.ui.widget.VCToolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

/** J26 (personal center), J27 (edit profile and avatar), J29 (another user's page), J38 (my gifts) and their rules. */
public class PersonalJobsTest extends AppTest {

    /**
     * Creates a service from the app's BaseRetrofitClient instance, so the calls go to the same
     * test server the screens use.
     */
    private static ApiServices api() {
        return BaseRetrofitClient.getInstance().create(ApiServices.class);
    }

    /**
     * Reads the signed-in user's profile from the server on each call; the profile is the data
     * field of the reply.
     */
    private static AccountInfo me() {
        return api().getUser().blockingFirst().data;
    }

    /**
     * Index 3 is the extra that opens MainActivity on the personal tab.
     */
    private static MainActivity personalTab() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 3)).setup().get();
    }

    /**
     * Casts to TextView, so an id whose view is not a TextView fails with a ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds the profile editor and returns it only once the server's profile is bound to the
     * form.
     */
    private static PersonActivity profile() throws Exception {
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        // An age row with content means the profile reply has been applied to the form.
        awaitMainLooper(() -> !((LineControllerView) person.findViewById(R.id.ll_age)).getContent().isEmpty());
        // Lets real time pass and then runs what is queued on the main looper, so nothing late
        // rebinds the form while the test edits it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return person;
    }

    /** The latest picker or dialog's root view. */
    private static ViewGroup dialogRoot() {
        // getLatestDialog is the most recently shown dialog; a null here would fail on the next
        // line.
        Dialog d = ShadowDialog.getLatestDialog();
        // android.R.id.content is the dialog's content frame, and its first child is the root of
        // the dialog's own layout.
        return (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A finger drags the content down from its top and lets go, a pull to refresh. */
    private static void pull(View layout) {
        // The gesture goes down at y=100, makes ten moves of 30 px each, to y=400, and lifts at
        // 400. Event times run from t to t+200 ms.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * step, MotionEvent.ACTION_MOVE, 10, 100 + 30 * step, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 400, 0));
        // Runs what the release posted, so the refresh has started when pull returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the toolbar's Save. */
    private static void save(PersonActivity person) {
        // getTvMore is the toolbar's right-hand text, which on this screen is Save.
        TextView save = ((VCToolbar) person.findViewById(R.id.toolbar)).getTvMore();
        // Checking the label first makes the test fail clearly if the toolbar's right-hand action
        // changes.
        assertEquals(person.getString(R.string.save), save.getText().toString());
        tap(save);
    }

    /** Presses the picker's submit button (the stand-in's bar: cancel, submit). */
    private static void submitPicker() {
        ((ViewGroup) dialogRoot().getChildAt(0)).getChildAt(1).performClick();
    }

    @Test
    public void j26_thePersonalTabShowsTheOwnProfileAndVideos() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = personalTab();
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        // The first account has three videos on the server, so the grid waits for exactly three
        // items.
        awaitClock(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("艾米", text(main, R.id.tv_cn_name));
        // Each tap below must start its own screen; next takes that intent before the following
        // tap.
        main.findViewById(R.id.tv_bj).performClick();
        next(PersonActivity.class);
        main.findViewById(R.id.tv_person_gift).performClick();
        next(MyGiftActivity.class);
        // The toolbar's right-hand icon leads to customer service on this tab.
        tap(((VCToolbar) main.findViewById(R.id.title)).getMoreImgView());
        next(CustomerServiceActivity.class);
    }

    @Test
    public void j27_familyIdentityAndAvatarAreSavedToTheServer() throws Exception {
        signIn("13800000001", "123456");
        // The avatar URL is kept before the change, so the new one can be told apart after the
        // upload.
        String oldHead = me().getHeadImgUrl();
        PersonActivity person = profile();
        // Opens the family identity picker. The value 1 set next is the entry that saves as the
        // parent string.
        person.findViewById(R.id.ll_family_identity).performClick();
        ((NumberPicker) dialogRoot().getChildAt(1)).setValue(1);
        submitPicker();
        save(person);
        // Save reports success with a toast, and the test waits for that before asking the server.
        awaitMainLooper(() -> person.getString(R.string.modify_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(person.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        // The server stores the picked identity as its text, so it is compared with the parent
        // resource.
        assertEquals(person.getString(R.string.parent), me().getParentalId());

        person.findViewById(R.id.headview).performClick();
        // The chooser's first child starts an activity for a result, which is read as the album
        // request.
        dialogRoot().getChildAt(0).performClick();
        Intent album = shadowOf(person).getNextStartedActivityForResult().intent;
        // A temporary file starting with the first four bytes of the PNG signature gives the app a
        // real file to upload.
        File png = File.createTempFile("head", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Hands the file URI back as the album result, as the picker would.
        shadowOf(person).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The URL changes only once the upload and the profile update have both reached the
        // server.
        awaitMainLooper(() -> !oldHead.equals(me().getHeadImgUrl()));
        assertNotEquals(oldHead, me().getHeadImgUrl());
    }

    @Test
    public void j29_anotherUsersPageAndItsInfoPageShowTheServersProfile() throws Exception {
        // Signs in as the second account only to learn its user id, then switches back to the
        // first account.
        String ben = signIn("13800000002", "123456").data.getUserId();
        signIn("13800000001", "123456");
        // canClickHeadView is set true, so tapping the avatar further down opens the info page.
        PersonalOtherActivity other = Robolectric.buildActivity(PersonalOtherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalOtherActivity.class)
                        .putExtra("userId", ben).putExtra("canClickHeadView", true)).setup().get();
        RecyclerView grid = other.findViewById(R.id.recyclerview);
        // Waits on the clock for both the grid and the second user's name, since they come from
        // separate replies.
        awaitClock(() -> grid.getAdapter() != null && "本".equals(text(other, R.id.tv_cn_name)));
        assertEquals(3, grid.getAdapter().getItemCount());
        // The server's gender for this user shows as the boy string.
        assertEquals(other.getString(R.string.boy), text(other, R.id.tv_friend_sex));

        // a pull to refresh reloads the grid; the next frame, and the bottom reached meanwhile, find no rows
        pull(other.findViewById(R.id.refreshLayout));
        // Asks for a new layout pass while the refresh is running.
        grid.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        scrollToEnd(other.findViewById(R.id.temp_netscroll));
        // Three rows afterwards means the refresh replaced the list rather than adding to it, and
        // the bottom reached mid-refresh appended nothing.
        awaitClock(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(3, grid.getAdapter().getItemCount());

        other.findViewById(R.id.headview).performClick();
        Intent open = next(PersonalOtherInfoActivity.class);
        // The first instance is destroyed before its replies arrive. A second instance is then
        // built from the same intent to show the data.
        beforeTheReplies(() -> Robolectric.buildActivity(PersonalOtherInfoActivity.class, open).setup().pause().stop().destroy()); // left at once
        PersonalOtherInfoActivity info = Robolectric.buildActivity(PersonalOtherInfoActivity.class, open).setup().get();
        awaitMainLooper(() -> "本".equals(text(info, R.id.tv_cn_name)));
        // Replies to the destroyed instance must land without a crash.
        assertRepliesLandWithoutACrash();
        assertEquals("北京", text(info, R.id.tv_friend_location));
        // On the info page the toolbar's right-hand icon opens the settings screen.
        tap(((VCToolbar) info.findViewById(R.id.title)).getMoreImgView());
        next(SettingActivity.class);
    }

    /** On a short screen the page of a user without videos scrolls to its end, with no grid to page. */
    @Test
    @Config(qualifiers = "h400dp")
    public void aPageWithoutVideosScrollsToItsEnd() throws Exception {
        // Registers a fresh account that has no videos, using the arguments as they stand, and
        // keeps only its id.
        String fresh = new RegisterBaseModle().registerAndLogin("new@example.com", "secret1", "email", "1", "1", "china")
                .blockingFirst().data.getUserId();
        signIn("13800000001", "123456");
        PersonalOtherActivity other = Robolectric.buildActivity(PersonalOtherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalOtherActivity.class).putExtra("userId", fresh)).setup().get();
        // A visible tv_error marks the page of a user with no videos.
        awaitClock(() -> other.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        NestedScrollView scroll = other.findViewById(R.id.temp_netscroll);
        // With a 400 dp high screen the page is taller than the window, so a scroll above zero
        // proves it can reach its end.
        scrollToEnd(scroll);
        assertTrue(scroll.getScrollY() > 0);
    }

    @Test
    public void j38_myGiftsShowTheBalanceAndExchangeGoesToTheServerAndService() throws Exception {
        signIn("13800000001", "123456");
        MyGiftActivity gifts = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        // This account starts with a gift balance of 5 on the server.
        awaitMainLooper(() -> "5".equals(text(gifts, R.id.tv_yue)));
        assertEquals("5", text(gifts, R.id.tv_yue));
        assertEquals(1, ((GridView) gifts.findViewById(R.id.gridView)).getAdapter().getCount());
        // The exchange link sends the user to customer service.
        gifts.findViewById(R.id.tv_turn_exchage).performClick();
        next(CustomerServiceActivity.class);
        // The endpoint path is passed in as an argument, as the service method takes it.
        String url = "growAlong/v1/api/gift/getMyReceiveGiftInfoList";
        // Waits until the server reports a balance sum of 0, which shows the exchange reached the
        // server.
        awaitMainLooper(() -> api().getMyReceiveGiftInfoList(url).blockingFirst().data.getGiftInfoMoneyModel().getBalanceSum() == 0);
        assertEquals(0, api().getMyReceiveGiftInfoList(url).blockingFirst().data.getGiftInfoMoneyModel().getBalanceSum());
    }

    /** The profile's rows below the form: the two policy pages, and a confirmed logout. */
    @Test
    public void theProfilesRowsOpenThePoliciesAndLogOut() throws Exception {
        signIn("13800000001", "123456");
        PersonActivity person = profile();
        tap(person.findViewById(R.id.ll_privacy1));
        // The policy URLs are built from Constants.baseHttp, one page per row.
        assertEquals(Constants.baseHttp + "/privacyPolicy_zh.html", next(WebviewActivity.class).getStringExtra("url"));
        tap(person.findViewById(R.id.ll_privacy2));
        assertEquals(Constants.baseHttp + "/userAgreement_zh.html", next(WebviewActivity.class).getStringExtra("url"));
        tap(person.findViewById(R.id.log_out));
        // The form is the fragment in contentFrame, and its logout confirmation is a
        // DialogFragment in the form's child manager under the empty tag.
        Fragment form = person.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        ((DialogFragment) form.getChildFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.ok).performClick();
        // Confirming must finish the profile screen, open the login screen and clear the login
        // state.
        awaitMainLooper(person::isFinishing);
        next(LoginMainActivity.class);
        assertFalse(AccountManager.getInstance().isLogin());
    }

    /** Back with nothing changed leaves; with a change it asks, and "ok" saves and leaves. */
    @Test
    public void backAsksToSaveOnlyWhenSomethingChanged() throws Exception {
        signIn("13800000001", "123456");
        PersonActivity unchanged = profile();
        // With no field changed, back finishes the screen at once without a dialog.
        unchanged.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(unchanged.isFinishing());

        PersonActivity person = profile();
        // Changes the gender, which makes the form differ from the loaded profile.
        person.findViewById(R.id.ll_gender).performClick();
        ((NumberPicker) dialogRoot().getChildAt(1)).setValue(1);
        submitPicker();
        person.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Runs the main looper so the confirmation dialog is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(person.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog's text must be the userinfo_change string, proving it is the save prompt.
        assertEquals(person.getString(R.string.userinfo_change), ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.ok).performClick();
        awaitMainLooper(person::isFinishing);
        // Confirming saves before leaving, so the server now holds gender 1.
        assertEquals(1, me().getGender());
    }

    /** The birthday picked is stored as the day's milliseconds and the age row counts whole years. */
    @Test
    public void theBirthdayPickedGivesTheAgeShownAndSaved() throws Exception {
        signIn("13800000001", "123456");
        PersonActivity person = profile();
        person.findViewById(R.id.ll_age).performClick();
        // Born seven years ago tomorrow, a child is still 6 today. For example, on 10 May the
        // birthday is 11 May seven years earlier.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -7);
        day.add(Calendar.DAY_OF_MONTH, 1);
        Calendar born = Calendar.getInstance();
        // clear() zeroes every field, so born is local midnight of that day and its milliseconds
        // match what the app stores.
        born.clear();
        born.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ((DatePicker) dialogRoot().getChildAt(1)).updateDate(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
        submitPicker();
        // The age row counts whole years only, so it shows 6 and not 7.
        assertEquals("6" + person.getString(R.string.year_old), ((LineControllerView) person.findViewById(R.id.ll_age)).getContent());
        person.findViewById(R.id.ll_family_identity).performClick();
        submitPicker();
        save(person);
        // The birthday is saved as the decimal string of the day's milliseconds.
        awaitMainLooper(() -> String.valueOf(born.getTimeInMillis()).equals(me().getBirthday()));
        assertEquals(String.valueOf(born.getTimeInMillis()), me().getBirthday());
    }

    /** The growth grid pages while pageSet says hasMore=true and stops at the last page. */
    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        signIn("13800000001", "123456");
        for (int i = 0; i < 9; i++) {
            // Nine more videos push the personal grid past its first page.
            api().saveVideoV2(new NetSendVideo(0, "", "1", "/media/c123456.mp4", "", "3000", "", "", "mp4", "self_vlog", "")).blockingFirst();
        }
        MainActivity main = personalTab();
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        NestedScrollView scroll = main.findViewById(R.id.temp_netscroll);
        // The first page brings the adapter to 11 items.
        awaitClock(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 11);
        scrollToEnd(scroll);
        // Reaching the bottom loads the rest, bringing it to 12.
        awaitClock(() -> grid.getAdapter().getItemCount() == 12);
        assertEquals(12, grid.getAdapter().getItemCount());
        scrollToEnd(scroll);
        // A second bottom reach gets three seconds of clock, real time and an idle, so any extra
        // load would have shown up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, grid.getAdapter().getItemCount());
        // The private footer_state field, read by reflection, must be 2 once paging has stopped.
        assertEquals(2, (int) ReflectionHelpers.getField(grid.getAdapter(), "footer_state"));
    }

    /** My gifts show all their rows, and at the bottom the next page. */
    @Test
    public void myGiftsLoadTheNextPageAtTheBottom() throws Exception {
        String amy = signIn("13800000001", "123456").data.getUserId();
        signIn("13800000002", "123456");
        // Takes the first gift the catalogue lists and turns its id into a string for givingGifts.
        String gift = api().getGiftInfoList("").blockingFirst().data.getGiftInfoList().get(0).getId() + "";
        for (int i = 0; i < 12; i++) {
            // The second account sends Amy twelve gifts.
            api().givingGifts(gift, "", "", amy).blockingFirst();
        }
        signIn("13800000001", "123456");
        MyGiftActivity gifts = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        GridView grid = gifts.findViewById(R.id.gridView);
        // The first page of the gift grid holds 10 rows.
        awaitClock(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
        scrollToEnd(gifts.findViewById(R.id.netscroll));
        // The twelve new gifts plus the one row the account already had make 13 once the bottom
        // loads the next page.
        awaitClock(() -> grid.getAdapter().getCount() == 13);
        assertEquals(13, grid.getAdapter().getCount());
    }
}
