/*
 * Shows keyword suggestions for a search. When a WordMsgEvent arrives on the main thread, the
 * query and type are stored, and fetchData sends them to appGetNameAndTitle. The returned strings
 * go to the list adapter. Tapping a row wraps its trimmed text and the stored type in a new
 * WordMsgEvent. That event is put inside a MsgDispatcher aimed at SearchFragment.RESULT and
 * posted. The fragment registers in the constructor, so events can arrive before initData builds
 * the adapter. In that case fetchData does nothing, and a later fetchData call uses the stored
 * event.
 */
package com.brabenia.dianjing.ui.fragment.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.adapter.SmartViewHolder;
import com.brabenia.dianjing.enums.SearchFragment;
import com.brabenia.dianjing.event.MsgDispatcher;
import com.brabenia.dianjing.event.WordMsgEvent;
import com.brabenia.dianjing.ui.fragment.base.BaseFragment;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SearchWordFragment extends BaseFragment {

    public SearchWordFragment() {
        // Registering in the constructor means events are received before the view exists, which
        // is why fetchData checks for the adapter.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void keyWordRequest(WordMsgEvent event) {

        // Kept so that a fetchData call after initData can still send the last query received.
        mEvent = event;

        // The row click handler reuses mType, so a result event carries the same type as the query
        // that produced the suggestions.
        mType = event.getType();

        fetchData();
    }

    @BindView(R.id.rcv_page)
    RecyclerView mRcv;

    private BaseRecyclerAdapter<String> mAdapter;
    private WordMsgEvent mEvent;

    private String mType;

    @Override
    public void fetchData() {
        // mAdapter stays null until initData runs. Without this check, an early event would make
        // the response callback call refresh on null.
        if (mAdapter != null) {
            doKeyWordRequest();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_search_word;
    }

    @Override
    protected void initData() {
        // The root of simple_list_item_1 is a TextView with id text1, which is why the click
        // handler can cast the clicked view to TextView.
        mAdapter = new BaseRecyclerAdapter<String>(android.R.layout.simple_list_item_1) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, String model, int position) {
                holder.text(android.R.id.text1, model);
            }
        };

        mAdapter.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {

            String content = ((TextView) view).getText().toString().trim();

            MsgDispatcher msgDispatcher = new MsgDispatcher(SearchFragment.RESULT);

            msgDispatcher.setWordMsgEvent(new WordMsgEvent(content, mType));

            EventBus.getDefault().post(msgDispatcher);

        });

        mRcv.setItemAnimator(new DefaultItemAnimator());
        mRcv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRcv.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
    }

    /***
     * 获取数据
     */
    private void doKeyWordRequest() {

        // If no WordMsgEvent has been received yet, there is no query, so no request is sent.
        if (mEvent != null) {

            HashMap<String, Object> params = new HashMap<>();
            params.put("antistop", mEvent.getMsg());//	String	搜索字符串
            params.put("type", mEvent.getType());

            JSONObject jsonObject = new JSONObject(params);

            getApiHelper().appGetNameAndTitle(jsonObject.toString(), data -> mAdapter.refresh(data));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in the constructor. Once the fragment is destroyed, no further
        // word events are handled.
        EventBus.getDefault().unregister(this);
    }
}
