/*
 * Shows a two-tab login screen. A pager holds a password-login fragment and a code-login fragment,
 * and the tab titles come from a string array. A single login button asks whichever fragment is on
 * screen to submit. The protocol text carries two tappable links, and the forgot-password and
 * register links both open RegisterActivity, each with a different "business_type" extra. initData
 * must run before initView, because the adapter reads myTitle and the starting tab reads
 * showPwdLogin; onResume attaches a keyboard helper and the analytics session, and onPause
 * detaches them.
 */
package com.brabenia.dianjing.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.hyb.library.PreventKeyboardBlockUtil;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.ui.LoginFragment;
import com.brabenia.dianjing.view.WrapContentHeightViewPager;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity {

    /**
     * Intent extra key for the starting tab. When the extra is missing, initData reads true, so
     * the password tab is shown.
     */
    public static final String SHOW_PWD_LOGIN = "show_pwd_login";
    @BindView(R.id.layout_tabs)
    TabLayout layoutTabs;
    @BindView(R.id.view_pager)
    WrapContentHeightViewPager pager;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.btn_login)
    Button btLogin;
    @BindView(R.id.tv_forget_pwd)
    View tvForgotPwd;
    @BindView(R.id.tv_register)
    View tvRegister;
    private boolean showPwdLogin;

    /**
     * Index 0 is password login and index 1 is code login. The adapter, the starting tab and the
     * login button all rely on this order.
     */
    LoginFragment[] fragments = new LoginFragment[2];
    private FragmentPagerAdapter pagerAdapter;
    private String[] myTitle;

    @Override
    protected void beforeSetContentView() {
        // Lets the layout draw behind the status and navigation bars, which the next two lines
        // make transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        myTitle = getResources().getStringArray(R.array.login_type);
        showPwdLogin = getIntent().getBooleanExtra(SHOW_PWD_LOGIN, true);
    }

    @Override
    protected void initView() {
        fragments[0] = LoginFragment.newInstance(LoginFragment.TYPE_LOGIN_WITH_PWD);
        fragments[1] = LoginFragment.newInstance(LoginFragment.TYPE_LOGIN_WITH_IDENTIFY_CODE);
        // getItem returns the prebuilt instance at each pager position rather than creating a new
        // fragment, while the page count follows the title array.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return myTitle.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return myTitle[position];
            }
        };
        pager.setAdapter(pagerAdapter);
        layoutTabs.setupWithViewPager(pager);
        // false picks the code-login tab at position 1; true, or a missing extra, picks password
        // login at position 0.
        if (!showPwdLogin) {
            pager.setCurrentItem(1);
        } else {
            pager.setCurrentItem(0);
        }
        // A limit of 2 keeps both login pages alive off screen, so switching tabs keeps what was
        // typed in the other one.
        pager.setOffscreenPageLimit(fragments.length);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.protocol));
        URLSpan urlSpan = new URLSpan("https://www.app-vendor.example/fw.html");
        // Characters 8 to 15 become the first link and 17 to the end become the second, leaving
        // character 16 unlinked. The protocol string must be at least 17 characters long, or
        // setSpan throws.
        spannableStringBuilder.setSpan(urlSpan, 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        urlSpan = new URLSpan("https://www.app-vendor.example/ys.html");
        spannableStringBuilder.setSpan(urlSpan, 17, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the spans are drawn, but tapping them does nothing.
        tvProtocol.setMovementMethod(new LinkMovementMethod());
        tvProtocol.setText(spannableStringBuilder);
        btLogin.setOnClickListener(v -> {
            // The current page is read at click time, so the button submits for the tab the user
            // is looking at.
            LoginFragment fragment = fragments[pager.getCurrentItem()];
            fragment.submit();
        });
        tvForgotPwd.setOnClickListener(v -> {
            Intent intent = new Intent(this, RegisterActivity.class);
            // Both links open the same RegisterActivity; only this extra decides whether it runs
            // password reset or registration.
            intent.putExtra("business_type", LoginFragment.TYPE_FORGOT_PWD);
            startActivity(intent);
        });
        tvRegister.setOnClickListener(v -> {
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("business_type", LoginFragment.TYPE_REGISTER);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard helper is registered with the login button on every resume, and onPause
        // unregisters it, so the calls stay paired.
        PreventKeyboardBlockUtil.getInstance(this)
                .setBtnView(btLogin)
                .register();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreventKeyboardBlockUtil.getInstance(this)
                .unRegister();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
