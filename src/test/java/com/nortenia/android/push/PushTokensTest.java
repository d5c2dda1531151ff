/*
 * Checks that push registration stores each device token in shared preferences, and that
 * MainPresenter's start sends the stored tokens to the server as one JSON list. The test binds the
 * HMS helper to a bare activity and registers the second push service. It polls until the HMS
 * token appears, then gives MainPresenter a model that records the string passed to savePushReg.
 * After the main looper idles, that string is parsed as a list of pushType/RegToken maps and
 * compared with the stored tokens.
 */
package com.nortenia.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortenia.android.HMSReceiver.HmsPushHelper;
import com.nortenia.android.XiaoMiPush.XiaoMiPushManager;
import com.nortenia.android.app.Constants;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.presenter.MainPresenter;
import com.nortenia.android.presenter.contract.MainContract;
import com.nortenia.android.presenter.modle.MainModle;
import com.nortenia.android.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Each push service's token lands in the app's settings under its key, and MainPresenter sends
 * one entry per stored token when it registers push with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTokensTest {

    @Test
    public void tokensAreStoredAndSentInThePushRegistration() throws Exception {
        // The activity is created but not moved through its lifecycle (no setup()), so it serves
        // only as the object bind() receives.
        Activity splash = Robolectric.buildActivity(Activity.class).get();
        HmsPushHelper.getInstance().init();
        HmsPushHelper.getInstance().bind(splash);
        XiaoMiPushManager.getInstance().registerPush();

        // The HMS token is fetched on a background thread.
        for (int i = 0; i < 50 && TextUtils.isEmpty(SharedPreferencesUtils.getString(Constants.SP_HMS_DEVICETOKEN)); i++) {
            // Up to 50 polls of 100 ms give the background fetch about five seconds; if no token
            // is stored by then, the assertFalse on hms below fails.
            Thread.sleep(100);
        }
        String hms = SharedPreferencesUtils.getString("HMS_DEVICETOKEN");
        String xiaomi = SharedPreferencesUtils.getString("XIAOMI_REGID");
        // This id is read but not asserted: it may be empty, and it decides the expected entry
        // count at the end.
        String oppo = SharedPreferencesUtils.getString("OPPLE_REGISTERID");
        assertFalse(hms.isEmpty());
        assertFalse(xiaomi.isEmpty());

        final List<String> sent = new ArrayList<>();
        // Only savePushReg is overridden, so its own body never runs; each registration string is
        // captured and Observable.empty() completes at once with no result.
        MainModle model = new MainModle() {
            @Override
            public Observable<BaseBean> savePushReg(String registrationID) {
                sent.add(registrationID);
                return Observable.empty();
            }
        };
        // The dynamic proxy answers every View method with null, so the presenter can call any
        // view callback without a screen; a View method returning a primitive would throw on that
        // null.
        MainContract.View view = (MainContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{MainContract.View.class}, (proxy, method, args) -> null);
        new MainPresenter(view, model).starLoadData();
        // Runs the tasks posted to the main thread, so whatever starLoadData hands to the main
        // looper has run before sent is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one savePushReg call: every stored token travels in a single request as a JSON
        // array.
        assertEquals(1, sent.size());
        List<Map<String, String>> entries = new Gson().fromJson(sent.get(0),
                new TypeToken<List<Map<String, String>>>() {}.getType());
        // List.contains uses Map.equals, so an entry matches only with exactly these two keys and
        // values; any extra key in the sent JSON makes this fail.
        assertTrue(entries.contains(entry("huawei", hms)));
        assertTrue(entries.contains(entry("xiaomi", xiaomi)));
        // The OPPO id is registered by the application's start, when that runs in the main process.
        assertEquals(oppo.isEmpty() ? 2 : 3, entries.size());
    }

    /**
     * Builds the expected entry by pasting the token into JSON text, e.g. entry("xiaomi", "abc")
     * gives {pushType=xiaomi, RegToken=abc}; a token containing a quote or backslash would parse
     * differently or not at all.
     */
    private static Map<String, String> entry(String type, String token) {
        return new Gson().fromJson("{\"pushType\":\"" + type + "\",\"RegToken\":\"" + token + "\"}",
                new TypeToken<Map<String, String>>() {}.getType());
    }
}
