/*
 * Shows search results for matches and opens the match detail screen when a result is tapped. The
 * constructor registers the fragment on the default EventBus, and onDestroy unregisters it. A
 * MatchInfoResultMsgEvent stores the word and type, resets paging to page 1 and, once the adapter
 * exists, starts doSearchRequest, which fetchData also runs for each page. The request posts the
 * word to the SUGGEST screen and then calls the search-by-word endpoint. The "antistopList" array
 * in the reply is built field by field into Compete objects and handed to dealWithSuccessInfo;
 * every other outcome ends in dealOtherInfo.
 */
package com.brabenia.dianjing.ui.fragment.search;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.adapter.SmartViewHolder;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.enums.SearchFragment;
import com.brabenia.dianjing.event.MatchInfoResultMsgEvent;
import com.brabenia.dianjing.event.MsgDispatcher;
import com.brabenia.dianjing.event.WordMsgEvent;
import com.brabenia.dianjing.model.Compete;
import com.brabenia.dianjing.ui.activity.matchInfo.MatchInfoDetailActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshFragment;
import com.brabenia.dianjing.util.DisplayUtil;
import com.brabenia.dianjing.util.IMEUtil;
import com.brabenia.dianjing.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 搜索赛事资讯
 * 通过网络请求，获取数据
 */
public class SearchMatchInfoResultFragment extends BaseRefreshFragment<Compete> {
    /**
     * Last search received. It is null until the first event, and doSearchRequest does nothing
     * while it is null.
     */
    private MatchInfoResultMsgEvent mMatchInfo;

    public SearchMatchInfoResultFragment() {
        super(10); // 每页请求的数量
        // Registered from construction onward and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. The page is reset to 1 before the new word is stored, so a fresh
     * search never continues an older search's paging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchRequest(MatchInfoResultMsgEvent event) {
        // 查询词条
        mPageNum = 1;
        mMatchInfo = event;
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
        // Binds each row the same way as the my-matches list: title, name, time, status text and a
        // logo decoded at 100 x 70.7 dp.
        mAdapter = new BaseRecyclerAdapter<Compete>(R.layout.item_info_match) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, Compete model, int position) {
                if (model != null) {
                    holder.text(R.id.tv_match_title, model.competename);
                    holder.text(R.id.tv_match_name, model.name);
                    holder.text(R.id.tv_match_time, model.time);
                    holder.text(R.id.tv_match_status, model.course);

                    ImageView ivGame = holder.itemView.findViewById(R.id.img_match);
                    Glide.with(getContext())
                            .load(model.logo)
                            .override(DisplayUtil.dp2px(getContext(), 100f), DisplayUtil.dp2px(getContext(), 70.7f))
                            .into(ivGame);
                }
            }
        };

        // The row at the tapped position supplies compet_id, name and isCreator as extras for
        // MatchInfoDetailActivity.
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            Compete model = mAdapter.getItem(position);
            // 跳转到详情
            Intent intent = new Intent(getActivity(), MatchInfoDetailActivity.class);
            // The title goes under "name", the key the detail screen reads.
            intent.putExtra("compet_id", model.compet_id);
            intent.putExtra("name", model.name);
            intent.putExtra("isCreator", model.isCreator);
            startActivity(intent);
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
        if (mMatchInfo != null) {
            String msg = mMatchInfo.getMsg();
            String type = mMatchInfo.getType();
            LogUtil.log("SearchMatchInfoResultFragment doSearchRequest msg = " + msg + ",type = " + type);
            // Before the network call, a MsgDispatcher addressed to SearchFragment.SUGGEST is
            // posted with the searched word.
            MsgDispatcher msgDispatcher = new MsgDispatcher(SearchFragment.SUGGEST);
            msgDispatcher.setWordMsgEvent(new WordMsgEvent(msg));
            EventBus.getDefault().post(msgDispatcher);

            // "num" carries the page, e.g. 1 right after a new search event.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("word", msg);
            params.put("num", mPageNum);
            params.put("token", HelperApplication.getToken());
            params.put("type", type);

            JSONObject jsonObject = new JSONObject(params);

            // Every path through this callback ends in exactly one of dealWithSuccessInfo or
            // dealOtherInfo, and the base class relies on that outcome to finish its refresh or
            // load-more state.
            ApiResultCallback requestCallback = new DefaultApiResult() {
                @Override
                public void onSuccess(JsonObject data) {
                    // The keyboard is closed before the body is checked, so it also closes when
                    // the search finds nothing.
                    IMEUtil.hideInputMethod(getActivity());

                    if (data == null) {
                        dealOtherInfo();
                        return;
                    }
                    // A body without "antistopList" is reported through dealOtherInfo, like an empty one.
                    if (data.has("antistopList")) {
                        LogUtil.log("SearchMatchInfoResultFragment appGetHomeSearchByWord onSuccess = " + data.toString());
                        JsonArray jsonArray = data.getAsJsonArray("antistopList");
                        if (jsonArray != null) {
                            int size = jsonArray.size();
                            // An empty result array takes the same path as a failed request rather
                            // than passing an empty list on.
                            if (size == 0) {
                                dealOtherInfo();
                                return;
                            }
                            List<Compete> competeList = new ArrayList<>();
                            // Each element must be an object holding all six keys as strings. get
                            // returns null for a missing key, and the getAsString call on it then
                            // throws.
                            for (int i = 0; i < size; i++) {
                                JsonObject object = jsonArray.get(i).getAsJsonObject();
                                Compete model = new Compete();

                                String competename = object.get("competename").getAsString();
                                String compet_id = object.get("compet_id").getAsString();
                                String name = object.get("name").getAsString();
                                String logo = object.get("logo").getAsString();
                                String course = object.get("course").getAsString();
                                String time = object.get("time").getAsString();

                                model.compet_id = compet_id;
                                model.competename = competename;
                                model.name = name;
                                model.course = course;
                                model.logo = logo;
                                model.time = time;

                                competeList.add(model);
                            }
                            // The whole page is delivered at once, only after every element has
                            // been converted.
                            dealWithSuccessInfo(competeList);
                        }
                    } else {
                        dealOtherInfo();
                    }
                }

                // The default handling in DefaultApiResult runs first, then the base class is told
                // that this page brought no data.
                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    dealOtherInfo();
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    dealOtherInfo();
                }
            };

            // Null is passed where the my-matches list passes its addDisposable hook.
            ServerApi.post(
                    ApiEnum.APP_GET_SEARCH_BYWORD_API.getUrl(),
                    jsonObject,
                    null,
                    progress,
                    null,
                    requestCallback
            );
        }
    }
}
