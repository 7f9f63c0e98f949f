/*
 * Shows two cards. One opens CreateTeamActivity and the other JoinTeam1Activity, both through
 * goTargetActivity.
 */
package com.brabenia.dianjing.ui.activity.team;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;

/**
 * Choose between creating a team and joining one.
 */
public class ChooseActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_choose;
    }

    /**
     * Nothing needs loading, because the screen only shows the two fixed cards.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle(R.string.choose_team_title);
        findViewById(R.id.card_apply).setOnClickListener(v -> goTargetActivity(CreateTeamActivity.class));
        findViewById(R.id.card_join).setOnClickListener(v -> goTargetActivity(JoinTeam1Activity.class));
    }
}
