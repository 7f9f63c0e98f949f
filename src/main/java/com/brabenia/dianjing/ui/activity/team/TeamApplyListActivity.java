/*
 * Hosts one of two apply-list fragments, chosen by the "apply_list" intent extra. A value of "0"
 * shows the competition apply list for the "competitionId" extra, and any other value shows the
 * team apply list for the "teamId" extra.
 */
package com.brabenia.dianjing.ui.activity.team;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.match.FragmentMatchApplyList;
import com.brabenia.dianjing.ui.fragment.team.TeamApplyListFragment;

public class TeamApplyListActivity extends BaseActivity {
    public String teamId;
    public String listType;
    public String competitionId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_team_apply_list;
    }

    @Override
    protected void initData() {
        listType =  getIntent().getStringExtra("apply_list");  //判断参数
        // The launching intent must carry "apply_list", because its value is compared directly
        // with "0".
        if (listType.equals("0")){
            setTitle("赛事申请列表");
            competitionId = getIntent().getStringExtra("competitionId");
            // replace swaps out whatever fragment already sits in the container, so the container
            // holds one list rather than stacked copies.
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_apply_list,
                    FragmentMatchApplyList.newInstance(competitionId)).commit();
        }else {
            setTitle("申请列表");
            teamId = getIntent().getStringExtra("teamId");
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_apply_list,
                    TeamApplyListFragment.newInstance(teamId)).commit();
        }
    }

    @Override
    protected void initView() {

    }

}
