/*
 * Sends a request to join a university club. The club arrives as a serializable "clubModel" extra,
 * and the form shows its name and nickname beside the app's nickname for the user. Submit posts
 * class, contact, remark and club id to the join endpoint. On success it shows a toast, posts a
 * RefreshEvent keyed by CollegeMainActivity's simple name and closes; failures use
 * DefaultApiResult's default handling.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.UniversityClub;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 加入电竞社
 */

public class JoinEsportsClubActivity extends BaseActivity {
    @BindView(R.id.tv_name_right)
    TextView tvClubName;
    @BindView(R.id.tv_username)
    TextView tvUserName;
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.et_class)
    EditText etClass;
    @BindView(R.id.et_contract)
    EditText etContract;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    private UniversityClub club;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_join_esports_club;
    }

    @Override
    protected void initData() {
        tvUserName.setText(HelperApplication.getNickName());
        Intent intent = getIntent();
        // The submit listener is attached only inside this branch, so the button does nothing
        // without an intent; a present intent must carry a club, since its fields are read
        // straight away.
        if (intent != null) {
            club = (UniversityClub) intent.getSerializableExtra("clubModel");
            tvClubName.setText(club.name);
            tvNickName.setText(club.nickname);
            btSubmit.setOnClickListener(v -> submit());
        }
    }

    @Override
    protected void initView() {
        setTitle("加入电竞社");
    }

    private void submit() {
        // Class and contact are required and checked in that order, stopping at the first empty
        // one; the remark may be empty and is then sent as an empty string.
        if (TextUtils.isEmpty(etClass.getText())) {
            ToastUtil.showShort("请填写所在班级");
            return;
        }
        if (TextUtils.isEmpty(etContract.getText())) {
            ToastUtil.showShort("请填写联系方式");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("token", HelperApplication.getToken());
        data.put("grade", etClass.getText().toString());
        data.put("contact", etContract.getText().toString());
        // The club id taken from the model picks which club the application goes to, and the
        // application's token is sent with it.
        data.put("universityclub_id", club.universityclub_id);
        data.put("message", etRemark.getText().toString());
        JSONObject jsonObject = new JSONObject(data);
        ApiResultCallback apiRequestCallback = new DefaultApiResult() {
            @Override
            public void onSuccess(JsonObject data) {
                ToastUtil.showShort("申请已发送");
                EventBus.getDefault().post(new RefreshEvent(CollegeMainActivity.class.getSimpleName()));
                finish();
            }
        };
        ServerApi.post("api/topic/applyForJoinUniversityClub", jsonObject, null, progress, null, apiRequestCallback);
    }
}
