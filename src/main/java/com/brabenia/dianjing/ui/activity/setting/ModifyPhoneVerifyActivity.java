/*
 * Verifies the account's current mobile by SMS before moving to another screen. The class of that
 * screen comes in the "post" extra. Sending stores the returned check code and starts a 60-second
 * lock on the send view. Submitting the typed code with the stored check code calls the check API.
 * On a pass, the timer is cancelled, mTargetCls is opened and this activity finishes.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.helper.ApiHelper;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyPhoneVerifyActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView mPhone;
    @BindView(R.id.tv_send)
    TextView mSend;
    @BindView(R.id.edt_verify_code)
    EditText mVerifyCode;

    /**
     * Destination after a passing check, read once in initData.
     */
    private Class<?> mTargetCls;
    private CountDownTimer mTimer;
    private String mCheckCode;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_modify_phone_verify;
    }

    @Override
    protected void initData() {
        // The activity must be started with extras holding a Class under "post". With no extras at
        // all, getExtras returns null and this line throws.
        mTargetCls = (Class<?>) getIntent().getExtras().getSerializable("post");
    }

    @Override
    protected void initView() {
        setTitle(R.string.setting_phone_modify_verify);
        // Shows the account's current number, which is also where the code is sent.
        mPhone.setText(getString(R.string.setting_phone_modify_verify_phone, HelperApplication.getMobile()));
    }

    @OnClick({R.id.tv_done, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_done:
                checkSmsCode();
                break;
            case R.id.tv_send:
                sendVerifyCode();
                break;
            }
    }

    /**
     * Cancels any earlier timer so that only one countdown writes to mSend.
     */
    private void setStatus() {
        if (mTimer != null) {
            mTimer.cancel();
        }

        mSend.setEnabled(false);
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With 12,700 ms left, 12700/1000 is 12, plus 1 gives 13, so the label shows 13
                // followed by the suffix.
                mSend.setText(millisUntilFinished / 1000 + 1 + "秒");
            }

            @Override
            public void onFinish() {
                mSend.setEnabled(true);
                mSend.setText(R.string.login_get_verify_code);
            }
        };
        mTimer.start();
    }

    private void sendVerifyCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("nationcode", "86");
        // This always sends to the account's current number. The next step sends to the new number
        // instead.
        params.put("mobile", HelperApplication.getMobile());
        JSONObject jsonObject = new JSONObject(params);
        String content = jsonObject.toString();
        ApiHelper.getInstance(HelperApplication.getContext()).appSendSmsApi(content,
                (data) -> {
                    // The lock and the check code are set only when the send answers.
                    setStatus();
                    mCheckCode = data;
                });
    }

    private void checkSmsCode() {
        String verifyCode = mVerifyCode.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showShort(R.string.login_msg_verify_code_hint);
            return;
        }

        // Submitting before any send has answered only shows a tip.
        if (TextUtils.isEmpty(mCheckCode)) {
            ToastUtil.showShort(R.string.setting_phone_modify_verify_code);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("code", verifyCode);
        params.put("checkCode", mCheckCode);
        JSONObject jsonObject = new JSONObject(params);
        ApiHelper.getInstance(HelperApplication.getContext()).appMsgCheckApi(jsonObject.toString(),
                (data) -> {
                    // A false result leaves the user here with no message from this code.
                    if (data) {
                        if (mTimer != null) {
                            mTimer.cancel();
                        }

                        goTargetActivity(mTargetCls);
                        // finish removes this screen from the back stack, so Back from the
                        // destination skips verification.
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            // Stops the countdown so it does not update a destroyed view.
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
