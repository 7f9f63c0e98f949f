/*
 * Shows one tab per game in the user's competition list, each tab holding a FragmentMatch for that
 * game. initData requests the list with type "2"; when it arrives the callback first adds the
 * fragments and then builds the adapter, so the tabs exist before the pager reads them. The
 * offscreen limit equals the tab count, so every page stays loaded.
 */
package com.brabenia.dianjing.ui.activity.match;

import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.TabAdapter;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.MatchGameItemModel;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.match.FragmentMatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MatchEnterActivity extends BaseActivity {
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.vp_view_container)
    ViewPager mViewPager;
    protected final List<Pair<String, Fragment>> mFragments = new ArrayList<>();
    private TabAdapter mTabAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_match_enter;
    }

    @Override
    protected void initData() {
        addData();
    }

    @Override
    protected void initView() {
        setTitle(R.string.match_enter);
    }

    protected void addData() {
        getGameList();
    }


    /**
     * Each game adds one tab titled with its name, holding FragmentMatch.newInstance with its game
     * id and false. The list is appended to and never cleared.
     */
    protected void addFragments(List<MatchGameItemModel> lists) {
        for (MatchGameItemModel model: lists) {
            mFragments.add(Pair.create(model.getName(), FragmentMatch.newInstance(model.getGameId(), false)));
        }
    }

    protected void initTabLayout() {
        mTabAdapter = new TabAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void getGameList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("type", "2");
        JSONObject jsonObject = new JSONObject(params);
        // Tabs are built only when this request's callback runs; until then the pager has no
        // adapter.
        getApiHelper().appGetMyCompetitionGameList(jsonObject.toString(), data -> {
            addFragments(data);
            initTabLayout();
        });
    }
}
