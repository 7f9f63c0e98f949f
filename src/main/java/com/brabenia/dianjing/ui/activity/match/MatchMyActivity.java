/*
 * Shows the user's matches in three fixed tabs, each a FragmentMyMatch created with the argument
 * "0", "1" or "2". addData fills the fragment list before initTabLayout builds the adapter from
 * it. The offscreen limit of three keeps every tab loaded. The back icon finishes the activity.
 */
package com.brabenia.dianjing.ui.activity.match;

import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.TabAdapter;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.match.FragmentMyMatch;

import java.util.ArrayList;
import java.util.List;

public class MatchMyActivity extends BaseActivity {
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.vp_view_container)
    ViewPager mViewPager;
    protected final List<Pair<String, Fragment>> mFragments = new ArrayList<>();
    private TabAdapter mTabAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_match_my;
    }

    @Override
    protected void initData() {
        addData();
    }

    @Override
    protected void initView() {
        setTitle(R.string.match_my_game);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Fragments must be added before initTabLayout, because the adapter and offscreen limit are
     * taken from the list at that moment.
     */
    protected void addData() {
        addFragments();
        initTabLayout();
    }

    protected void addFragments() {
        // The strings "0", "1" and "2" are what the three tabs pass to FragmentMyMatch.
        mFragments.add(Pair.create(getString(R.string.match_my_game_whole_match), FragmentMyMatch.newInstance("0")));
        mFragments.add(Pair.create(getString(R.string.match_my_game_my_enter), FragmentMyMatch.newInstance("1")));
        mFragments.add(Pair.create(getString(R.string.match_my_game_my_create), FragmentMyMatch.newInstance("2")));
    }

    protected void initTabLayout() {
        mTabAdapter = new TabAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
