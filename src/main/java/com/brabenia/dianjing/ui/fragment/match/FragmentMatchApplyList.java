/*
 * Lists the applications sent for one competition, one page at a time, and opens an application's
 * detail screen when its row is tapped. newInstance stores the competition id and initData reads
 * it. initView builds the adapter and divider. fetchData posts the token, competition id and page
 * number to a fixed endpoint, then passes the parsed applyForList, or any failure, to the base
 * class. A RefreshEvent carrying this fragment's class name resets to page 1, empties the adapter
 * and fetches again; this depends on the EventBus registration made in onCreate.
 */
package com.brabenia.dianjing.ui.fragment.match;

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
import com.brabenia.dianjing.model.MatchApplyListModel;
import com.brabenia.dianjing.ui.activity.match.MatchApplyInfoActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshFragment;
import com.brabenia.dianjing.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FragmentMatchApplyList extends BaseRefreshFragment<MatchApplyListModel> {

    private String competitionId;

    public FragmentMatchApplyList() {
        super(10);
    }

    public static FragmentMatchApplyList newInstance(String competitionId) {
        FragmentMatchApplyList fragment = new FragmentMatchApplyList();
        Bundle args = new Bundle();
        args.putString("competitionId", competitionId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void fetchData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", HelperApplication.getToken());
        // competitionId is null until initData has read the arguments.
        map.put("competitionId", competitionId);
        map.put("pagenum", mPageNum);
        JSONObject data = new JSONObject(map);
        // DefaultApiResult's own onFail and onError run first, then dealOtherInfo, so a failure
        // gets both the default handling and the base class's handling.
        ApiResultCallback request = new DefaultApiResult() {
            @Override
            public void onSuccess(JsonObject data) {
                // A missing body or a missing applyForList is handled the same way as a failed
                // call.
                if (data != null && data.has("applyForList")) {
                    List<MatchApplyListModel> matchList = new Gson().fromJson(data.getAsJsonArray("applyForList"), new TypeToken<List<MatchApplyListModel>>(){}.getType());
                    dealWithSuccessInfo(matchList);
                } else {
                    dealOtherInfo();
                }
            }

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

        // The base class's progress callback is passed in; no disposable consumer is given for
        // this request.
        ServerApi.post("api/competition/getApplyForFirstAll", data, null, progress, null, request);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_fresh_with_recycle_view_empty;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            competitionId = getArguments().getString("competitionId");
        }
    }

    @Override
    protected void initView() {
        mAdapter = new BaseRecyclerAdapter<MatchApplyListModel>(R.layout.item_team_apply_list) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MatchApplyListModel model, int position) {
                ImageView ivHead = holder.itemView.findViewById(R.id.iv_head);
                // The avatar is requested at 26.7dp converted to pixels, so Glide sizes the image
                // to that target rather than to the source.
                Glide.with(getContext())
                        .load(model.header)
                        .override(DisplayUtil.dp2px(getContext(), 26.7f))
                        .into(ivHead);

                holder.text(R.id.tv_name, model.nickname);
                // The listener is set again on every bind, replacing the previous one, so a
                // recycled row opens the application it currently shows.
                holder.itemView.setOnClickListener(v -> {
                    // 进入战队申请详情页
                    Intent intent = new Intent(getContext(), MatchApplyInfoActivity.class);
                    intent.putExtra("info", model);
                    startActivity(intent);
                });
            }
        };

        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);

        mRcvPage.addItemDecoration(divider);
        mRcvPage.setAdapter(mAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events are received for the fragment's
        // whole life, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Events are matched by simple class name, so every live instance of this fragment
        // refreshes on the same event, whatever its competition id.
        if (event.clazzName.equals(getClass().getSimpleName())) {
            // The page number goes back to 1 and the adapter is emptied before fetching, so the
            // list starts over from the first page.
            mPageNum = 1;
            mAdapter.clear();
            fetchData();
        }
    }
}
