/*
 * Runs a search screen whose edit box moves a navigation host between a hot-words page, a
 * word-suggestion page and a results page. Text changes, the keyboard's action key, taps on the
 * box and MsgDispatcher events from EventBus lead into switchFragment, which pops the current page
 * before opening the next. The word and result switches then post an event carrying the text and
 * the type taken from the intent. The hot-word list comes from the API after onCreate and is kept
 * for later returns to the hot-words page. Dispatcher events aimed at neither the word page nor
 * the result page save the text to search history.
 */
package com.brabenia.dianjing.ui.activity.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.db.util.helper.SearchHistoryProviderHelper;
import com.brabenia.dianjing.enums.SearchFragment;
import com.brabenia.dianjing.event.MatchInfoResultMsgEvent;
import com.brabenia.dianjing.event.MsgDispatcher;
import com.brabenia.dianjing.event.WordMsgEvent;
import com.brabenia.dianjing.model.SearchHistoryModel;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.IMEUtil;
import com.brabenia.dianjing.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMatchInfoActivity extends BaseActivity {

    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.img_word_clear)
    ImageView mImgClear;

    //导航器
    NavController mNavController;

    ArrayList<String> mSuggestArrayList;

    List<SearchHistoryModel> mHistoryList;
    /**
     * Loaded in initData and read again by each insertDb, so its size is that of the stored history.
     */
    private SearchHistoryProviderHelper mSearchHistoryProviderHelper;

    /**
     * Taken from the intent's "type" extra and sent with each WordMsgEvent and
     * MatchInfoResultMsgEvent; it stays null when the intent has no extras.
     */
    private String mSearchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
        requestSearchHot();
    }

    /**
     * Undoes the onCreate registration; without it EventBus would keep the destroyed activity and
     * still deliver MsgDispatcher events to it.
     */
    @Override
    protected void onDestroy() {
        // 注销EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void requestSearchHot() {
        // The callback stores the returned words and reopens the hot-words page so that its new
        // bundle carries them.
        getApiHelper().appGetOrderWords("", data -> {
            mSuggestArrayList = data;
            switchSuggestFragment();
        });

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_match_info_search;
    }

    @Override
    protected void initData() {
        mSearchHistoryProviderHelper = SearchHistoryProviderHelper.getInstance();
        mHistoryList = mSearchHistoryProviderHelper.getDbInfo(HelperApplication.getContext());
    }

    @Override
    protected void initView() {
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Not trimmed, so text made only of spaces counts as non-empty: it opens the word
                // page and shows the clear icon.
                String content = s.toString();
                int state = View.GONE;
                if (!TextUtils.isEmpty(content)) {
                    state = View.VISIBLE;
                    // 跳转文字联想fragment
                    switchWordFragment(content);
                } else {
                    // 跳转热门搜索fragment
                    switchSuggestFragment();
                }
                dealImgClearState(state);
            }
        });
        // Any action key lands here because actionId is not checked; "  abc " searches "abc",
        // blank text only hides the keyboard, and returning true marks the action handled.
        mEdtSearch.setOnEditorActionListener((v, actionId, event) -> {
            String content = v.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                switchResultFragment(content);
            }
            IMEUtil.hideInputMethod(SearchMatchInfoActivity.this);
            return true;
        });

        // 点击操作
        mEdtSearch.setOnTouchListener((v, event) -> {
            // When the finger lifts over a box holding text, the word page comes back, e.g. from
            // the results page; returning false still lets the EditText take focus and place the
            // cursor.
            if (MotionEvent.ACTION_UP == event.getAction()) {
                String content = mEdtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // 跳转文字联想fragment
                    switchWordFragment(content);
                }
            }
            return false;
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "search" extra becomes the hint only, so it fires neither the text watcher nor a
            // search.
            String search = bundle.getString("search");
            mEdtSearch.setHint(search);

            mSearchType = bundle.getString("type");

        }

        // 聚焦并弹出键盘
        mEdtSearch.requestFocus();
        IMEUtil.showInputMethod(SearchMatchInfoActivity.this, mEdtSearch);

        mNavController = Navigation.findNavController(SearchMatchInfoActivity.this, R.id.nav_host_fragment);

    }

    /**
     * Sets visibility only when it differs from the wanted state, so later keystrokes leave the
     * icon alone.
     */
    private void dealImgClearState(int result) {
        int state = mImgClear.getVisibility();
        if (state != result) {
            mImgClear.setVisibility(result);
        }
    }

    /**
     * Word and result switches are skipped when that page is already current, e.g. a second letter
     * typed on the word page only posts a new WordMsgEvent. The hot-words page is always popped
     * and reopened so that the new bundle replaces its old arguments; only that page receives a
     * bundle.
     */
    private void switchFragment(int resourceId, Bundle bundle) {
        int currentId = mNavController.getCurrentDestination().getId();
        if (resourceId != R.id.nav_search_suggest) {
            // 判断不是当前要跳转的界面，才进行跳转
            if (currentId != resourceId) {
                mNavController.popBackStack();
                mNavController.navigate(resourceId);
            }
        } else {
            mNavController.popBackStack();
            mNavController.navigate(resourceId, bundle);
        }
    }


    @OnClick({R.id.iv_back, R.id.img_word_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_word_clear:
                if (mEdtSearch != null) {
                    // setText("") runs the text watcher with empty text, which hides the clear
                    // icon.
                    mEdtSearch.setText("");
                }
                IMEUtil.hideInputMethod(SearchMatchInfoActivity.this);
                switchSuggestFragment();
                break;
            default:
        }
    }

    /**
     * 接收MsgDispatcher，并在主线程中显示相应的类型
     *
     * @param msgDispatcher 消息分发类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MsgDispatcher msgDispatcher) {
        SearchFragment which = msgDispatcher.getWhich();
        String content = msgDispatcher.getWordMsgEvent().getMsg();
        LogUtil.log("receiveEvent which = " + which.ordinal() + ",content = " + content);
        // For WORD and RESULT, setText fires the watcher, which opens the word page and posts the
        // text, and the cursor is moved to the end so that typing appends. RESULT then hides the
        // keyboard and replaces that word page with the results page.
        if (SearchFragment.WORD == which) {
            mEdtSearch.setText(content);
            Editable editable = mEdtSearch.getText();
            Selection.setSelection(editable, editable.length());
            mEdtSearch.requestFocus();
            IMEUtil.showInputMethod(SearchMatchInfoActivity.this, mEdtSearch);
        } else if (SearchFragment.RESULT == which) {
            mEdtSearch.setText(content);
            Editable editable = mEdtSearch.getText();
            Selection.setSelection(editable, editable.length());
            IMEUtil.hideInputMethod(SearchMatchInfoActivity.this);
            switchResultFragment(content);
        } else {
            /*插入数据库*/
            insertDb(content);
        }
    }

    // 正常搜索结果fragment
    private void switchResultFragment(String content) {
        LogUtil.log("switchResultFragment content = " + content);
        // Navigates first, so the results page is already current when the event goes out with the
        // text and search type.
        switchFragment(R.id.nav_search_result, null);
        EventBus.getDefault().post(new MatchInfoResultMsgEvent(content, mSearchType));
    }

    // 热门搜索fragment
    private void switchSuggestFragment() {
        Bundle bundle = new Bundle();
        // Before the hot-words request answers, the bundle goes out empty, with neither the list
        // nor the type.
        if (mSuggestArrayList != null) {
            bundle.putStringArrayList("search_suggest", mSuggestArrayList);

            bundle.putString("search", mSearchType);
        }
        switchFragment(R.id.nav_search_suggest, bundle);
    }

    // 文字联想fragment
    private void switchWordFragment(String content) {
        switchFragment(R.id.nav_search_wold, null);
        EventBus.getDefault().post(new WordMsgEvent(content, mSearchType));
    }

    /**
     * When the stored history holds exactly history_max_num entries and not this word, its last
     * entry is deleted before the new one is inserted. Otherwise it only inserts.
     */
    private void insertDb(String content) {
        // Read again rather than reusing the initData list, because earlier calls may have
        // inserted or deleted rows since then.
        mHistoryList = mSearchHistoryProviderHelper.getDbInfo(HelperApplication.getContext());
        int size = mHistoryList.size();
        int historySize = getResources().getInteger(R.integer.history_max_num);
        boolean stored = false;
        // Because |= is used, the whole list is scanned; stored ends true if any entry equals the
        // text exactly, case and spaces included.
        for (SearchHistoryModel history : mHistoryList) {
            stored |= content.equals(history.getContent());
        }
        // E.g. with history_max_num at 10 and ten stored words that lack "abc", the entry at index
        // 9 is deleted; if "abc" is already stored, the delete is skipped and the insert below
        // still runs.
        if (size == historySize && !stored) {
            mSearchHistoryProviderHelper.deleteOneDb(HelperApplication.getContext(), mHistoryList.get(size - 1).getId());
        }

        // Only content is set on the new model, which reaches the helper in a one-element list.
        List<SearchHistoryModel> list = new ArrayList<>();
        SearchHistoryModel model = new SearchHistoryModel();
        model.setContent(content);
        list.add(model);
        mSearchHistoryProviderHelper.insertDb(HelperApplication.getContext().getContentResolver(), list);
    }

}
