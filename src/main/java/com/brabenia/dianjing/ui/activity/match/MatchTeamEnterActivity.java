/*
 * Shows the team entry form for a match. initData copies the match name, type, time, address and
 * reward from the launching Intent's string extras into bound TextViews. The applicant and contact
 * rows come from HelperApplication's nickname and mobile number. The submit button reaches submit
 * through onViewClicked, and ButterKnife binds each view field by the id in its annotation.
 */
package com.brabenia.dianjing.ui.activity.match;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;

/**
 * 【团队】赛事报名录入
 */
public class MatchTeamEnterActivity extends BaseActivity {

    /**
     * These fields are only valid between binding and unbind, which sets them back to null.
     */
    @BindView(R.id.tv_event_name_value)
    TextView mEventName;
    @BindView(R.id.tv_match_type_value)
    TextView mMatchType;
    @BindView(R.id.tv_match_time_value)
    TextView mMatchTime;
    @BindView(R.id.tv_match_address_value)
    TextView mMatchAddress;
    @BindView(R.id.tv_match_event_rewards_value)
    TextView mMatchRewards;
    @BindView(R.id.tv_match_apply_user_value)
    TextView mMatchUser;
    @BindView(R.id.tv_match_create_contact_information_value)
    TextView mMatchInformation;
    @BindView(R.id.edt_match_apply_game_id)
    EditText mMatchGameId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_apply_match_team_enter;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // With no Intent the rows stay unfilled; any absent extra is null, and setText shows that
        // as empty.
        if (intent != null) {
            String name = intent.getStringExtra("name");//赛事名称
            // The match type is read from the "tactics" key.
            String type = intent.getStringExtra("tactics");//赛事类型
            String time = intent.getStringExtra("time");//赛事时间
            String address = intent.getStringExtra("address");//赛事地址
            String reward = intent.getStringExtra("bonus_rule");//赛事奖励
            mEventName.setText(name);
            mMatchType.setText(type);
            mMatchTime.setText(time);
            mMatchAddress.setText(address);
            mMatchRewards.setText(reward);
            // Applicant and contact values are app-wide, not passed in the Intent.
            mMatchUser.setText(HelperApplication.getNickName());
            mMatchInformation.setText(HelperApplication.getMobile());
        }
    }

    @Override
    protected void initView() {
        setTitle(R.string.match_apply_entry_team);
    }


    @OnClick({R.id.bt_submit})
    public void onViewClicked(View view) {
        // The id check keeps any other view that is added to @OnClick from calling submit.
        if (view.getId() == R.id.bt_submit) {
            submit();
        }
    }

    private void submit() {
    }
}
