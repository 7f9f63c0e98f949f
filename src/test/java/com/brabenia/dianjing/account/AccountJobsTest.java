/*
 * Runs the account and session jobs end to end through the real screens, against the in-process
 * backend that `AppTest` exposes as `backend`. A few static helpers are shared with
 * `AccountRulesTest`. `restart` drops the cached preferences singleton and fires the launch
 * intent. `form` finds a `LoginFragment`'s view by its type. `smsForm` fills a form in the order
 * the code request needs. `loginScreen` drives a fresh install to the login screen. Each test
 * chains screens through `next` and then checks both the screen reached and the session values
 * `HelperApplication` holds.
 */
package com.brabenia.dianjing.account;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brabenia.dianjing.AppTest;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.StartApp;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.ui.activity.login.LoginActivity;
import com.brabenia.dianjing.ui.activity.main.MainActivity;
import com.brabenia.dianjing.ui.activity.main.MainDrawerActivity;
import com.brabenia.dianjing.ui.activity.search.SearchGameInfoActivity;
import com.brabenia.dianjing.ui.fragment.ui.LoginFragment;
import com.brabenia.dianjing.util.DesUtil;
import com.brabenia.dianjing.util.SPFUtil;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account and session jobs (J1-J9 and the orphan drawer screen), run as a user runs them. */
public class AccountJobsTest extends AppTest {

    /** Quits the app and starts it again: the preferences are read back from their file; returns the welcome screen. */
    static Activity restart() throws ReflectiveOperationException {
        // Setting the static `mSPFUtil` field to null drops the cached `SPFUtil` instance, so the
        // launch below runs against a newly made one rather than the one still in memory.
        Field instance = SPFUtil.class.getDeclaredField("mSPFUtil");
        instance.setAccessible(true);
        instance.set(null, null);
        // This fires the launch intent directly rather than calling `StartApp.launch`, so it
        // returns the first screen without following redirects; callers use `isFinishing` to tell
        // whether the welcome video was skipped.
        return next(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** The login form of the given type (LoginFragment.TYPE_*) on a login or register screen. */
    static View form(Activity screen, int type) {
        // The screen must be a `FragmentActivity`, or the cast fails; only fragments currently in
        // the support manager are searched.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            // The first `LoginFragment` whose `getType` matches wins; fragments of other classes
            // are passed over.
            if (f instanceof LoginFragment && ((LoginFragment) f).getType() == type) {
                return f.getView();
            }
        }
        // With no match the test fails here, and the message carries the requested type number.
        throw new AssertionError("no login form " + type);
    }

    /** Fills the form's mobile and password, asks for the SMS code and types it as the phone shows it. */
    static void smsForm(View form, String mobile, String password) {
        // The mobile is typed before the code is requested, because the request is made for the
        // number in the field.
        type(form, R.id.et_mobile, mobile);
        type(form, R.id.et_pwd, password);
        click(form, R.id.bt_get_code);
        // The code is read from the backend only after the click, so the SMS row for this mobile
        // already exists.
        type(form, R.id.edt_verify_code, backend.lastSms(mobile));
    }

    /** The login screen of a fresh install, after the welcome video. */
    static Activity loginScreen() {
        // On a fresh install the launch passes the welcome video and is expected to stop on login.
        Activity screen = StartApp.launch();
        assertEquals(LoginActivity.class, screen.getClass());
        return screen;
    }

    @Test
    public void j1SignedInUserIsTakenToMainAfterRestart() throws ReflectiveOperationException {
        // Here the first-launch flag is still unset, so the welcome screen stays open and its skip
        // button is shown.
        Activity welcome = restart(); // the first start: the user skips the welcome video
        click(welcome, R.id.tv_skip);
        assertEquals(LoginActivity.class, next(welcome).getClass());
        signIn();
        welcome = restart();
        // After one launch the welcome screen finishes itself at once.
        assertTrue(welcome.isFinishing()); // no welcome video the second time
        Activity main = next(welcome);
        assertEquals(MainActivity.class, main.getClass());
        // the start-up requests: the game tabs (OkGo) and the first game's newest story (Retrofit)
        JsonObject game = backend.table("games").get(0);
        // If no story matches the game, `newest` stays as the empty string.
        String newest = "";
        for (JsonObject n : backend.table("news")) {
            // The loop keeps the title of the last matching row in table order. For example, with
            // rows A (game 1), B (game 2) and C (game 1) and the first game being game 1, `newest`
            // ends as C's title.
            newest = n.get("game_id").equals(game.get("game_id")) ? n.get("title").getAsString() : newest;
        }
        assertTrue(texts(main).containsAll(Arrays.asList(game.get("name").getAsString(), newest)));
    }

    @Test
    public void j2LogInWithMobileAndPassword() {
        String mobile = newMobile();
        register(mobile, "secret9");
        Activity login = loginScreen();
        assertEquals(MainActivity.class, logIn(login, mobile, "secret9").getClass());
        // A successful login closes the login screen as well as opening main.
        assertTrue(login.isFinishing());
        assertEquals(row("users", "mobile", mobile).get("clientuser_id").getAsString(), HelperApplication.getClientUserId());
        assertEquals(mobile, HelperApplication.getMobile());
    }

    @Test
    public void j2TurningThePhoneWhileTheLogInIsAnsweredKeepsTheApp() {
        String mobile = newMobile();
        register(mobile, "secret9");
        // The activity is built directly, without `StartApp.launch`, so that the controller is
        // kept for `recreate`.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        type(login.get(), R.id.et_mobile, mobile);
        type(login.get(), R.id.et_pwd, "secret9");
        login.get().findViewById(R.id.btn_login).performClick(); // the answer waits on the main looper
        login.recreate(); // the user turns the phone before it arrives
        // `settle` delivers the pending answer after the new activity instance exists.
        settle();
        assertEquals(0, ShadowToast.shownToastCount()); // no 登陆失败 after the account has signed in
        // The session is still stored even though the activity that sent the request was replaced.
        assertEquals(row("users", "mobile", mobile).get("clientuser_id").getAsString(), HelperApplication.getClientUserId());
    }

    @Test
    public void j3RequestAnSmsCode() {
        String mobile = newMobile();
        Activity login = loginScreen();
        ((TabLayout) login.findViewById(R.id.layout_tabs)).getTabAt(1).select();
        // `settle` lets the tab switch attach the code fragment before `form` looks it up.
        settle();
        View form = form(login, LoginFragment.TYPE_LOGIN_WITH_IDENTIFY_CODE);
        type(form, R.id.et_mobile, mobile);
        click(form, R.id.bt_get_code);
        Button getCode = form.findViewById(R.id.bt_get_code);
        assertNotNull(backend.lastSms(mobile));
        assertFalse(getCode.isEnabled());
        // While the countdown runs, the button stays disabled and its text shows the remaining
        // seconds.
        assertTrue(getCode.getText().toString().endsWith("秒"));
        // Advancing the main looper's fake clock by 61 seconds runs the countdown callbacks to
        // their end without real waiting.
        shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void j3TurningThePhoneWhileTheCodeIsSentKeepsTheApp() {
        String mobile = newMobile();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((TabLayout) login.get().findViewById(R.id.layout_tabs)).getTabAt(1).select();
        settle();
        View form = form(login.get(), LoginFragment.TYPE_LOGIN_WITH_IDENTIFY_CODE);
        type(form, R.id.et_mobile, mobile);
        List<Throwable> crashes = new ArrayList<>();
        // The collected errors replace RxJava's default handler, so an undelivered error is
        // recorded here instead of being thrown.
        RxJavaPlugins.setErrorHandler(crashes::add); // on a phone these end the app
        form.findViewById(R.id.bt_get_code).performClick(); // the answer waits on the main looper
        login.recreate(); // the user turns the phone before it arrives
        settle();
        // The handler is reset before the asserts, so later tests get RxJava's default behaviour
        // again.
        RxJavaPlugins.setErrorHandler(null);
        assertNotNull(backend.lastSms(mobile));
        // Comparing against an empty list prints any collected throwables when the assertion
        // fails.
        assertEquals(new ArrayList<>(), crashes);
    }

    @Test
    public void j4LogInWithAnSmsCode() {
        String mobile = newMobile();
        register(mobile, "secret9");
        Activity login = loginScreen();
        ((TabLayout) login.findViewById(R.id.layout_tabs)).getTabAt(1).select();
        settle();
        View form = form(login, LoginFragment.TYPE_LOGIN_WITH_IDENTIFY_CODE);
        type(form, R.id.et_mobile, mobile);
        click(form, R.id.bt_get_code);
        type(form, R.id.edt_verify_code, backend.lastSms(mobile));
        // The login button belongs to the activity, not the form, so it is clicked on the screen.
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class, next(login).getClass());
        assertEquals(row("users", "mobile", mobile).get("clientuser_id").getAsString(), HelperApplication.getClientUserId());
    }

    @Test
    public void j5RegisterWithAnSmsCode() {
        String mobile = newMobile();
        Activity login = loginScreen();
        click(login, R.id.tv_register);
        Activity register = next(login);
        assertTrue(texts(register).containsAll(Arrays.asList("注册", "登录即表示您同意《用户服务协议》和《隐私政策》")));
        View form = form(register, LoginFragment.TYPE_REGISTER);
        smsForm(form, mobile, "newpass1");
        click(register, R.id.bt_submit);
        assertEquals(MainActivity.class, next(register).getClass());
        // The backend row stores `DesUtil.getMd5` of the typed password, not the plain text.
        assertEquals(DesUtil.getMd5("newpass1"), row("users", "mobile", mobile).get("password").getAsString());
        assertEquals(row("users", "mobile", mobile).get("clientuser_id").getAsString(), HelperApplication.getClientUserId());
    }

    @Test
    public void j6ResetAForgottenPassword() {
        String mobile = newMobile();
        register(mobile, "oldpass1");
        Activity login = loginScreen();
        click(login, R.id.tv_forget_pwd);
        Activity reset = next(login);
        assertTrue(texts(reset).contains("完成"));
        View form = form(reset, LoginFragment.TYPE_FORGOT_PWD);
        smsForm(form, mobile, "newpass2");
        click(reset, R.id.bt_submit);
        assertEquals(MainActivity.class, next(reset).getClass());
        assertEquals(DesUtil.getMd5("newpass2"), row("users", "mobile", mobile).get("password").getAsString());
        // A reset password also signs the user in, leaving a non-empty token.
        assertFalse(HelperApplication.getToken().isEmpty());
    }

    @Test
    public void j7LogOutFromSettings() throws ReflectiveOperationException {
        // Marking the app as launched and signing in first makes `launch` land directly on main.
        HelperApplication.setLaunched();
        signIn();
        Activity main = StartApp.launch();
        click(main, R.id.navigation_five);
        click(main, R.id.img_setting_enter);
        Activity settings = next(main);
        click(settings, R.id.tv_quit);
        assertEquals(LoginActivity.class, next(settings).getClass());
        // Quitting closes every screen down to login, not only the settings screen.
        assertTrue(main.isFinishing() && settings.isFinishing());
        assertEquals("", HelperApplication.getToken());
        Activity welcome = restart();
        assertTrue(welcome.isFinishing()); // the first-launch flag stays
        assertEquals(LoginActivity.class, next(welcome).getClass());
    }

    @Test
    public void j8ExpiredTokenSendsTheUserBackToLogin() throws InterruptedException {
        String mobile = newMobile();
        register(mobile, "secret9");
        // The property shortens the backend's token lifetime for this test only; the `finally`
        // block below restores the default for the others.
        System.setProperty("backend.tokenLifetime", "2"); // seconds
        try {
            Activity main = logIn(loginScreen(), mobile, "secret9");
            // Sleeping 2500 ms of real time outlasts the 2-second lifetime, so the token is
            // expired by the next request.
            Thread.sleep(2500);
            click(main, R.id.navigation_five); // the profile is fetched through Retrofit
            assertEquals(LoginActivity.class, next(main).getClass());
            assertTrue(main.isFinishing());
            assertEquals("", HelperApplication.getToken());
        } finally {
            System.clearProperty("backend.tokenLifetime");
        }
    }

    @Test
    public void j9ReadTheTermsAndPrivacyPolicy() {
        Activity login = loginScreen();
        TextView protocol = login.findViewById(R.id.tv_protocol);
        Spanned text = (Spanned) protocol.getText();
        // The first two spans found in the protocol text are checked, by their covered text, as
        // the terms link and the privacy link.
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals("《用户服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[1].onClick(protocol);
        // Clicking the span starts an `ACTION_VIEW` intent, which the shadow records instead of
        // opening a browser.
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.app-vendor.example/ys.html", browser.getDataString());

        HelperApplication.setLaunched();
        signIn();
        Activity main = StartApp.launch();
        click(main, R.id.navigation_five);
        click(main, R.id.img_setting_enter);
        Activity settings = next(main);
        click(settings, R.id.tv_user_agreement);
        Activity page = next(settings);
        assertEquals("https://agreement.example/fw.html", shadowOf((WebView) page.findViewById(R.id.web_container)).getLastLoadedUrl());
        assertTrue(texts(page).contains("用户服务协议"));
        // The settings screen is clicked again after the agreement page opened from it, and a new
        // page is taken with `next`.
        click(settings, R.id.tv_about_company);
        Activity about = next(settings);
        click(about, R.id.tv_privacy_policy);
        page = next(about);
        assertEquals("https://universal.app-vendor.example/ys.html", shadowOf((WebView) page.findViewById(R.id.web_container)).getLastLoadedUrl());
    }

    @Test
    public void mainDrawerItemsOpenSearchAndQuitSignsOut() {
        signIn();
        // The drawer screen is started on its own, since no launch path in these tests reaches it.
        Activity drawer = start(MainDrawerActivity.class);
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        // `performIdentifierAction` fires the drawer's item listener as a tap on that menu item
        // would.
        nav.getMenu().performIdentifierAction(R.id.nav_gallery, 0);
        settle();
        assertEquals("nav_gallery", ShadowToast.getTextOfLatestToast());
        assertEquals(SearchGameInfoActivity.class, next(drawer).getClass());
        nav.getMenu().performIdentifierAction(R.id.nav_quit, 0);
        settle();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, next(drawer).getClass());
        // Quitting from the drawer also closes the drawer screen and clears the token.
        assertTrue(drawer.isFinishing());
        assertEquals("", HelperApplication.getToken());
    }
}
