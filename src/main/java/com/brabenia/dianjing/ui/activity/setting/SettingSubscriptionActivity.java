package com.brabenia.dianjing.ui.activity.setting;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.model.UserItemModel;
import com.brabenia.dianjing.ui.activity.base.BaseRefreshActivity;

/**
 * The user's subscriptions. No request lists them, so every load ends in the empty state.
 */
public class SettingSubscriptionActivity extends BaseRefreshActivity<UserItemModel> {

    public SettingSubscriptionActivity() {
        super(10);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting_subscription;
    }

    @Override
    protected void initData() {
        fetchData();
    }

    @Override
    protected void initView() {
        setTitle(R.string.my_subscription);
    }

    @Override
    protected void fetchData() {
        dealOtherInfo();
    }
}
