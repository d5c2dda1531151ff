/*
 * Checks that AccountManager saves, reads back and clears the signed-in account. A login reply is
 * parsed by GsonUtil into a LoginBean and its data saved through saveAccountInfoFormModel. The
 * saved account is then read through both the static getters that take a Context and the instance
 * getters, and logout empties them again. The second test ties the guide and game video indexes to
 * a stored account.
 */
package com.nortenia.android.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.LoginBean;
import com.nortenia.util.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The signed-in account: saved from a login reply, read back by the rest of the app, cleared on
 * logout.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    /**
     * Shaped like the server's login reply: a state block with code 0 and a data object whose
     * fields are read back one by one. Gender is a JSON number (1), while userId, grade and
     * country are strings.
     */
    private static final String LOGIN_REPLY = "{\"state\":{\"code\":0},\"data\":{\"userId\":\"42\","
            + "\"token\":\"tk\",\"sId\":\"s1\",\"cName\":\"小明\",\"eName\":\"Ming\",\"gender\":1,"
            + "\"grade\":\"20\",\"country\":\"2\",\"headImgUrl\":\"http://h/1.jpg\"}}";

    @Test
    public void loginIsSavedReadAndClearedOnLogout() {
        Context context = MyApplication.getContext();
        AccountManager manager = AccountManager.getInstance();
        assertFalse(MyApplication.getInstance().isUserLogin());
        // With nobody signed in, the user id reads as the empty string, not null.
        assertEquals("", AccountManager.getUserId(context));

        LoginBean bean = GsonUtil.getInstance().getServerBean(LOGIN_REPLY, LoginBean.class);
        // Only bean.data, the account part of the reply, is handed over; the state block is not.
        manager.saveAccountInfoFormModel(bean.data);

        // Saving alone sets MyApplication's login flag; no separate login call is made.
        assertTrue(MyApplication.getInstance().isUserLogin());
        assertEquals("42", AccountManager.getUserId(context));
        assertEquals("http://h/1.jpg", AccountManager.getHeadImgUrl(context));
        AccountInfo info = manager.getAccountInfo();
        assertEquals("tk", info.getToken());
        assertEquals("小明", info.getcName());
        assertEquals("20", info.getGrade());
        assertEquals(1, info.getGender());

        // A profile edit is saved over the stored account.
        info.setcName("改名");
        // Saving the same AccountInfo object again after setcName is what stores the edit, which
        // getUserInfoModel then returns.
        manager.saveAccountInfoFormModel(info);
        assertEquals("改名", manager.getUserInfoModel().getcName());

        // After logout, getAccountInfo gives null while the static user-id getter falls back to
        // the empty string, as it did before login.
        manager.logout();
        assertFalse(manager.isLogin());
        assertNull(manager.getAccountInfo());
        assertEquals("", AccountManager.getUserId(context));
    }

    @Test
    public void guideVideoIndexesBelongToTheAccount() {
        Context context = MyApplication.getContext();
        // With no stored account, the index written here is not kept: reading it back gives 0.
        AccountManager.setGuidevideoindex(context, 2);
        assertEquals(0, AccountManager.getGuidevideoindex(context));

        // An AccountInfo holding only a userId is enough for the indexes to be kept.
        AccountManager.getInstance().saveAccountInfoFormModel(
                GsonUtil.getInstance().getServerBean("{\"userId\":\"7\"}", AccountInfo.class));
        AccountManager.setGuidevideoindex(context, 2);
        AccountManager.setGamevideoindex(context, 3);
        assertEquals(2, AccountManager.getGuidevideoindex(context));
        assertEquals(3, AccountManager.getGamevideoindex(context));
        assertEquals("7", AccountManager.getUserId(context));

        AccountManager.getInstance().logout();
        // Logout resets the game index to 0 as well.
        assertEquals(0, AccountManager.getGamevideoindex(context));
    }
}
