/*
 * Builds the search suggestion screen: one flow of chips from the stored search history and one
 * flow of hot-search chips taken from the arguments. initData loads the history through
 * SearchHistoryProviderHelper, and initView needs that list before it can add the history chips.
 * Tapping any chip posts a WORD MsgDispatcher carrying the chip's text and the search type from
 * the "search" argument. The clear button hides the history row, removes its chips and deletes the
 * stored history.
 */
package com.brabenia.dianjing.ui.fragment.search;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.db.util.helper.SearchHistoryProviderHelper;
import com.brabenia.dianjing.enums.SearchFragment;
import com.brabenia.dianjing.event.MsgDispatcher;
import com.brabenia.dianjing.event.WordMsgEvent;
import com.brabenia.dianjing.model.SearchHistoryModel;
import com.brabenia.dianjing.ui.fragment.base.BaseFragment;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索Fragment
 */
public class SearchSuggestFragment extends BaseFragment {

    @BindView(R.id.ll_search_his)
    LinearLayout mLlSearchHis;
    @BindView(R.id.fl_search_his)
    FlowLayout mFlSearchHis;
    @BindView(R.id.ll_search_hot)
    LinearLayout mLlSearchHot;
    @BindView(R.id.fl_search_hot)
    FlowLayout mFlSearchHot;

    /**
     * Shared helper instance used to read the stored history and delete it.
     */
    private SearchHistoryProviderHelper mSearchHistoryProviderHelper;
    /**
     * Search type from the "search" argument, sent with every posted word; it is null when the
     * fragment has no arguments.
     */
    private String mType;
    /**
     * Stored history loaded in initData; when it is null, no history chips are added.
     */
    List<SearchHistoryModel> mHistoryList;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_search_suggest;
    }

    @Override
    protected void initData() {
        mSearchHistoryProviderHelper = SearchHistoryProviderHelper.getInstance();
        mHistoryList = mSearchHistoryProviderHelper.getDbInfo(getContext());
    }

    @Override
    protected void initView() {
        // Without arguments the hot section is hidden and mType stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<String> suggestList = bundle.getStringArrayList("search_suggest");
            mType = bundle.getString("search");
            addSuggestSearch(suggestList);
        } else {
            hideSearchHot();
        }

        // Entries are added in list order, so once the limit in doAddSearchHistory is reached, the
        // later entries are dropped.
        if (mHistoryList != null) {
            int size = mHistoryList.size();
            for (int i = 0; i < size; i++) {
                doAddSearchHistory(mFlSearchHis, mHistoryList.get(i).getContent());
            }
        }
    }

    @Override
    public void fetchData() {

    }

    @OnClick({R.id.img_phone_clear})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_phone_clear) {
            clearHistory(View.GONE);
        }
    }

    /**
     * Only GONE clears the chips and deletes the stored history; any other value only changes the
     * visibility of the history row.
     */
    private void clearHistory(int visibility) {
        if (View.GONE == visibility) {
            mLlSearchHis.setVisibility(visibility);
            mFlSearchHis.removeAllViews();
            mSearchHistoryProviderHelper.deleteDb(getContext());
        } else {
            mLlSearchHis.setVisibility(visibility);
        }
    }

    /**
     * Makes the history row visible, then adds a chip only while the flow holds fewer than
     * history_max_num children. If the limit were 10 and 12 entries were stored, only the first 10
     * would be added.
     */
    private void doAddSearchHistory(FlowLayout flowLayout, String content) {
        int visibility = mLlSearchHis.getVisibility();
        if (visibility != View.VISIBLE) {
            mLlSearchHis.setVisibility(View.VISIBLE);
        }

        int size = flowLayout.getChildCount();
        int historyMaxNum = getResources().getInteger(R.integer.history_max_num);
        if (size < historyMaxNum) {
            addHistoryView(flowLayout, content);
        }
    }

    private void addHistoryView(FlowLayout flowLayout, String content) {

        // Vertical padding is half the horizontal, e.g. 20 px horizontal gives 10 px at top and
        // bottom. Long text is cut at the start, so its end stays visible, and the text kept in
        // the tag is what the click reads back.
        TextView textView = new TextView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        Resources resources = getResources();
        int padding = resources.getDimensionPixelSize(R.dimen.text_view_padding);
        textView.setPadding(padding, padding >> 1, padding, padding >> 1);
        textView.setBackgroundResource(R.drawable.tv_search_bg);
        textView.setMaxEms(resources.getInteger(R.integer.text_view_max_num));
        textView.setEllipsize(TextUtils.TruncateAt.START);
        textView.setText(content);
        textView.setTextColor(Color.WHITE);
        textView.setTag(content);
        textView.setSingleLine();

        textView.setOnClickListener((v) -> {
            // 搜索一下
            String keyWord = (String) v.getTag();
            search(keyWord);
        });

        flowLayout.addView(textView);
    }

    /**
     * A null or empty list hides the hot section. Otherwise one chip is added per entry with no
     * count limit, styled like the history chips.
     */
    private void addSuggestSearch(ArrayList<String> suggestList) {
        if (suggestList == null) {
            hideSearchHot();
            return;
        }
        int length = suggestList.size();
        if (length == 0) {
            hideSearchHot();
            return;
        }
        for (int i = 0; i < length; i++) {
            TextView textView = new TextView(getContext());
            String content = suggestList.get(i);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            Resources resources = getResources();
            int padding = resources.getDimensionPixelSize(R.dimen.text_view_padding);
            textView.setPadding(padding, padding >> 1, padding, padding >> 1);
            textView.setBackgroundResource(R.drawable.tv_search_bg);
            textView.setMaxEms(resources.getInteger(R.integer.text_view_max_num));
            textView.setEllipsize(TextUtils.TruncateAt.START);
            textView.setText(content);
            textView.setTextColor(Color.WHITE);
            textView.setSingleLine();
            textView.setTag(content);

            textView.setOnClickListener((v) -> {
                // 搜索一下
                String keyWord = (String) v.getTag();
                search(keyWord);
            });

            mFlSearchHot.addView(textView);
        }
    }

    /**
     * The chip's word and the current mType go out together in a MsgDispatcher addressed to
     * SearchFragment.WORD.
     */
    private void search(String content) {
        MsgDispatcher msgDispatcher = new MsgDispatcher(SearchFragment.WORD);
        msgDispatcher.setWordMsgEvent(new WordMsgEvent(content, mType));
        EventBus.getDefault().post(msgDispatcher);
    }

    /**
     * Only the hot section is hidden here; the history row keeps its own visibility.
     */
    private void hideSearchHot() {
        mLlSearchHot.setVisibility(View.GONE);
    }
}
