/*
 * Shows a paged list of the user's matches, filtered by a type taken from the fragment arguments,
 * and opens the match detail screen when a row is tapped. newInstance stores the type in the
 * arguments, and initData reads it back into the type field and builds the adapter. fetchData
 * posts the token, the type and the current page number mPageNum to the my-competitions endpoint.
 * A body carrying a "competeList" array is parsed with Gson into Compete objects and handed to
 * dealWithSuccessInfo; a missing array, a failure or an error all go to dealOtherInfo.
 */
package com.brabenia.dianjing.ui.fragment.match;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.adapter.SmartViewHolder;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.interfaces.ProgressDialogCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.Compete;
import com.brabenia.dianjing.ui.activity.matchInfo.MatchInfoDetailActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshLazyFragment;
import com.brabenia.dianjing.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的赛事列表，分页请求数据
 */
public class FragmentMyMatch extends BaseRefreshLazyFragment<Compete> {
    /**
     * Filter sent under "type" with every request; it stays null when the fragment was created
     * without arguments.
     */
    private String type;

    public FragmentMyMatch() {
        super(10); // 每页请求的数量
    }

    /**
     * Carries the filter in the arguments Bundle, which Android restores when it re-creates the
     * fragment; initData reads it back under the same "type" key.
     */
    public static FragmentMyMatch newInstance(String type) {
        FragmentMyMatch fragment = new FragmentMyMatch();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fetchData() {
        // The request body holds the session token, the filter and the page number kept by the
        // base class. mPageNum is read when this runs, so the base class must set the wanted page
        // before it calls fetchData.
        HashMap<String, Object> data = new HashMap<>();
        data.put("token", HelperApplication.getToken());
        data.put("type", type);
        data.put("pagenum", mPageNum);
        JSONObject jsonObject = new JSONObject(data);

        // Routes the request's progress display to the base fragment's own loading indicator.
        ProgressDialogCallback progress = new ProgressDialogCallback() {
            @Override
            public void showProgressDialog() {
                showLoading();
            }

            @Override
            public void dismissProgressDialog() {
                dismissLoading();
            }
        };
        ApiResultCallback request = new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject data) {
                // A null body, or one without "competeList", is handled the same way as a failed
                // request.
                if (data != null && data.has("competeList")) {
                    // The TypeToken keeps the generic List<Compete> type, so Gson builds Compete
                    // elements instead of generic maps.
                    List<Compete> competeList = new Gson().fromJson(
                            data.getAsJsonArray("competeList"),
                            new TypeToken<List<Compete>>() {
                            }.getType()
                    );
                    dealWithSuccessInfo(competeList);
                } else {
                    dealOtherInfo();
                }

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
        // The disposable handed back for the call is given to addDisposable, which keeps it in the
        // base class.
        ServerApi.post(
                ApiEnum.APP_MY_COMPETITIONS_API.getUrl(),
                jsonObject,
                null,
                progress,
                d -> addDisposable(d),
                request
        );
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_match;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }

        mAdapter = new BaseRecyclerAdapter<Compete>(R.layout.item_info_match) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, Compete model, int position) {
                if (model != null) {
                    holder.text(R.id.tv_match_title, model.competename);
                    holder.text(R.id.tv_match_name, model.name);
                    holder.text(R.id.tv_match_time, model.time);
                    holder.text(R.id.tv_match_status, model.course);

                    ImageView ivGame = holder.itemView.findViewById(R.id.img_match);
                    // The image is decoded at 100 x 70.7 dp converted to pixels; on a screen of
                    // density 3 that is roughly 300 x 212 pixels.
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
            // The match's own name goes under "name", the key the detail screen reads for its title.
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

}
