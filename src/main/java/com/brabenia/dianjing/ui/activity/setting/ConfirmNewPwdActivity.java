/*
 * Lets a signed-in user set a new password. Tapping the done view runs changePwd, which requires
 * both fields to be filled and equal. It then posts the MD5 digest of the new password, with the
 * session token, to the update-user endpoint. On a successful reply it calls quitAndLogin. A
 * failed check shows a tip and sends nothing.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.DesUtil;
import com.brabenia.dianjing.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfirmNewPwdActivity extends BaseActivity {

    @BindView(R.id.edt_pwd_new)
    EditText mNewPwd;
    @BindView(R.id.edt_pwd_new_confirm)
    EditText mNewPwdConfirm;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_modify_confirm_pwd;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setTitle(R.string.setting_modify_pwd);
    }

    @OnClick({R.id.tv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_done:
                changePwd();
                break;
       }
    }

    private void changePwd() {
        String newPwd = mNewPwd.getText().toString();
        String newPwdConfirm = mNewPwdConfirm.getText().toString();
        // The checks use the raw text without trimming, so a value of only spaces counts as
        // filled. Both empty cases show the same tip.
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showShort(R.string.setting_phone_pwd_null_tips);
            return;
        }
        if (TextUtils.isEmpty(newPwdConfirm)) {
            ToastUtil.showShort(R.string.setting_phone_pwd_null_tips);
            return;
        }
        // A mismatch stops here: "abc1" against "abc2" shows the mismatch tip and no request is
        // made.
        if (!newPwdConfirm.equals(newPwd)) {
            ToastUtil.showShort(R.string.setting_phone_pwd_new_pwd_tip);
            return;
        }
        //发送请求
        String md5Pwd = DesUtil.getMd5(newPwd);

        // Only the value from DesUtil.getMd5 goes into the request, never the typed text.
        Map<String, Object> params = new HashMap<>();
        params.put("password", md5Pwd);
        params.put("token", HelperApplication.getToken());
        JSONObject body = new JSONObject(params);
        ApiResultCallback requestCallback = new DefaultApiResult() {
            @Override
            public void onSuccess(JsonObject data) {
                quitAndLogin();
            }
        };
        // Passing the subscription to addDisposable lets the base activity hold the request. The
        // progress argument comes from the base class.
        ServerApi.post(ApiEnum.APP_UPDATE_USER_API.getUrl(), body, null, progress
                , disposable -> addDisposable(disposable), requestCallback);
    }

}
