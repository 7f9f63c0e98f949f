/*
 * Shows a team's per-game records (game logo, name and two counts), fetched from
 * api/competition/teamDetail with the token and the team id from the arguments. The teamDataList
 * array of the response is parsed with Gson and passed to onRefresh, which hands it to the adapter
 * built in initView. initView must therefore have run before a response arrives. A response
 * without teamDataList leaves the list unchanged. The request's Disposable is handed to
 * addDisposable.
 */
package com.brabenia.dianjing.ui.fragment.team;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.brabenia.dianjing.model.TeamGameRecordsModel;
import com.brabenia.dianjing.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TeamGameRecordsFragment extends BaseFragment {
    @BindView(R.id.rv_teams)
    RecyclerView rvTeams;

    private List<TeamGameRecordsModel> recordModels = new ArrayList<>();

    private BaseRecyclerAdapter<TeamGameRecordsModel> mAdapter;

    private String teamId;

    /**
     * putSerializable stores the String under team_id, and initData reads it back with getString.
     */
    public static TeamGameRecordsFragment newInstance(String teamId) {

        TeamGameRecordsFragment fragment = new TeamGameRecordsFragment();
        Bundle args = new Bundle();

        args.putSerializable("team_id", teamId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void fetchData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("token", HelperApplication.getToken());
        data.put("teamId", teamId);

        JSONObject jsonObject = new JSONObject(data);

        ApiResultCallback requestCallback = new DefaultApiResult() {
            @Override
            public void onSuccess(JsonObject data) {
                // Only a response that contains teamDataList changes what the list shows.
                if (data.has("teamDataList")) {
                    Gson gson = new Gson();

                    List<TeamGameRecordsModel> records = gson.fromJson(data.getAsJsonArray("teamDataList"), new TypeToken<List<TeamGameRecordsModel>>() {
                    }.getType());
                    onRefresh(records);
                }
            }
        };
        ServerApi.post("api/competition/teamDetail", jsonObject, null, progress, d -> addDisposable(d), requestCallback);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_team_game_records;
    }

    @Override
    protected void initData() {
        Bundle argumentsBundle = getArguments();
        if (argumentsBundle != null) {
            // Without arguments, teamId stays null and the request is sent with that null team id.
            teamId = argumentsBundle.getString("team_id");
        }
    }

    @Override
    protected void initView() {
        mAdapter = new BaseRecyclerAdapter<TeamGameRecordsModel>(R.layout.item_team_game_records) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, TeamGameRecordsModel model, int position) {
                ImageView ivGame = holder.itemView.findViewById(R.id.img_game);
                Glide.with(getActivity())
                        .load(model.logo)
                        .override(ivGame.getWidth(), ivGame.getHeight())
                        .into(ivGame);
                holder.text(R.id.tv_match_title, model.name);
                holder.text(R.id.tv_match_status1, model.compet_num);
                holder.text(R.id.tv_match_status3, model.rank_num);
            }
        };

        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        rvTeams.addItemDecoration(divider);
        rvTeams.setAdapter(mAdapter);
    }

    /**
     * Public, so other code can push records, but only after initView has created mAdapter.
     */
    public void onRefresh(List<TeamGameRecordsModel> data) {
        mAdapter.refresh(data);
    }
}
