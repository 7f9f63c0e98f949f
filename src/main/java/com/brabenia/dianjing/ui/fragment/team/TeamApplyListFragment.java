/*
 * Lists pages of requests to join one team, fetched from api/competition/getApplyForTeamList with
 * the token, team id and current page number. Tapping an entry opens TeamApplyInfoActivity. When a
 * successful response contains an applyTeamList array, Gson parses it and passes it to
 * dealWithSuccessInfo. A missing array, a failure or an error goes to dealOtherInfo instead. A
 * RefreshEvent naming this class resets to page 1, clears the list and fetches again. The team id
 * is read from the arguments in initData, so the fragment should be created through newInstance
 * for requests to carry a team.
 */
package com.brabenia.dianjing.ui.fragment.team;

import android.content.Intent;
import android.os.Bundle;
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
import com.brabenia.dianjing.model.TeamApplyListModel;
import com.brabenia.dianjing.ui.activity.team.TeamApplyInfoActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshFragment;
import com.brabenia.dianjing.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TeamApplyListFragment extends BaseRefreshFragment<TeamApplyListModel> {
    private String teamId;

    public TeamApplyListFragment() {
        super(10);
    }

    /**
     * The team id goes into the arguments Bundle, which the system restores when it recreates the
     * fragment through the no-argument constructor.
     */
    public static TeamApplyListFragment newInstance(String teamId) {

        TeamApplyListFragment fragment = new TeamApplyListFragment();
        Bundle args = new Bundle();
        args.putString("teamId", teamId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void fetchData() {
        // 网络获取申请
        // 1.参数处理
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", HelperApplication.getToken());
        map.put("teamId", teamId);
        // mPageNum is kept by BaseRefreshFragment, and onMessageEvent resets it to 1 before
        // fetching again.
        map.put("pagenum", mPageNum);

        JSONObject data = new JSONObject(map);

        // 2.网络处理
        ApiResultCallback request = new DefaultApiResult() {
            @Override
            public void onSuccess(JsonObject data) {
                // A response that is null or lacks applyTeamList is handled the same way as a
                // failed request.
                if (data != null && data.has("applyTeamList")) {
                    Gson gson = new Gson();

                    // The TypeToken is needed because Gson cannot learn the element type of a
                    // generic List from the class alone.
                    List<TeamApplyListModel> teams = gson.fromJson(data.getAsJsonArray("applyTeamList"), new TypeToken<List<TeamApplyListModel>>() {
                    }.getType());
                    dealWithSuccessInfo(teams);
                } else {
                    dealOtherInfo();
                }
            }

            @Override
            public void onFail(String msg) {
                // Calling super first keeps DefaultApiResult's own handling of the message, and
                // dealOtherInfo then updates the list state.
                super.onFail(msg);
                dealOtherInfo();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                dealOtherInfo();
            }
        };

        // 3.开始请求
        ServerApi.post("api/competition/getApplyForTeamList", data, null, progress, null, request);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_fresh_with_recycle_view_empty;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            teamId = getArguments().getString("teamId");
        }
    }

    @Override
    protected void initView() {
        // 显示数据
        mAdapter = new BaseRecyclerAdapter<TeamApplyListModel>(R.layout.item_team_apply_list) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, TeamApplyListModel model, int position) {
                ImageView ivHead = holder.itemView.findViewById(R.id.iv_head);
                Glide.with(getContext())
                        .load(model.header)
                        .override(DisplayUtil.dp2px(getContext(), 26.7f))
                        .into(ivHead);
                holder.text(R.id.tv_name, model.nickname);

                // The listener is reset on every bind, so a recycled row opens the model it
                // currently shows, not the one it showed before.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), TeamApplyInfoActivity.class);
                    // The model is put in the Intent as an extra, so TeamApplyListModel must be
                    // Serializable or Parcelable for this call to compile.
                    intent.putExtra("info", model);
                    startActivity(intent);
                });
            }
        };

        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mRcvPage.addItemDecoration(divider);
        mRcvPage.setAdapter(mAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // The event is matched on the simple class name, so every instance of this fragment
        // refreshes, whichever team it shows.
        if (event.clazzName.equals(TeamApplyListFragment.this.getClass().getSimpleName())) {
            mPageNum = 1;
            // Old rows are removed before page 1 is requested again, so results from the earlier
            // paging do not stay on screen.
            mAdapter.clear();
            fetchData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in onCreate and unregisters in onDestroy, so refresh events are handled for
        // the whole life of the fragment instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
