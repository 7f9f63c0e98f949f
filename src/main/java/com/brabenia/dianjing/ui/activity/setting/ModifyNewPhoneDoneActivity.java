/*
 * Second step of changing the phone number. It takes the new number from the "mobile" extra and
 * sends an SMS code to it. The check code returned by that send is stored in mCheckCode. When the
 * user submits the typed code, both values go to the check API. Only a passing check posts the new
 * mobile and the session token to the update-user endpoint, which then leads to quitAndLogin. A
 * 60-second timer locks the send view between requests; it is cancelled on success and in
 * onDestroy.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.helper.ApiHelper;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyNewPhoneDoneActivity extends BaseActivity {
   @BindView(R.id.tv_pwd_old)
   TextView mNewPhone;
   @BindView(R.id.tv_send)
   TextView mSend;
   @BindView(R.id.edt_verify_code)
   EditText mVerifyCode;

   /**
    * Number shown and later submitted. It stays null if the launch intent has no "mobile" extra.
    */
   private String mPhone;
   CountDownTimer mTimer;
   /**
    * Set only by the send callback, so it stays empty until a send has answered. checkSmsCode
    * needs it.
    */
   private String mCheckCode;

   @Override
   protected int setLayoutId() {
      return R.layout.activity_modify_phone_verify_done;
   }

   @Override
   protected void initData() {
      Intent intent = getIntent();
      if (intent != null) {
         mPhone = intent.getStringExtra("mobile");
         // The label is filled only when an intent is present.
         mNewPhone.setText(getString(R.string.setting_phone_modify_verify_new_phone, mPhone));
      }
   }

   @Override
   protected void initView() {
      setTitle(R.string.setting_phone_modify_done);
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

   private void sendVerifyCode() {
      Map<String, Object> params = new HashMap<>();
      // The nation code is a fixed value sent with every request.
      params.put("nationcode", "86");
      params.put("mobile", mPhone);
      JSONObject jsonObject = new JSONObject(params);
      String content = jsonObject.toString();
      ApiHelper.getInstance(HelperApplication.getContext()).appSendSmsApi(content,
              (data) -> {
                 setStatus();
                 mCheckCode = data;
              });
   }

   /**
    * Cancels any running timer before starting a new one, so two timers never write to mSend at
    * the same time.
    */
   private void setStatus() {
      if (mTimer != null) {
         mTimer.cancel();
      }

      mSend.setEnabled(false);
      mTimer = new CountDownTimer(60000, 1000) {
         @Override
         public void onTick(long millisUntilFinished) {
            // Numeric addition runs before string concatenation. With 59,400 ms left, 59400/1000
            // is 59, plus 1 gives 60, so the label shows 60 followed by the suffix.
            mSend.setText(millisUntilFinished / 1000 + 1 + "秒");
         }

         @Override
         public void onFinish() {
            // When the countdown ends, the view is re-enabled and gets back its original label.
            mSend.setEnabled(true);
            mSend.setText(R.string.login_get_verify_code);
         }
      };
      mTimer.start();
   }

   private void checkSmsCode() {
      String verifyCode = mVerifyCode.getText().toString();
      if (TextUtils.isEmpty(verifyCode)) {
         ToastUtil.showShort(R.string.login_msg_verify_code_hint);
         return;
      }

      // Without a stored check code, no send has answered yet and nothing is verified.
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
                 // A false result does nothing in this code; the user stays on the screen.
                 if (data) {
                    //提交到服务器
                    Map<String, Object> userParams = new HashMap<>();
                    userParams.put("mobile", mPhone);
                    userParams.put("token", HelperApplication.getToken());
                    JSONObject body = new JSONObject(userParams);
                    ApiResultCallback requestCallback = new DefaultApiResult() {
                       @Override
                       public void onSuccess(JsonObject data) {
                          // The timer is stopped before leaving, so it no longer updates the view.
                          if (mTimer != null) {
                             mTimer.cancel();
                          }

                          quitAndLogin();
                       }
                    };
                    ServerApi.post(ApiEnum.APP_UPDATE_USER_API.getUrl(), body, null, progress
                            , disposable -> addDisposable(disposable), requestCallback);
                 }
              });
   }

   @Override
   protected void onDestroy() {
      // Cancels a running countdown so its callbacks stop touching mSend after the activity is
      // destroyed.
      if (mTimer != null) {
         mTimer.cancel();
      }
      super.onDestroy();
   }
}
