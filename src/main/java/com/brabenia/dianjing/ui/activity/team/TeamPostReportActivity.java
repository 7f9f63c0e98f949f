/*
 * Lists the reasons a user can give when reporting a team post. The reasons come from the
 * team_post_report string array, are wrapped by TeamPostReportAdapter and are shown in a ListView.
 * The back icon closes the page.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.TeamPostReportAdapter;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;

import java.util.Arrays;

/**
 * 战队贴举报
 */
public class TeamPostReportActivity extends BaseActivity {
    @BindView(R.id.lv_report)
    ListView mListView;

    /**
     * Held as a BaseAdapter; it is created in initData once the list view has been bound.
     */
    private BaseAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_team_post_report;
    }

    @Override
    protected void initData() {
        // The reasons appear in the same order as the entries in the array resource.
        String[] reasons = getResources().getStringArray(R.array.team_post_report);
        mAdapter = new TeamPostReportAdapter(this, Arrays.asList(reasons));
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        setTitle(R.string.match_more_inform);
    }

    /**
     * Only iv_back is bound to this handler, so the switch has a single case.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
