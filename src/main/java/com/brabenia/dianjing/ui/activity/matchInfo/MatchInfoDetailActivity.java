/*
 * Shows a match's detail screen as three tabbed pages: recruitment info, game data and ranking,
 * each built for the competition id from the launching Intent. initView reads the title, creator
 * flag and id. For creators it adds a manage button that opens TeamApplyListActivity. It then
 * fills a fixed fragment list and hands it to a FragmentPagerAdapter, which the TabLayout mirrors.
 * Tab icons are set by index after setupWithViewPager, so they rely on exactly three tabs in this
 * order.
 */
package com.brabenia.dianjing.ui.activity.matchInfo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.activity.team.TeamApplyListActivity;
import com.brabenia.dianjing.ui.fragment.match.FragmentMatchGameData;
import com.brabenia.dianjing.ui.fragment.match.FragmentMatchRanking;
import com.brabenia.dianjing.ui.fragment.match.FragmentMatchRecruitmentInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事详情页
 */

public class MatchInfoDetailActivity extends BaseActivity {
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.vp_view_container)
    ViewPager mViewPager;
    /**
     * Built in initView over mListFragment, so its count and items follow that list.
     */
    private FragmentPagerAdapter mSectionsPagerAdapter;
    /**
     * Pages are in tab order, and getPageTitle and the icon indices assume the same order.
     */
    private final List<Fragment> mListFragment = new ArrayList<>();
    /**
     * The value of the "isCreator" extra that marks the viewer as creator of this match.
     */
    private static final String CREATOR = "1";
    /**
     * Read from the "compet_id" extra and passed to every page and to the applicant list.
     */
    private String competitionId;
    private String isCreator;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_match_info_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("name");
        isCreator = getIntent().getStringExtra("isCreator");
        competitionId = getIntent().getStringExtra("compet_id");
        // 是创建者 显示右边图标 跳转报名列表
        setTitle(title);
        // Calling equals on the constant means a missing extra gives false, so no button appears
        // and no exception is thrown.
        if (CREATOR.equals(isCreator)) {
            setRightButton(R.drawable.img_manager, v -> applyMatch());
        }

        mListFragment.add(FragmentMatchRecruitmentInformation.newInstance(competitionId));
        // Only the game data page also receives the creator flag.
        mListFragment.add(FragmentMatchGameData.newInstance(competitionId, isCreator));
        mListFragment.add(FragmentMatchRanking.newInstance(competitionId));

        mSectionsPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mListFragment.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mListFragment.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Positions 0 and 1 have their own titles; any other position, here 2, gets the
                // ranking title.
                switch (position) {
                    case 0:
                        return getString(R.string.match_recruitment_information);
                    case 1:
                        return getString(R.string.match_game_data);
                    default:
                        return getString(R.string.match_ranked);

                }
            }
        };
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // A limit equal to the page count, 3, keeps every page alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(mListFragment.size());
        mTabLayout.setupWithViewPager(mViewPager);
        // getTabAt returns these tabs only because setupWithViewPager has just made one tab per
        // page; with fewer than three pages, these calls would throw.
        mTabLayout.getTabAt(0).setIcon(getDrawable(R.drawable.match_detail_recruitment_information));
        mTabLayout.getTabAt(1).setIcon(getDrawable(R.drawable.match_detail_game_data));
        mTabLayout.getTabAt(2).setIcon(getDrawable(R.drawable.match_detail_ranked));
        // Selecting a tab moves the pager to that tab's position.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
    }

    /**
     * Opens the applicant list through BaseActivity's goTargetActivity, with "apply_list" set to
     * "0" and the id under "competitionId".
     */
    private void applyMatch() {
        Bundle bundle = new Bundle();
        bundle.putString("apply_list", "0");
        bundle.putString("competitionId", competitionId);
        goTargetActivity(TeamApplyListActivity.class, bundle);
    }
}
