/*
 * Shows a user's home page: a header with name, id, signature and counts, above a two-tab
 * ViewPager holding HomepageFirst and HomepageSecond. The user id comes from the "userId" intent
 * extra and is passed to both fragments. The header isn't filled in here. It is written when a
 * HomepageMsgEvent arrives on the main thread, so the activity registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.os.Bundle;
import android.util.Pair;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.TabAdapter;
import com.brabenia.dianjing.event.HomepageMsgEvent;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.homepage.HomepageFirst;
import com.brabenia.dianjing.ui.fragment.homepage.HomepageSecond;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingMyHomePageActivity extends BaseActivity {

    @BindView(R.id.vp_view_container)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_id)
    TextView mTvID;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_attention)
    TextView mTvAttention;
    @BindView(R.id.tv_subscription)
    TextView mTvSubscription;
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    private TabAdapter mTabAdapter;

    /**
     * Pairs of tab title and fragment; their order in this list is the tab order that TabAdapter
     * shows.
     */
    protected final List<Pair<String, Fragment>> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting_homepage;
    }

    @Override
    protected void initData() {
        // If the extra is missing this is null, and both fragments receive the null unchanged.
        String userId = getIntent().getStringExtra("userId");
        mFragments.add(Pair.create(getString(R.string.home_page_text_nav_first), HomepageFirst.newInstance(userId)));
        mFragments.add(Pair.create(getString(R.string.home_page_text_nav_second), HomepageSecond.newInstance(userId)));

        initTabLayout();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means no HomepageMsgEvent is delivered once
        // teardown has begun.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setTitle(R.string.my_home_page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomepageMsgEvent event){
        // Every event updates the header; nothing checks it against this page's user id.
        refresh(event);
    }

    protected void initTabLayout() {
        mTabAdapter = new TabAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mTabAdapter);
        // The offscreen limit equals the page count, 2, so both fragments stay alive when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        //将TabLayout与ViewPager绑定在一起
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * The counts and id are formatted through string resources with placeholders, for example
     * R.string.fans with fans_num; the name and signature are set as they are.
     */
    private void refresh(HomepageMsgEvent event){
        mTvAttention.setText(getString(R.string.attention, event.attention_num));
        mTvFans.setText(getString(R.string.fans, event.fans_num));
        mTvSubscription.setText(getString(R.string.subscribe, event.topic_num));
        mTvName.setText(event.nickname);
        mTvID.setText(getString(R.string.id, event.id));
        mTvSign.setText(event.sign);
    }
}
