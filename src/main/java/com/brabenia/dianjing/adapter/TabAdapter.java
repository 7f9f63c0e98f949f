/*
 * Feeds a ViewPager from one list of (title, fragment) pairs: index i gives both the fragment of
 * page i and its tab title.
 */
package com.brabenia.dianjing.adapter;

import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of (tab title, fragment) pairs for a ViewPager under a TabLayout.
 */
public class TabAdapter extends FragmentPagerAdapter {

    private final List<Pair<String, Fragment>> mPages;

    public TabAdapter(FragmentManager fm, List<Pair<String, Fragment>> pages) {
        super(fm);
        // The list is held, not copied. FragmentPagerAdapter calls getItem only when no fragment
        // for that position is in the manager yet, so the order of the pairs must stay fixed once
        // pages are shown.
        mPages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return mPages.get(position).second;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPages.get(position).first;
    }
}
