/*
 * Checks the error paths the account jobs depend on. The server's 500, 504 and 505 answers are
 * each checked, through OkGo and, where noted, Retrofit, by the toast or redirect they cause. The
 * client-side form checks must each stop with their own toast before any request. The backend must
 * refuse a wrong password, a wrong code and a code already used. The `toast` helper asserts and
 * then clears the latest toast, so each check sees only the toast its own action raised.
 */
package com.brabenia.dianjing.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brabenia.dianjing.AppTest;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.StartApp;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.Team;
import com.brabenia.dianjing.ui.activity.gameInfo.GameInfoDetailActivity;
import com.brabenia.dianjing.ui.activity.login.LoginActivity;
import com.brabenia.dianjing.ui.activity.setting.ModifyPwdActivity;
import com.brabenia.dianjing.ui.activity.team.TeamDetailNewActivity;
import com.brabenia.dianjing.ui.fragment.ui.LoginFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.brabenia.dianjing.account.AccountJobsTest.form;
import static com.brabenia.dianjing.account.AccountJobsTest.loginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules the account jobs rest on: the envelope codes, the login form's checks, the backend's refusals. */
public class AccountRulesTest extends AppTest {

    /**
     * After `reset`, an action that shows no toast leaves the latest text null, so the next
     * assertion fails instead of passing on an earlier message.
     */
    private static void toast(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    @Test
    public void envelopeCodesThroughBothTransports() {
        HelperApplication.setLaunched();
        // The returned token is kept so it can be expired on the backend later in the test.
        String token = signIn();
        // 500 through OkGo: the server's message is shown
        Activity pwd = start(ModifyPwdActivity.class);
        View root = pwd.getWindow().getDecorView();
        type(root, R.id.edt_pwd_old, "wrong11");
        type(root, R.id.edt_pwd_new, "fresh11");
        type(root, R.id.edt_pwd_new_confirm, "fresh11");
        click(pwd, R.id.tv_done);
        toast("原密码错误");
        // 504 through OkGo: a team that is gone
        Team team = new Team();
        team.team_id = "0";
        team.name = "gone";
        // The team is passed as an intent extra; the screen's start-up fetch for it is answered
        // with 504.
        start(TeamDetailNewActivity.class, new Intent(app(), TeamDetailNewActivity.class).putExtra("team", team));
        toast("数据不存在");
        // 504 through Retrofit: a comment on a story that is gone
        Activity story = start(GameInfoDetailActivity.class, new Intent(app(), GameInfoDetailActivity.class).putExtra("informationId", "0"));
        type(story.getWindow().getDecorView(), R.id.etd_comment, "hello");
        click(story, R.id.img_send);
        toast("数据不存在");
        // 505 through OkGo (the messages tab; Retrofit's is J8): back to sign in
        Activity main = StartApp.launch();
        backend.expire(token);
        click(main, R.id.navigation_four);
        assertEquals(LoginActivity.class, next(main).getClass());
        assertEquals("", HelperApplication.getToken());
    }

    @Test
    public void loginFormChecks() {
        Activity login = loginScreen();
        View pwdForm = form(login, LoginFragment.TYPE_LOGIN_WITH_PWD);
        click(login, R.id.btn_login);
        toast("手机号和密码不能为空");
        // The mobile has ten digits, one short of a valid number, so the format check rejects it.
        type(pwdForm, R.id.et_mobile, "1380013800");
        click(login, R.id.btn_login);
        toast("请输入正确的手机号");

        ((TabLayout) login.findViewById(R.id.layout_tabs)).getTabAt(1).select();
        settle();
        View smsForm = form(login, LoginFragment.TYPE_LOGIN_WITH_IDENTIFY_CODE);
        type(smsForm, R.id.et_mobile, "");
        click(smsForm, R.id.bt_get_code);
        toast("请输入正确的手机号后再获取验证码");
        type(smsForm, R.id.et_mobile, newMobile());
        click(login, R.id.btn_login);
        toast("请输入验证码");
        // A code is typed without having been requested for this mobile, which the form refuses
        // before calling the backend.
        type(smsForm, R.id.edt_verify_code, "123456");
        click(login, R.id.btn_login);
        toast("请先获取并输入验证码");

        click(login, R.id.tv_register);
        Activity register = next(login);
        View form = form(register, LoginFragment.TYPE_REGISTER);
        type(form, R.id.et_mobile, newMobile());
        click(register, R.id.bt_submit);
        toast("手机号和密码不能为空");
        // "12345" is five characters, below the six-character minimum; the reset case below uses
        // 21 characters, one over the maximum of 20.
        type(form, R.id.et_pwd, "12345");
        click(register, R.id.bt_submit);
        toast("密码须为6-20个字符");
        click(login, R.id.tv_forget_pwd);
        Activity reset = next(login);
        form = form(reset, LoginFragment.TYPE_FORGOT_PWD);
        type(form, R.id.et_mobile, newMobile());
        type(form, R.id.et_pwd, "123456789012345678901");
        click(reset, R.id.bt_submit);
        toast("密码须为6-20个字符");
        // A refused form leaves the reset screen open and no session stored.
        assertFalse(reset.isFinishing());
        assertEquals("", HelperApplication.getToken());
    }

    @Test
    public void backendRefusesAWrongPasswordAndAnUnknownOrSpentCode() {
        String mobile = newMobile();
        register(mobile, "secret9");
        Activity login = loginScreen();
        View pwdForm = form(login, LoginFragment.TYPE_LOGIN_WITH_PWD);
        type(pwdForm, R.id.et_mobile, mobile);
        type(pwdForm, R.id.et_pwd, "secret8");
        click(login, R.id.btn_login);
        toast("密码错误");

        ((TabLayout) login.findViewById(R.id.layout_tabs)).getTabAt(1).select();
        settle();
        View smsForm = form(login, LoginFragment.TYPE_LOGIN_WITH_IDENTIFY_CODE);
        click(smsForm, R.id.bt_get_code);
        String code = backend.lastSms(mobile);
        // The chosen six-digit code always differs from the real one: "000001" if the real code is
        // "000000", otherwise "000000".
        type(smsForm, R.id.edt_verify_code, code.equals("000000") ? "000001" : "000000");
        click(login, R.id.btn_login);
        toast("验证码错误");
        // the same code is used up elsewhere first (another phone signs in with it)
        JsonObject sms = null;
        for (JsonObject r : backend.table("sms")) {
            // The loop keeps the last SMS row for this mobile in table order, which holds the
            // `checkCode` of the code just sent.
            sms = mobile.equals(r.get("mobile").getAsString()) ? r : sms;
        }
        post("api/register/checkSms", "checkCode", sms.get("checkCode").getAsString(), "code", code);
        // The two direct posts check and then spend the code for this mobile, so the form's later
        // use of it is refused as already used.
        post("api/register/userCodeLogin", "mobile", mobile);
        type(smsForm, R.id.edt_verify_code, code);
        click(login, R.id.btn_login);
        toast("验证码已使用，请重新获取");
        assertFalse(login.isFinishing());
        assertEquals("", HelperApplication.getToken());
    }
}
