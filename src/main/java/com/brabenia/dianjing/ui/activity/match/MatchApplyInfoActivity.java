/*
 * Shows one applicant's details, passed in as the serialized "info" extra, and lets the viewer
 * accept or refuse the application. initData reads the model and picks the title from its tactics
 * value. initView fills the head image, name and phone from the same model, so initData must have
 * run first. Both methods skip their work when the extra is absent. Either button posts the chosen
 * status to the server. On success it posts refresh events for two match list fragments and closes
 * the screen. On failure or error it only shows the message as a toast.
 */
package com.brabenia.dianjing.ui.activity.match;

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
import com.brabenia.dianjing.model.MatchApplyListModel;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.match.FragmentMatchApplyList;
import com.brabenia.dianjing.ui.fragment.match.FragmentMatchRecruitmentInformation;
import com.brabenia.dianjing.util.DisplayUtil;
import com.brabenia.dianjing.util.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MatchApplyInfoActivity extends BaseActivity {
    @BindView(R.id.iv_Head)
    ImageView ivHead;
    @BindView(R.id.tv_name_value)
    TextView tvName;
    @BindView(R.id.tv_time_value)
    TextView tvTime;
    @BindView(R.id.tv_id_key)
    TextView tvIdKey;
    @BindView(R.id.tv_id_value)
    TextView tvId;
    @BindView(R.id.tv_phone_value)
    TextView tvPhone;
    private MatchApplyListModel model;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_match_apply_info;
    }

    @Override
    protected void initData() {
        // This returns null when the intent carries no "info" extra, which is why both setup
        // methods check model first.
        model = (MatchApplyListModel) getIntent().getSerializableExtra("info");
        if (model != null) {
            // tactics is compared as a string: "0" picks the individual title and any other value
            // picks the team title.
            if (model.tactics.equals("0")) {
                setTitle(R.string.individual_application);
            } else {
                setTitle(R.string.team_application);
            }
        }
    }

    @Override
    protected void initView() {
        if (model != null) {
            // With a single argument, override sizes the image as a 50dp square, converted to
            // pixels for this device.
            Glide.with(this)
                    .load(model.header)
                    .override(DisplayUtil.dp2px(this, 50f))
                    .into(ivHead);
            tvName.setText(model.nickname);
            tvPhone.setText(model.mobile);
        }
    }

    @OnClick({R.id.btn_refuse, R.id.btn_agree})
    public void onViewClicked(View view) {
        // Only these two ids are bound to this handler, so no other view reaches the switch.
        switch (view.getId()) {
            case R.id.btn_refuse:
                teamApplyStatus(2);
                break;
            case R.id.btn_agree:
                teamApplyStatus(1);
                break;
        }
    }

    /**
     * 处理参赛申请
     *
     * @param status 1 同意  2 拒绝
     */
    private void teamApplyStatus(int status) {
        // The request body holds the session token, the chosen status and the application and
        // competition ids from the model, and the keys are spelled as the server reads them.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", HelperApplication.getToken());
        map.put("status", status);
        map.put("applyfor_id", model.applyfor_id);
        map.put("competititon_id", model.competition_id);
        JSONObject data = new JSONObject(map);
        ApiResultCallback request = new DefaultApiResult() {
            @Override
            public void onSuccess(JsonObject data) {
                // status is the enclosing method's parameter, captured by the callback, so the
                // toast matches the button that was tapped.
                if (status == 1) {
                    ToastUtil.showShort("已同意");
                } else {
                    ToastUtil.showShort("已拒绝");
                }
                // Both events carry a fragment's simple class name, which tags each refresh for
                // one of the two lists.
                EventBus.getDefault().post(new RefreshEvent(FragmentMatchApplyList.class.getSimpleName()));
                EventBus.getDefault().post(new RefreshEvent(FragmentMatchRecruitmentInformation.class.getSimpleName()));
                // The screen closes only after a successful update, so after a failure the user
                // stays here and can tap again.
                finish();
            }
            @Override
            public void onFail(String msg) {
                // The superclass handling runs first, then the server message is shown to the
                // user.
                super.onFail(msg);
                ToastUtil.showShort(msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtil.showShort(msg);
            }
        };
        // This passes the progress member inherited from BaseActivity and leaves the other
        // optional arguments null.
        ServerApi.post("api/competition/updateApplyForCompete", data, null, progress, null, request);
    }
}
