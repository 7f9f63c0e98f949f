/*
 * Shows a paged list of teams fetched from the server, either the user's own teams or teams open
 * to applications, and opens a team's detail on tap. BaseRefreshFragment supplies mPageNum,
 * mAdapter, mRcvPage and the dealWithSuccessInfo and dealOtherInfo handlers that fetchData feeds.
 * The game id, search word and user id go into every request, and setWord and setGameId only store
 * their values, so a caller follows them with refresh to reload from the first page. A
 * RefreshEvent naming this class clears the list and reloads it.
 */
package com.brabenia.dianjing.ui.fragment.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.adapter.SmartViewHolder;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.Team;
import com.brabenia.dianjing.ui.activity.team.TeamDetailNewActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshFragment;
import com.brabenia.dianjing.util.DisplayUtil;
import com.brabenia.dianjing.util.IMEUtil;
import com.brabenia.dianjing.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TeamsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TeamsFragment extends BaseRefreshFragment<Team> {
    /**
     * Argument keys for the game id, own-teams flag and user id, written by newInstance and read
     * back in initData.
     */
    private static final String ARG_GAME_ID = "param1";
    private static final String ARG_ONLY_MINE = "param2";
    private static final String ARG_USER_ID = "param3";

    private String mGameId;
    private boolean mOnlyMine;
    private String mWord;
    private String mUserId;

    public TeamsFragment() {
        super(10);

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param gameId Parameter 1.
     * @param userId Parameter 3.
     * @param onlyMine       Parameter 2.
     * @return A new instance of fragment TeamsFragment.
     */
    public static TeamsFragment newInstance(String gameId, String userId, boolean onlyMine) {
        TeamsFragment fragment = new TeamsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GAME_ID, gameId);
        args.putBoolean(ARG_ONLY_MINE, onlyMine);
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fetchData() {
        Map<String, Object> map = new HashMap<>();
        map.put("gameId", mGameId);
        map.put("pagenum", mPageNum);
        map.put("word", mWord);
        map.put("token", HelperApplication.getToken());
        // user_id is sent only when a user id was given, so a null or empty id leaves it out of
        // the request.
        if (!TextUtils.isEmpty(mUserId)) {
            map.put("user_id", mUserId);
        }

        JSONObject jsonObject = new JSONObject(map);

       ApiResultCallback listener = new DefaultApiResult() {
            @Override
            public void onSuccess(JsonObject data) {
                LogUtil.log("TeamsFragment onSuccess " + data);
                // A reply without teamList goes to dealOtherInfo, the same handler as a failure or
                // error, rather than being passed on as an empty page.
                if (data != null && data.has("teamList")) {
                    Gson gson = new Gson();
                    List<Team> teams = gson.fromJson(data.getAsJsonArray("teamList"), new TypeToken<List<Team>>() {
                    }.getType());
                    dealWithSuccessInfo(teams);
                } else{
                    dealOtherInfo();}
            }

            @Override
            public void onFail(String msg) {
                dealOtherInfo();
            }

            @Override
            public void onError(String msg) {
               dealOtherInfo();
            }
        };
       // The own-teams flag picks the endpoint; both take the same request body.
       ServerApi.post(mOnlyMine ? "api/competition/myTeamList" : "api/competition/getAllAllowApplyForTeam", jsonObject, null, progress, null, listener);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_teams;
    }

    @Override
    protected void initData() {
        // Registered in initData and unregistered in onDestroyView, so this fragment receives
        // events only between those calls.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mGameId = getArguments().getString(ARG_GAME_ID);
            mOnlyMine = getArguments().getBoolean(ARG_ONLY_MINE);
            mUserId = getArguments().getString(ARG_USER_ID);
        }

    }

    @Override
    protected void initView() {
       // The click handler is set in each bind, so a reused holder opens the team it is showing at
       // that moment.
       mAdapter=new BaseRecyclerAdapter<Team>(R.layout.item_teams) {
           @Override
           protected void onBindViewHolder(SmartViewHolder holder, Team model, int position) {
               ImageView ivHead=holder.itemView.findViewById(R.id.iv_head);
               Glide.with(getContext()).load(model.logo).override(DisplayUtil.dp2px(getContext(),26.7f))
                       .into(ivHead);
               holder.text(R.id.tv_name,model.name);
               holder.itemView.setOnClickListener((v)->
               {
                   Intent intent = new Intent(getContext(), TeamDetailNewActivity.class);
                   // The whole Team object goes to the detail screen as an extra, and the soft
                   // keyboard is hidden after the start if the fragment is still attached to an
                   // activity.
                   intent.putExtra("team", model);
                   startActivity(intent);
                   if(getActivity()!=null)IMEUtil.hideInputMethod(getActivity());
               });
           }
       };
        DividerItemDecoration divider = new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
       mRcvPage.addItemDecoration(divider);
       mRcvPage.setAdapter(mAdapter);
    }

    /**
     * Only stores the word; it reaches the server on the next fetchData, such as from refresh.
     */
    public void setWord(String word) {
        this.mWord = word;
    }

    public void setGameId(String gameId) {
        mGameId = gameId;
    }

    /**
     * Resets paging to the first page before fetching, so a new word or game id is searched from
     * the start.
     */
    public void refresh() {
        mPageNum = 1;
        fetchData();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // The null check keeps events without a class name from throwing; on a match the adapter
        // is emptied first so old rows don't stay while the first page loads.
        if (event.clazzName != null && event.clazzName.equals(getClass().getSimpleName())) {
            mAdapter.clear();
            refresh();
          }

    }
    @Override
    public void onDestroyView() {
        //自己在使用EventBus时最好在Activity的onDestroy 或者 Fragment的onDestroyView中进行解绑操作。
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
