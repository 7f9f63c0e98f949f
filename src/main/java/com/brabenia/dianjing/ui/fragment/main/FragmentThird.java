/*
 * Tab page with two fixed inner tabs, each a FragmentThirdInner built with "0" or "1" and titled
 * from string resources. Nothing is fetched, so initView calls addData(null) straight away and
 * addFragments ignores the null list.
 */
package com.brabenia.dianjing.ui.fragment.main;

import android.util.Pair;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.fragment.base.BaseTabFragment;
import com.brabenia.dianjing.ui.fragment.third.FragmentThirdInner;

import java.util.List;

public class FragmentThird extends BaseTabFragment<Void> {


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_third;
    }

    @Override
    protected void initView() {
        addData(null);
    }

    @Override
    public void fetchData() {

    }

    @Override
    protected void addFragments(List<Void> result) {
        mFragments.add(Pair.create(getString(R.string.third_text_nav_first), FragmentThirdInner.newInstance("0")));
        mFragments.add(Pair.create(getString(R.string.third_text_nav_second), FragmentThirdInner.newInstance("1")));

    }
}
