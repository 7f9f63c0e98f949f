/*
 * Screen for asking to join a team. It reads the target team id from the launching intent and
 * shows the signed-in user's nickname. On submit it posts the three typed fields plus the team id
 * to the server. A reply with status "0" shows a toast and posts a RefreshEvent tagged with
 * TeamDetailNewActivity's simple name over EventBus, so listeners for that tag reload; then the
 * screen closes.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.data.TokenJson;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 战队申请加入
 */
public class JoinTeam2Activity extends BaseActivity{

    @BindView(R.id.tv_name_value)
    TextView tvUsername;
    @BindView(R.id.tv_id_value)
    EditText etId;
    @BindView(R.id.tv_duanwei_value)
    EditText etDuanwei;
    @BindView(R.id.tv_remark_value)
    EditText etRemark;
    @BindView(R.id.bt_submit)
    Button btSubmit;

    String teamId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_join_team2;
    }

    @Override
    protected void initData() {
        // teamId stays null when the launcher passes no "teamId" extra, and it is read only when
        // the submit button builds the request.
        teamId = getIntent().getStringExtra("teamId");
    }

    @Override
    protected void initView() {
        setTitle("申请加入");
        tvUsername.setText(HelperApplication.getNickName());

        btSubmit.setOnClickListener((View v) -> {
            JSONObject data;
            try {
                // TokenJson.newInstance() supplies the base object. The request keys differ from
                // the field names: etId's text is sent as "gameName" and etDuanwei's as "intro".
                data = TokenJson.newInstance()
                        .put("teamId",teamId)
                        .put("gameName",etId.getText().toString())
                        .put("intro",etDuanwei.getText().toString())
                        .put("comment",etRemark.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
                // If the body cannot be built, the tap ends without sending anything.
                return;
            }

            ApiResultCallback apiRequestCallback = new DefaultApiResult() {
                @Override
                public void onSuccess(JsonObject data) {
                    // Any other status leaves the screen open, with no message from this callback.
                    if (data.get("status").getAsString().equals("0")) {
                        ToastUtil.showShort("申请已发送");
                        EventBus.getDefault().post(new RefreshEvent(TeamDetailNewActivity.class.getSimpleName()));
                        finish();
                    }
                }
            };
            ServerApi.post("api/competition/applyForTeam", data, null, progress, null, apiRequestCallback);
        });
    }
}
