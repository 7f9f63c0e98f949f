/*
 * Shows search results for game news and opens the detail page when a result is tapped. The
 * constructor registers the fragment on the default EventBus, and onDestroy unregisters it. A
 * GameInfoResultMsgEvent carries the search word and type and resets paging to page 1. Once the
 * adapter exists, the event also starts doSearchRequest, which is what fetchData runs for every
 * page as well. Each request first posts the word to the SUGGEST screen, then asks the api helper
 * for results by word and passes them to dealWithSuccessInfo.
 */
package com.brabenia.dianjing.ui.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.bumptech.glide.Glide;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.adapter.SmartViewHolder;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.enums.SearchFragment;
import com.brabenia.dianjing.event.GameInfoResultMsgEvent;
import com.brabenia.dianjing.event.MsgDispatcher;
import com.brabenia.dianjing.event.WordMsgEvent;
import com.brabenia.dianjing.model.GameInfoItemModel;
import com.brabenia.dianjing.ui.activity.gameInfo.GameInfoDetailActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshFragment;
import com.brabenia.dianjing.util.LogUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 搜索游戏资讯
 * 通过网络请求，获取数据
 */
public class SearchGameInfoResultFragment extends BaseRefreshFragment<GameInfoItemModel> {
    /**
     * Last search received. It is null until the first event, and doSearchRequest does nothing
     * while it is null.
     */
    private GameInfoResultMsgEvent mGameInfoResultMsgEvent;

    public SearchGameInfoResultFragment() {
        super(10); // 每页请求的数量
        // Registered from construction onward and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. The page is reset before the event is stored, so a new word always
     * starts from page 1, even when an older search had paged further.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchRequest(GameInfoResultMsgEvent event) {
        // 查询词条
        mPageNum = 1;
        mGameInfoResultMsgEvent = event;
        // A new fragment gets the event before its view: onViewCreated's fetchData then makes the request
        if (mAdapter != null) {
            doSearchRequest();
        }
    }

    @Override
    public void fetchData() {
        // 去请求数据
        doSearchRequest();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initData() {
        mAdapter = new BaseRecyclerAdapter<GameInfoItemModel>(R.layout.item_info_game) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GameInfoItemModel model, int position) {
                if (model != null) {
                    // The item layout has an ad block, and it is hidden on every search result
                    // row.
                    LinearLayout llAd = holder.itemView.findViewById(R.id.ll_type_ad);
                    llAd.setVisibility(View.GONE);

                    holder.text(R.id.tv_game_info_title, model.getTitle());
                    holder.text(R.id.tv_game_info_comment, model.getComment());
                    holder.text(R.id.tv_game_info_check, model.getCheck());
                    holder.text(R.id.tv_game_info_time, model.getTime());

                    ImageView imageView = holder.itemView.findViewById(R.id.img_game);
                    // The share URL is loaded as the row thumbnail, with Glide bound to the host
                    // activity.
                    Glide.with(getActivity())
                            .load(model.getShareUrl())
                            .into(imageView);
                }
            }
        };

        // Hands the item's info URL, share URL, id and title to GameInfoDetailActivity through
        // goTargetActivity.
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            GameInfoItemModel model = mAdapter.getItem(position);

            Bundle bundle = new Bundle();
            bundle.putString("url", model.getInfoUrl());
            bundle.putString("headurl", model.getShareUrl());
            bundle.putString("informationId", model.getInformationId());
            bundle.putString("title", model.getTitle());
            goTargetActivity(GameInfoDetailActivity.class, bundle);
        });
        mRcvPage.setItemAnimator(new DefaultItemAnimator());
        mRcvPage.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {

    }

    /**
     * Registration lasts from the constructor until here, so events are received even while the
     * fragment has no view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 请求网络获取数据，封装bean数据即可
     */
    private void doSearchRequest() {
        // With no search received yet, the call is a no-op, so fetchData before the first event
        // makes no request.
        if (mGameInfoResultMsgEvent != null) {
            String msg = mGameInfoResultMsgEvent.getMsg();
            String type = mGameInfoResultMsgEvent.getType();
            LogUtil.log("SearchGameInfoResultFragment doSearchRequest msg = " + msg + ",type = " + type);
            // Before the network call, a MsgDispatcher addressed to SearchFragment.SUGGEST is
            // posted with the searched word.
            MsgDispatcher msgDispatcher = new MsgDispatcher(SearchFragment.SUGGEST);
            msgDispatcher.setWordMsgEvent(new WordMsgEvent(msg));
            EventBus.getDefault().post(msgDispatcher);

            // "num" carries the page, e.g. 1 for the first request after a new search event, then
            // whatever the base class sets for later pages.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("word", msg);
            params.put("num", mPageNum);
            params.put("token", HelperApplication.getToken());
            params.put("type", type);

            JSONObject jsonObject = new JSONObject(params);

            // The callback forwards the result to the base class's dealWithSuccessInfo.
            getApiHelper().appGetHomeSearchByWord(jsonObject.toString(), data -> dealWithSuccessInfo(data));
        }
    }
}
