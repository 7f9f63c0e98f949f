/*
 * Account-security screen that shows the stored mobile number and user id, with rows leading to
 * phone change and password change. initView reads both values from HelperApplication.
 * ButterKnife's OnClick routes both clickable views to one handler that branches on the view id.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;

public class SettingSecurityActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView mPhone;
    @BindView(R.id.tv_id)
    TextView mID;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting_security;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle(R.string.setting_account_security);


        mPhone.setText(HelperApplication.getMobile());
        mID.setText(HelperApplication.getID());
    }

    @OnClick({R.id.rl_phone, R.id.tv_modify_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_phone:
                Bundle bundle = new Bundle();
                // The phone row opens the verify screen first, passing ModifyPhoneActivity's Class
                // object, which is Serializable, under the key "post".
                bundle.putSerializable("post", ModifyPhoneActivity.class);
                goTargetActivity(ModifyPhoneVerifyActivity.class, bundle);
                break;
            case R.id.tv_modify_pwd:
                // Password change opens directly with no extras.
                goTargetActivity(ModifyPwdActivity.class);
                break;
        }
    }
}
