package com.valronor.magicmirror.activity;

import static com.valronor.magicmirror.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.valronor.business.business.UserInfoBiz;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.fragment.ShareDialogFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Login, register and sharing screens as the app joins them, against the local server replacement; platform
 * sign-in goes through the Umeng stand-in (identity from the umeng.NAME.* properties).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * servers(false) starts only the server replacement, because these screens upload no blobs.
     */
    @ClassRule
    public static final TestRule SERVER = servers(false);

    @After
    public void clearIdentities() {
        logOut();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * setupActivity brings the activity to the resumed state before the fields are filled.
     */
    private static RegisterActivity register(String nickname, String password, String confirm) {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        type(activity, R.id.nickname_input, nickname);
        type(activity, R.id.password_input, password);
        type(activity, R.id.password_confirm_input, confirm);
        activity.findViewById(R.id.register_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void registerRefusesShortOrUnequalPasswordsWithoutARequest() {
        RegisterActivity shortPassword = register("nickname", "12345", "12345");
        assertEquals("密码的长度不能小于6个字符", ShadowToast.getTextOfLatestToast());
        // loadingFragment stays null, showing that the check stopped before a request was sent.
        assertNull(shortPassword.loadingFragment);

        // Six characters pass the length check, so this case fails only because the two passwords
        // differ.
        RegisterActivity unequal = register("nickname", "123456", "1234567");
        assertEquals("2次输入的密码不一样", ShadowToast.getTextOfLatestToast());
        assertNull(unequal.loadingFragment);
    }

    @Test
    public void registerThenOwnLoginStoresTheUser() throws Exception {
        RegisterActivity registered = register("newuser", "secret1", "secret1");
        // On success the activity finishes itself; the server call is asynchronous, so the test
        // waits for that.
        waitFor(registered::isFinishing);
        int userId = BaseApplication.userInfo.getUserId();
        assertTrue(BaseApplication.isLoggedIn());
        // The user is cleared so that the login screen starts signed out.
        BaseApplication.clearUserInfo();

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.usernameEditText, "newuser");
        type(login, R.id.passwordEditText, "secret1");
        login.findViewById(R.id.loginButton).performClick();
        waitFor(login::isFinishing);
        assertTrue(BaseApplication.isLoggedIn());
        assertEquals(userId, BaseApplication.userInfo.getUserId());
        // The login also stored the user's row in the local database.
        assertEquals("newuser", UserInfoBiz.getUserInfoByUserId(login, userId).getNickName());
    }

    @Test
    public void platformLoginInTheDialogIsSavedRestoredAndCleared() throws Exception {
        System.setProperty("umeng.qq.nickname", "小七");
        UseAgreementActivity activity = Robolectric.setupActivity(UseAgreementActivity.class);
        assertEquals("file:///android_asset/html/useAgreement.html",
                shadowOf((WebView) activity.findViewById(R.id.uaau_webview)).getLastLoadedUrl());

        // This asks the activity to show the LoginFragment dialog that qqLogin clicks through.
        activity.requestLogin();
        qqLogin(activity, "qq-openid-7");
        int userId = BaseApplication.userInfo.getUserId();
        assertEquals("qq-openid-7", BaseApplication.userInfo.getPlatformUid());

        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Replacing the user with a blank entity and running onCreate again shows that the sign-in
        // is restored from storage, not kept in memory.
        BaseApplication.userInfo = new com.valronor.business.entity.UserInfoEntity();
        app.onCreate();
        assertEquals(userId, BaseApplication.userInfo.getUserId());
        assertEquals("小七", BaseApplication.userInfo.getNickName());

        BaseApplication.clearUserInfo();
        // Once the user has been cleared, onCreate has nothing to restore.
        app.onCreate();
        assertFalse(BaseApplication.isLoggedIn());
    }

    @Test
    public void shareDialogOffersSixPlatformsAndClosesOnAShare() {
        TestActivity host = Robolectric.setupActivity(TestActivity.class);
        ShareDialogFragment dialog = new ShareDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog holds one child fragment for each of the six platforms.
        assertEquals(6, dialog.getChildFragmentManager().getFragments().size());
        ((ViewGroup) dialog.getDialog().findViewById(R.id.sinaLayout)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing on one platform dismisses the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void testScreenAuthorisesAndFetchesTheProfile() {
        // With a sina uid set, the screen authorises on start and shows the status of the profile
        // fetch in a toast.
        System.setProperty("umeng.sina.uid", "sina-1");
        Robolectric.setupActivity(TestActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("status：200", ShadowToast.getTextOfLatestToast());
    }
}
