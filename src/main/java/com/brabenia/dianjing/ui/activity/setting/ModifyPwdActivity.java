/*
 * Lets a signed-in user change their password. One click target validates the three fields and
 * submits; the other opens the phone verification screen for a forgotten password.
 * checkMsgAndSubmit must pass before setNewPwd runs, and setNewPwd reads the fields again, passes
 * old and new values through DesUtil.getMd5 and posts them with the session token. A successful
 * response calls quitAndLogin. Fail and error messages are logged and shown as toasts, and the
 * progress callback drives the loading indicator around the request.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.interfaces.ProgressDialogCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.DesUtil;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ModifyPwdActivity extends BaseActivity {
    @BindView(R.id.edt_pwd_old)
    EditText mOldPwd;
    @BindView(R.id.edt_pwd_new)
    EditText mNewPwd;
    @BindView(R.id.edt_pwd_new_confirm)
    EditText mNewConfirmPwd;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle(R.string.setting_modify_pwd);
    }

    @OnClick({R.id.tv_pwd_forget, R.id.tv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_done:
                checkMsgAndSubmit();
                break;
            // The Class object for ConfirmNewPwdActivity is put as a Serializable extra under
            // "post" for the verification screen to read.
            case R.id.tv_pwd_forget:
                Bundle bundle = new Bundle();
                bundle.putSerializable("post", ConfirmNewPwdActivity.class);
                goTargetActivity(ModifyPhoneVerifyActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns, so each tap shows at
     * most one message. An empty old, new or confirm field gives the same tip. The confirm text is
     * compared only once all three are filled: "abc1" against "abc2" shows the mismatch tip and
     * nothing is sent. No check compares the old password with the new one, so they may be equal.
     */
    private void checkMsgAndSubmit() {
        String oldPwd = mOldPwd.getText().toString();
        String newPwd = mNewPwd.getText().toString();
        String newPwdConfirm = mNewConfirmPwd.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.showShort(R.string.setting_phone_pwd_null_tips);
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showShort(R.string.setting_phone_pwd_null_tips);
            return;
        }
        if (TextUtils.isEmpty(newPwdConfirm)) {
            ToastUtil.showShort(R.string.setting_phone_pwd_null_tips);
            return;
        }
        if (!newPwdConfirm.equals(newPwd)) {
            ToastUtil.showShort(R.string.setting_phone_pwd_new_pwd_tip);
            return;
        }
        setNewPwd();
    }

    private void setNewPwd() {
        String oldPwd = mOldPwd.getText().toString();
        String newPwd = mNewPwd.getText().toString();
        HashMap<String, Object> data = new HashMap<>();
        // Neither plain password goes into the body; only the strings DesUtil.getMd5 returns are
        // sent, under passwordPrev and password.
        String md5PrePwd = DesUtil.getMd5(oldPwd);
        String md5NewPwd = DesUtil.getMd5(newPwd);
        data.put("token", HelperApplication.getToken());
        data.put("passwordPrev", md5PrePwd); //旧密码
        data.put("password", md5NewPwd); //新密码
        JSONObject jsonObject = new JSONObject(data);
        ProgressDialogCallback progress = new ProgressDialogCallback() {
            @Override
            public void showProgressDialog() {
                showLoading();
            }

            @Override
            public void dismissProgressDialog() {
                dismissLoading();
            }
        };
        ApiResultCallback request = new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject data) {
                // On success the screen calls quitAndLogin instead of staying open.
                quitAndLogin();
            }

            @Override
            public void onFail(String msg) {
                LogUtil.log("ModifyPwdActivity onFail msg = " + msg);
                ToastUtil.showShort(msg);
            }

            @Override
            public void onError(String msg) {
                LogUtil.log("ModifyPwdActivity onError msg = " + msg);
                ToastUtil.showShort(msg);
            }
        };
        // Each subscription is handed to addDisposable, which registers it with the base activity;
        // the null argument is passed to ServerApi.post as is.
        ServerApi.post(ApiEnum.APP_UPDATE_PASSWORD_API.getUrl(), jsonObject, null, progress, d -> addDisposable(d), request);
    }
}
