/*
 * Shows one join request for a team and lets the viewer accept or refuse it. The request arrives
 * as a Serializable TeamApplyListModel under "info", and its fields fill the avatar and text
 * views. Either button posts the chosen status with the request id and token. On success it tells
 * TeamApplyListFragment and FragmentMatchRecruitmentInformation listeners via EventBus to refresh,
 * then closes.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.TeamApplyListModel;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.match.FragmentMatchRecruitmentInformation;
import com.brabenia.dianjing.ui.fragment.team.TeamApplyListFragment;
import com.brabenia.dianjing.util.DisplayUtil;
import com.brabenia.dianjing.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入队申请
 */
public class TeamApplyInfoActivity extends BaseActivity{

    @BindView(R.id.iv_Head)
    ImageView ivHead;
    @BindView(R.id.tv_name_value)
    TextView tvName;
    @BindView(R.id.tv_time_value)
    TextView tvTime;
    @BindView(R.id.tv_id_value)
    TextView tvId;
    @BindView(R.id.tv_duanwei_value)
    TextView tvDuanWei;
    @BindView(R.id.tv_remark_value)
    TextView tvRemark;

    private TeamApplyListModel model;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_team_apply_info;
    }

    @Override
    protected void initData() {
        setTitle("入队申请");
        // model is null when the "info" extra is missing; initView then leaves the views as the
        // layout sets them.
        model = (TeamApplyListModel) getIntent().getSerializableExtra("info");
    }

    @Override
    protected void initView() {
        if (model != null) {
            // The avatar is loaded at 50dp converted to pixels, so Glide sizes the image for
            // display.
            Glide.with(this).load(model.header).override(DisplayUtil.dp2px(this, 50)).into(ivHead);
            tvName.setText(model.nickname);
            tvTime.setText(model.create_time);
            tvId.setText(model.gameName);
            tvDuanWei.setText(model.intro);
            tvRemark.setText(model.comment);
        }
    }

    @OnClick({R.id.btn_refuse, R.id.btn_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refuse:
                teamApplyStatus(1);//拒绝
                break;
            case R.id.btn_agree:
                teamApplyStatus(0);//同意
                break;
        }
    }

    /**
     * 修改入队申请的状态
     * @param status 0代表同意 1代表拒绝
     */
    private void teamApplyStatus(int status) {
            // The body carries token, status and applyTeamId. A JSONException is only logged, and
            // the request is still sent with whatever keys were added before it.
            JSONObject data = new JSONObject();
        try {
            data.put("token", HelperApplication.getToken());
            data.put("status", status);
            data.put("applyTeamId", model.applyteam_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiResultCallback callback = new DefaultApiResult() {

            @Override
            public void onSuccess(JsonObject data) {
                // status is the captured method argument, not part of the server reply, so the
                // toast names the action the viewer chose.
                if (status == 0) {
                    ToastUtil.showShort("已同意");
                } else {
                    ToastUtil.showShort("已拒绝");
                }

                // Both refresh events are posted before finish, so the listening lists reload as
                // this page closes.
                EventBus.getDefault().post(new RefreshEvent(TeamApplyListFragment.class.getSimpleName()));
                EventBus.getDefault().post(new RefreshEvent(FragmentMatchRecruitmentInformation.class.getSimpleName()));

                finish();
            }

            // On failure the page stays open and shows the server's message.
            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(msg);
            }
        };

        ServerApi.post("api/competition/amendTeamApplyStatus", data, null, progress, null, callback);
    }
}
