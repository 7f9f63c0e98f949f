/*
 * Shows a team's member list. It places a TeamMembersFragment, built from the "teamId" and "part"
 * intent extras, into the nav_host_fragment container.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.os.Bundle;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.constant.ApiConstant;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.team.TeamMembersFragment;

public class TeamMembersActivity extends BaseActivity {
    public String mTeamId;
    public int mPart;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_team_members;
    }

    @Override
    protected void initData() {
        mTeamId = getIntent().getStringExtra("teamId");
        // Without a "part" extra, the role defaults to VALUE_PART_NOT_JOIN. This happens when the
        // detail page opens this screen before its details have loaded.
        mPart = getIntent().getIntExtra("part", ApiConstant.VALUE_PART_NOT_JOIN);
        Bundle bundle = new Bundle();
        bundle.putString("teamId", mTeamId);
        bundle.putInt("part", mPart);
        TeamMembersFragment teamMembersFragment = TeamMembersFragment.newInstance(TeamMembersFragment.TYPE_DEFAULT, mTeamId, mPart);
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, teamMembersFragment).commit();

    }

    @Override
    protected void initView() {
    }

}
