/*
 * Loads one user's homepage data and spreads one response over three consumers. fetchData reads
 * the user id from the arguments set by newInstance and posts a user-detail request. On success
 * the counters, id, nickname and signature go out as a HomepageMsgEvent on the default EventBus.
 * The "teamList" and "gameList" strings fill two horizontal HeadPhotoAdapter rows, and
 * "competeDataList" is parsed by Gson into records for dealWithSuccessInfo. Failure and error both
 * call dealOtherInfo. initData wires the two horizontal rows and initView attaches the records
 * adapter to mRcvPage.
 */
package com.brabenia.dianjing.ui.fragment.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.adapter.HeadPhotoAdapter;
import com.brabenia.dianjing.adapter.SmartViewHolder;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.HomepageMsgEvent;
import com.brabenia.dianjing.model.TeamGameRecordsModel;
import com.brabenia.dianjing.ui.activity.team.MyTeamsActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshLazyFragment;
import com.brabenia.dianjing.util.LogUtil;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HomepageFirst extends BaseRefreshLazyFragment<TeamGameRecordsModel> {

    /**
     * Bound from the layout; initData attaches a HeadPhotoAdapter and a horizontal
     * LinearLayoutManager to each.
     */
    @BindView(R.id.grid_members)
    RecyclerView gridMembers;
    @BindView(R.id.grid_often_games)
    RecyclerView gridGames;

    /**
     * Created in initData; updateMembers and updateGames write into them, so initData must have
     * run before a successful response is handled.
     */
    private HeadPhotoAdapter membersAdapter;
    private HeadPhotoAdapter gamesAdapter;

    /**
     * Starts as "" and is overwritten in fetchData; it becomes null if the arguments lack
     * "userId". onViewClicked reuses the last value fetched.
     */
    private String mUserId = "";

    public HomepageFirst() {
        super(10);
    }

    public static HomepageFirst newInstance(String userId) {
        HomepageFirst fragment = new HomepageFirst();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void fetchData() {

        // The id is read on every fetch, so a refresh always uses the current arguments.
        if (getArguments() != null) {
            mUserId = getArguments().getString("userId");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("userId", mUserId);
        params.put("type", "0");
        JSONObject jsonObject = new JSONObject(params);

        // OkGo's REQUEST_FAILED_READ_CACHE falls back to a cached response when the network
        // request fails, so a cached success can still reach onSuccess offline.
        ServerApi.post(ApiEnum.APP_GET_USER_DETAIL_API.getUrl(), jsonObject,  CacheMode.REQUEST_FAILED_READ_CACHE, null, d -> addDisposable(d), new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                if (jsonObject != null) {
                    // "attention_num", "fans_num", "topic_num", "nickname" and "id" must be
                    // present, or getAsString on null throws. "signature" is optional, may be JSON
                    // null, and defaults to "".
                    String attentionNum = jsonObject.get("attention_num").getAsString();
                    String fansNum = jsonObject.get("fans_num").getAsString();
                    String topicNum = jsonObject.get("topic_num").getAsString();
                    String nickName = jsonObject.get("nickname").getAsString();
                    String id = jsonObject.get("id").getAsString();
                    String sign = "";
                    if (jsonObject.has("signature") && !jsonObject.get("signature").isJsonNull()) {
                        sign = jsonObject.get("signature").getAsString();
                    }

                    // The event is posted before the lists are parsed, so subscribers get the
                    // counters even if a later step throws.
                    HomepageMsgEvent homepageMsgEvent = new HomepageMsgEvent();
                    homepageMsgEvent.attention_num = attentionNum;
                    homepageMsgEvent.fans_num = fansNum;
                    homepageMsgEvent.topic_num = topicNum;
                    homepageMsgEvent.id = id;
                    homepageMsgEvent.sign = sign;
                    homepageMsgEvent.nickname = nickName;
                    EventBus.getDefault().post(homepageMsgEvent);

                    LogUtil.log("HomepageFirst getUserDetail onSuccess = " + jsonObject.toString());

                    // getAsJsonArray returns null when the key is absent; a missing or empty
                    // "teamList" skips updateMembers, so the row keeps whatever it showed before.
                    JsonArray teamArray = jsonObject.getAsJsonArray("teamList");
                    if (teamArray != null) {
                        int len = teamArray.size();
                        List<String> items = new ArrayList<>();
                        if (len > 0) {
                            for (int i = 0; i < len; i++) {
                                // Every element must be a JSON primitive; getAsString throws on an
                                // object or array element. Example: ["a","b"] fills the row with
                                // two entries.
                                String item = teamArray.get(i).getAsString();
                                items.add(item);
                            }
                            updateMembers(items);
                        }
                    }

                    JsonArray gameArray = jsonObject.getAsJsonArray("gameList");
                    if (gameArray != null) {
                        int len = gameArray.size();
                        List<String> items = new ArrayList<>();
                        if (len > 0) {
                            for (int i = 0; i < len; i++) {
                                String item = gameArray.get(i).getAsString();
                                items.add(item);
                            }
                            updateGames(items);
                        }
                    }

                    // Gson returns null for a missing "competeDataList", and that null is what
                    // dealWithSuccessInfo receives; otherwise each element becomes one
                    // TeamGameRecordsModel.
                    List<TeamGameRecordsModel> models = new Gson().fromJson(jsonObject.getAsJsonArray("competeDataList"), new TypeToken<List<TeamGameRecordsModel>>(){}.getType());
                    dealWithSuccessInfo(models);
                }
            }

            @Override
            public void onFail(String msg) {
                // Both failure paths log and call dealOtherInfo, leaving the base class to end the
                // refresh state.
                LogUtil.log("HomepageFirst" + msg);
                dealOtherInfo();
            }

            @Override
            public void onError(String msg) {
                LogUtil.log(msg);
                dealOtherInfo();
            }
        });


    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_homepage_first;
    }

    @Override
    protected void initData() {
        // Both rows use the same adapter type and the same 40.0F argument; only their data
        // differs.
        membersAdapter = new HeadPhotoAdapter(40.0F);
        gamesAdapter = new HeadPhotoAdapter(40.0F);
        gridMembers.setAdapter(membersAdapter);
        gridGames.setAdapter(gamesAdapter);
        // Horizontal, non-reversed layouts turn each row into a single scrolling strip.
        gridMembers.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        gridGames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));


    }

    @Override
    protected void initView() {
        mAdapter = new BaseRecyclerAdapter<TeamGameRecordsModel>(R.layout.item_team_game_records) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, TeamGameRecordsModel model, int position) {
                ImageView ivGame = holder.itemView.findViewById(R.id.img_game);
                // The Glide request size is taken from the image view's width and height at bind
                // time, and the logo URL comes from the model.
                Glide.with(HomepageFirst.this.getActivity()).load(model.logo).override(ivGame.getWidth(), ivGame.getHeight()).into(ivGame);
                holder.text(R.id.tv_match_title, model.name);
                // Status views 1 and 3 show the competition count and the rank; status 2 is not
                // set here.
                holder.text(R.id.tv_match_status1, model.compet_num);
                holder.text(R.id.tv_match_status3, model.rank_num);
            }
        };

        // Vertical dividers between records rows, added before the adapter is attached.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mRcvPage.addItemDecoration(dividerItemDecoration);
        mRcvPage.setAdapter(mAdapter);
    }

    @OnClick(R.id.tv_all_members)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_members:
                Bundle bundle = new Bundle();
                // The team list opens with type "2" and the user id from the most recent fetchData
                // call.
                bundle.putString("type", "2");
                bundle.putString("userId", mUserId);
                goTargetActivity(MyTeamsActivity.class, bundle);
                break;
        }
    }

    private void updateMembers(List<String> items) {
        // Replaces the row's data with the parsed list.
        membersAdapter.setData(items);
    }

    private void updateGames(List<String> items) {
        gamesAdapter.setData(items);
    }
}
