/*
 * Runs one of two account flows on a single screen. The "business_type" extra picks registration
 * or password reset. That choice sets the submit button's label, decides whether the protocol
 * links are shown, and sets the mode of the hosted LoginFragment. The submit button only forwards
 * to that fragment, and the back icon behaves like the system Back key.
 */
package com.brabenia.dianjing.ui.activity.login;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.hyb.library.PreventKeyboardBlockUtil;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.ui.LoginFragment;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    private int mType;
    private LoginFragment fragment;

    @Override
    protected void beforeSetContentView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        // A missing extra falls back to registration.
        mType = getIntent().getIntExtra("business_type", LoginFragment.TYPE_REGISTER);
    }

    @Override
    protected void initView() {
        // type 3 is registration; any other type is password reset
        if (mType == LoginFragment.TYPE_REGISTER) {
            btSubmit.setText("注册");
            tvProtocol.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.protocol));
            URLSpan urlSpan = new URLSpan("https://www.app-vendor.example/fw.html");
            // Same link layout as the login screen: characters 8 to 15, and 17 to the end, become
            // two links, so the protocol string needs at least 17 characters.
            spannableStringBuilder.setSpan(urlSpan, 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            urlSpan = new URLSpan("https://www.app-vendor.example/ys.html");
            spannableStringBuilder.setSpan(urlSpan, 17, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvProtocol.setMovementMethod(new LinkMovementMethod());
            tvProtocol.setText(spannableStringBuilder);
        } else {
            btSubmit.setText("完成");
            // INVISIBLE rather than GONE keeps the text's space, so the layout does not shift
            // between the two modes.
            tvProtocol.setVisibility(View.INVISIBLE);
        }
        // The fragment is built with the same type, so registration and reset differ only in the
        // fragment's mode and the labels set above.
        fragment = LoginFragment.newInstance(mType);
        // replace removes any fragment already in the container before adding this one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_fragment, fragment)
                .commit();

        // The field is read at click time, so the fragment built above handles the submit.
        btSubmit.setOnClickListener(v -> fragment.submit());
        ivBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered with the submit button on each resume and unregistered in onPause, so each
        // resume and pause pair balances.
        PreventKeyboardBlockUtil.getInstance(this)
                .setBtnView(btSubmit)
                .register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreventKeyboardBlockUtil.getInstance(this)
                .unRegister();
    }

}
