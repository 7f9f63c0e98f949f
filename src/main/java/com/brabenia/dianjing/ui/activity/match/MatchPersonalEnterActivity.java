/*
 * Shows the personal entry form for a match. initData copies the match name, type, time, address
 * and reward text from the launching Intent's string extras into the bound TextViews. It fills the
 * applicant and contact rows from HelperApplication's nickname and mobile number. A tap on the
 * submit button goes through onViewClicked to submit, and ButterKnife binds every view field from
 * the id named on it.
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
 * 【个人】赛事报名录入
 */
public class MatchPersonalEnterActivity extends BaseActivity {


    /**
     * Each bound field is set to the view with that id when the activity is bound, and set back to
     * null on unbind.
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
        return R.layout.activity_apply_match_personal_enter;

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        // Without an Intent no row is filled; a missing extra returns null, which TextView shows
        // as empty text.
        if (intent != null) {
            String name = intent.getStringExtra("name");//赛事名称
            // The type row reads the "tactics" key, not a key named after the type.
            String type = intent.getStringExtra("tactics");//赛事类型
            String time = intent.getStringExtra("time");//赛事时间
            String address = intent.getStringExtra("address");//赛事地址
            String reward = intent.getStringExtra("bonus_rule");//赛事奖励

            mEventName.setText(name);
            mMatchType.setText(type);
            mMatchTime.setText(time);
            mMatchAddress.setText(address);
            mMatchRewards.setText(reward);
            // Applicant and contact come from app-wide values, not from the Intent.
            mMatchUser.setText(HelperApplication.getNickName());
            mMatchInformation.setText(HelperApplication.getMobile());
        }
    }

    @Override
    protected void initView() {
        setTitle(R.string.match_apply_entry_personal);
    }

    @OnClick({R.id.bt_submit})
    public void onViewClicked(View view) {
        // The id check means only bt_submit reaches submit, even if more ids are later added to
        // @OnClick.
        if (view.getId() == R.id.bt_submit) {
            submit();
        }
    }

    private void submit() {


    }


}
