/*
 * One login screen serves four flows, chosen by the business type in its arguments: password
 * login, SMS-code login, forgotten password and registration. initView hides the fields a flow
 * does not use, and the host calls submit(). submit validates input and then either logs in with
 * the password straight away or calls checkSms. checkSms verifies the typed code against the token
 * saved by sendVerifyCode, then continues to setNewPwd, register or loginWithCode. Each success
 * path registers a push alias and replaces the host activity with MainActivity. A static field
 * carries the typed phone number across instances of this fragment.
 */
package com.brabenia.dianjing.ui.fragment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.helper.ApiHelper;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.jiguang.TagAliasOperatorHelper;
import com.brabenia.dianjing.ui.activity.main.MainActivity;
import com.brabenia.dianjing.util.DesUtil;
import com.brabenia.dianjing.util.IMEUtil;
import com.brabenia.dianjing.util.RegexTool;
import com.brabenia.dianjing.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginFragment extends Fragment {

    /**
     * Argument key holding one of the TYPE_ constants; newInstance writes it and onCreateView
     * reads it.
     */
    public static final String KEY_BUSINESS_TYPE = "business_type";
    //    正常登陆
    public static final int TYPE_LOGIN_WITH_PWD = 0;
    //    短信登陆
    public static final int TYPE_LOGIN_WITH_IDENTIFY_CODE = 1;
    //    忘记密码
    public static final int TYPE_FORGOT_PWD = 2;
    //    注册
    public static final int TYPE_REGISTER = 3;

    private Unbinder mUnBinder;

    /**
     * Set once in onCreateView. It decides which fields are shown, what validateInput checks and
     * where submit and checkSms go next.
     */
    private int mType;

    /**
     * Countdown that locks the get-code button. Only one is kept, so a new request cancels the old
     * one.
     */
    private CountDownTimer mTimer;

    /**
     * Token returned by the send-SMS call. checkSms needs it and setNewPwd sends it again. It
     * stays null until a send succeeds, so code-based flows stop with a hint toast until then.
     */
    private String mCheckCode;

    @BindView(R.id.edt_verify_code)
    EditText etCode;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.bt_get_code)
    Button btGetCode;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.layout_root)
    ViewGroup rootView;

    /**
     * Static, so every LoginFragment instance shares it. It is rewritten on each edit of the
     * mobile field and restored into the field when an instance becomes visible.
     */
    private static String MOBILE = "";

    public static LoginFragment newInstance(int type) {

        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_BUSINESS_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read without a null check, which relies on creation through newInstance. A
        // missing key means password login.
        mType = getArguments().getInt(KEY_BUSINESS_TYPE, TYPE_LOGIN_WITH_PWD);
        View root = inflater.inflate(R.layout.fragment_login, container, false);
        // Binds the annotated views to this layout; the returned Unbinder is released in
        // onDestroyView.
        mUnBinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Copies every change of the mobile field into the static MOBILE, so the number survives a
        // switch between login modes.
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MOBILE = etMobile.getText().toString();
            }
        });
        // Password login hides the code row, and SMS login hides the password field.
        // Forgot-password and register keep every field and only change the password hint.
        switch (mType) {
            case TYPE_LOGIN_WITH_IDENTIFY_CODE:
                etPwd.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
                break;
            case TYPE_LOGIN_WITH_PWD:
                etCode.setVisibility(View.GONE);
                btGetCode.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
                break;
            case TYPE_FORGOT_PWD:
                etPwd.setHint("请输入新密码：6-20个字符");
                break;
            case TYPE_REGISTER:
                etPwd.setHint("请输入密码：6-20个字符");
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The field can still be null here, because this callback may run before onCreateView has
        // bound the views.
        if (isVisibleToUser) {
            if (etMobile != null) {
                etMobile.setText(MOBILE);
                // Puts the cursor after the restored number instead of at the start.
                etMobile.setSelection(etMobile.getText().length());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the bindings before the view goes away; the bound fields must not be touched
        // after this.
        mUnBinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.bt_get_code)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bt_get_code) {
            sendVerifyCode();
        }
    }

    /**
     * Only checks that the number is non-empty, not its format, before asking the server to send a
     * code with a fixed nation code.
     */
    private void sendVerifyCode() {
        String phoneNumber = etMobile.getText().toString();
        if (!TextUtils.isEmpty(phoneNumber)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("nationcode", "86");
            params.put("mobile", phoneNumber);
            JSONObject jsonObject = new JSONObject(params);
            String content = jsonObject.toString();

            // The countdown starts only while the fragment is attached, but the returned token is
            // stored either way.
            ApiHelper.getInstance(getContext()).appSendSmsApi(content, data -> {
                if (getActivity() != null) {
                    setStatus();
                }
                mCheckCode = data;
            });
        } else {
            ToastUtil.showShort(R.string.login_phone_hint);
        }
    }

    private void setStatus() {

        // Cancels a running countdown so that two timers don't both write the button text.
        if (mTimer != null) {
            mTimer.cancel();
        }
        btGetCode.setEnabled(false);
        // 60 seconds with one tick per second. The button stays disabled until onFinish re-enables
        // it and restores its label.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division plus one, evaluated before the string is joined. For example,
                // 59,800 ms left gives 59 + 1 = "60秒", and 900 ms gives 0 + 1 = "1秒", so the label
                // never shows 0.
                btGetCode.setText(millisUntilFinished / 1000 + 1 + "秒");
            }

            @Override
            public void onFinish() {
                btGetCode.setEnabled(true);
                btGetCode.setText(R.string.login_get_verify_code);
            }
        };
        mTimer.start();
    }

    /**
     * Always checks the mobile number first. Password login goes through the default branch, so
     * only the number is checked here.
     */
    private boolean validateInput() {
        if (!validateMobile()) {
            return false;
        }
        switch (mType) {
            case TYPE_FORGOT_PWD:
            case TYPE_REGISTER:
                if (!validatePwd()) {
                    return false;
                }
                if (!validateIdentifyCode()) {
                    return false;
                }
                break;
            case TYPE_LOGIN_WITH_IDENTIFY_CODE:
                if (!validateIdentifyCode()) {
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * An empty number and a malformed number show different toasts; in both cases the result is
     * false.
     */
    private boolean validateMobile() {
        boolean result = true;
        String phone = etMobile.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            RegexTool tool = RegexTool.instance();
            if (!tool.isMobile(phone)) {
                ToastUtil.showShort(R.string.login_normal_phone_tips);
                result = false;
            }
        } else {
            ToastUtil.showShort(R.string.login_tips);
            result = false;
        }
        return result;
    }

    /**
     * The password must be non-empty and pass RegexTool.isPassword; otherwise a toast is shown and
     * the result is false.
     */
    private boolean validatePwd() {
        String pwd = etPwd.getText().toString();
        if (!TextUtils.isEmpty(pwd)) {
            RegexTool tool = RegexTool.instance();
            if (!tool.isPassword(pwd)) {
                ToastUtil.showShort(R.string.login_pwd_hint);
                return false;
            }
        } else {
            ToastUtil.showShort(R.string.login_tips);
            return false;
        }
        return true;
    }

    private boolean validateIdentifyCode() {
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(R.string.login_verify_code_null_tips);
            return false;
        }
        return true;
    }

    /**
     * Entry point for the host's submit action. Nothing is sent unless validateInput passes, and
     * the keyboard is hidden before any request.
     */
    public void submit() {
        if (!validateInput()) {
            return;
        }
        IMEUtil.hideInputMethod(getActivity());
        switch (mType) {
            case TYPE_LOGIN_WITH_PWD:
                //登陆
                loginWithPwd();
                break;
            case TYPE_FORGOT_PWD:
            case TYPE_REGISTER:
            case TYPE_LOGIN_WITH_IDENTIFY_CODE:
                checkSms();
                break;
            default:
                break;
        }
    }

    /**
     * 校验短信验证码
     */
    private void checkSms() {
        // An empty mCheckCode means no code has been requested yet in this instance, so the server
        // check is skipped.
        String phoneNumber = etMobile.getText().toString();
        // Only the typed code is trimmed; the phone number is sent as entered.
        String verifyCode = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(mCheckCode)) {
            ToastUtil.showShort(R.string.login_msg_verify_code_hint);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", verifyCode);
        params.put("checkCode", mCheckCode);
        JSONObject jsonObject = new JSONObject(params);
        // The flow continues only when the server confirms the code; on false, nothing further
        // happens here.
        ApiHelper.getInstance(getContext()).appMsgCheckApi(jsonObject.toString(), data -> {
            if (data) {
                switch (mType) {
                    case TYPE_FORGOT_PWD:
                        //        忘记密码

                        setNewPwd();
                        break;
                    case TYPE_REGISTER:
                        //        注册
                        register();
                        break;
                    case TYPE_LOGIN_WITH_IDENTIFY_CODE:
                        //短信登陆
                        loginWithCode();
                        break;
                }

            }

        });
    }

    /**
     * 注册
     */
    private void register() {
        // The password is sent as an MD5 digest from DesUtil. On success the mobile is stored in
        // HelperApplication before the alias is set and the main screen opens.
        String phoneNumber = etMobile.getText().toString();
        HashMap<String, String> paramsMobile = new HashMap<>();
        paramsMobile.put("mobile", phoneNumber);
        String md5Pwd = DesUtil.getMd5(etPwd.getText().toString());
        paramsMobile.put("password", md5Pwd);
        JSONObject jsonMobile = new JSONObject(paramsMobile);
        ApiHelper.getInstance(getContext()).appRegisterApi(jsonMobile.toString(), ret -> {
            if (ret) {
                HelperApplication.setMobile(phoneNumber);
                jPushSetAlias();
                openMain();
            }
        });
    }

    private void loginWithPwd() {
        String phone = etMobile.getText().toString();
        String pwd = etPwd.getText().toString();
        String md5Pwd = DesUtil.getMd5(pwd);
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", md5Pwd);
        JSONObject jsonObject = new JSONObject(params);
        String content = jsonObject.toString();

        // On success the mobile is stored before the push alias is set, and then the host activity
        // is replaced with MainActivity.
        ApiHelper.getInstance(getContext()).appLoginWithPwdApi(content, data -> {
            if (data) {
                HelperApplication.setMobile(phone);
                jPushSetAlias();
                openMain();
            }
        });
    }

    /** Opens the main screen in place of the login, unless the login screen went meanwhile. */
    private void openMain() {
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        }
    }

    /**
     * Bumps the shared static sequence before using it, so each alias request gets a new number.
     * The alias is the client user id read from HelperApplication at call time.
     */
    private void jPushSetAlias() {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.alias = HelperApplication.getClientUserId();//设置该用户的别名
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getActivity(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    /**
     * Sends only the mobile number, because the code has already been accepted by appMsgCheckApi
     * in checkSms.
     */
    private void loginWithCode() {
        String phone = etMobile.getText().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        JSONObject jsonObject = new JSONObject(params);
        String content = jsonObject.toString();

        ApiHelper.getInstance(getContext()).appLoginWithCodeApi(content, data -> {
            if (data) {
                HelperApplication.setMobile(phone);
                jPushSetAlias();
                openMain();
            }
        });
    }

    /**
     * Sends the MD5 of the new password together with the SMS token, so the server can tie the
     * reset to the verified code.
     */
    private void setNewPwd() {
        String newPwd = etPwd.getText().toString();
        String phoneNumber = etMobile.getText().toString();
        String pwdMd5 = DesUtil.getMd5(newPwd);
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("password", pwdMd5);
        params.put("checkCode", mCheckCode);
        JSONObject jsonObject = new JSONObject(params);
        ApiHelper.getInstance(getActivity()).appSetUserPwdApi(jsonObject.toString(), data -> {
            if (data) {
                jPushSetAlias();
                openMain();
            }
        });
    }


    /**
     * Lets the host find out which of the four flows this instance runs.
     */
    public int getType() {
        return mType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that it no longer updates the get-code button after the fragment
        // is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    interface SubmitCallback {
        void onSuccess();

        void onFail();
    }


}
