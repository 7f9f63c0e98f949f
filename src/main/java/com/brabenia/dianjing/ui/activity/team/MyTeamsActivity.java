/*
 * Team list screen that hosts a TeamsFragment for the user id taken from the intent, and rebuilds
 * it when a new intent arrives.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.team.TeamsFragment;

/**
 * 所有的战队列表
 */
public class MyTeamsActivity extends BaseActivity {

    private String type;
    private String mUserId = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_teams;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.team_list));
        update();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before update, which reads extras through getIntent(); otherwise the
        // old extras would be used.
        setIntent(intent);
        update();
    }

    @Override
    protected void initView() {

    }

    private void update() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type");
            mUserId = extras.getString("userId");
        }
        // The add button appears only when type is present and not "2". For example, "1" shows it,
        // while "2", null or an empty string do not.
        if (!TextUtils.isEmpty(type) && !type.equals("2")) {
            setRightButton(R.drawable.tianjia, (View v) -> goTargetActivity(ChooseActivity.class));
        }

        // replace swaps out any fragment an earlier update added, so repeated intents leave a
        // single TeamsFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, TeamsFragment.newInstance("", mUserId, true)).commit();
    }
}
