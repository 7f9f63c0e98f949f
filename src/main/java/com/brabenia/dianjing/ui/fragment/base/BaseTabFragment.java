/*
 * Shows child fragments as swipeable pages linked to a tab strip: addData lets the subclass fill
 * mFragments, then builds the adapter and tabs over that list.
 */
package com.brabenia.dianjing.ui.fragment.base;

import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class  BaseTabFragment<T> extends BaseLazyFragment {


    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.vp_view_container)
    ViewPager mViewPager;
    private TabAdapter mTabAdapter;

    /**
     * Pages are kept in insertion order; the adapter created in initTabLayout reads this same
     * list.
     */
    protected final List<Pair<String, Fragment>> mFragments = new ArrayList<>();



    @Override
    protected void initData() {

    }

    protected void initTabLayout() {
        mTabAdapter = new TabAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mTabAdapter);
        // The offscreen page limit equals the fragment count, so every page stays alive and
        // switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Order matters: the adapter is built over mFragments, so the subclass must fill the list
     * before initTabLayout runs.
     */
    protected void addData(List<T> data) {
        addFragments(data);
        initTabLayout();
    }


    protected abstract void addFragments(List<T> data);
}
