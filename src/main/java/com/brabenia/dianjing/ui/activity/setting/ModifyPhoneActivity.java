/*
 * First step of changing the phone number. The entered number must be non-empty and pass
 * RegexTool's mobile check. It is then handed under "mobile" to ModifyNewPhoneDoneActivity, which
 * does the SMS verification and the update.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.RegexTool;
import com.brabenia.dianjing.util.ToastUtil;

public class ModifyPhoneActivity extends BaseActivity {

    @BindView(R.id.edt_phone)
    EditText mNewPhone;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setTitle(R.string.setting_phone_modify);
    }

    @OnClick({R.id.tv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_done:
                sendNewPhoneNumber();
                break;
           }
    }

    private void sendNewPhoneNumber() {
        String newPhone = mNewPhone.getText().toString();
        // An empty field and an invalid number show different tips. Either one stops before any
        // navigation.
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtil.showShort(R.string.setting_phone_modify_phone);
            return;
        }
        if (!RegexTool.instance().isMobile(newPhone)) {
            ToastUtil.showShort(R.string.login_normal_phone_tips);
            return;
        }

        //向新手机发送短息验证
        //输入短信验证、进行判断
        Bundle bundle = new Bundle();
        // The key "mobile" must match what ModifyNewPhoneDoneActivity reads in initData.
        bundle.putString("mobile", newPhone);
        goTargetActivity(ModifyNewPhoneDoneActivity.class, bundle);
    }
}
