/*
 * Shows a paged list of competitions for one game, loaded from one of two endpoints chosen by a
 * flag. newInstance stores the game id and the flag as arguments. initData reads them back, builds
 * the row adapter and attaches it to the base class's list. fetchData posts the token, game id and
 * current page number, then hands the parsed list, or any failure, to the base class. Tapping a
 * row opens the match detail screen with that competition's id, name and creator flag.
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
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.decoration.CustomDividerItemDecoration;
import com.brabenia.dianjing.model.Compete;
import com.brabenia.dianjing.ui.activity.matchInfo.MatchInfoDetailActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshLazyFragment;
import com.brabenia.dianjing.util.LogUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FragmentMatch extends BaseRefreshLazyFragment<Compete> {

    /**
     * Argument key for the all-matches flag; the game id is stored under the literal key "gameId",
     * so both keys must match what initData reads.
     */
    private static final String ARG_ALL_MATCH = "param1";

    private String gameId;
    private boolean mAllMatch;

    public FragmentMatch() {
        // The value 10 is handed to the base class; nothing in this class reads it.
        super(10);
    }

    public static FragmentMatch newInstance(String gameId, boolean allMatch) {
        FragmentMatch fragment = new FragmentMatch();
        Bundle args = new Bundle();
        args.putString("gameId", gameId);
        args.putBoolean(ARG_ALL_MATCH, allMatch);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * gameId and mAllMatch are only set once initData has read the arguments; before that the
     * request carries a null gameId and goes to the second endpoint. mPageNum comes from the base
     * class, so the base class decides which page is requested.
     */
    @Override
    public void fetchData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("token", HelperApplication.getToken());
        data.put("gameId", gameId);
        data.put("pagenum", mPageNum);
        JSONObject jsonObject = new JSONObject(data);
        ApiResultCallback request = new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject data) {
                LogUtil.log("FragmentMatch onSuccess " + data);
                // A null body, or one without competeList, ends in dealOtherInfo, the same as a
                // failed or errored call.
                if (data != null && data.has("competeList")) {
                    List<Compete> competeList = new Gson().fromJson(data.getAsJsonArray("competeList"), new TypeToken<List<Compete>>() {}.getType()) ;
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
        // mAllMatch true selects the all-course endpoint and false the other ApiEnum URL; the
        // subscription is passed to addDisposable so the base class holds it.
        ServerApi.post(mAllMatch ? ApiEnum.APP_GETCOMPETITIONALLCOURSE.getUrl() : ApiEnum.APP_SEARCHJOIN_COMPETITION_API.getUrl(), jsonObject, null, null, d -> addDisposable(d), request);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_match;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            gameId = getArguments().getString("gameId");
            mAllMatch = getArguments().getBoolean(ARG_ALL_MATCH);
        }

        mAdapter = new BaseRecyclerAdapter<Compete>(R.layout.item_info_match) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, Compete model, int position) {
                // Null entries are left unbound, so a recycled row keeps the text and image it
                // last showed.
                if (model != null) {
                    holder.text(R.id.tv_match_title, model.name);
                    holder.text(R.id.tv_match_name, model.competename);
                    holder.text(R.id.tv_match_time, model.time);
                    holder.text(R.id.tv_match_status, model.course);
                    ImageView ivGame = holder.itemView.findViewById(R.id.img_match);
                    // A missing logo loads as an empty URL, which shows no image.
                    StringBuilder url = new StringBuilder(model.logo == null ? "" : model.logo);
                    url.append("");
                    Glide.with(getContext()).load(url.toString()).into(ivGame);
                }
            }
        };

        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            // The item is read from the adapter by position with no null check; compet_id, name
            // and isCreator are the extras the detail activity receives.
            Compete model = mAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), MatchInfoDetailActivity.class);
            intent.putExtra("compet_id", model.compet_id);
            intent.putExtra("name", model.name);
            intent.putExtra("isCreator", model.isCreator);
            startActivity(intent);
        });

        mRcvPage.addItemDecoration(new CustomDividerItemDecoration(getContext()));
        mRcvPage.setItemAnimator(new DefaultItemAnimator());
        mRcvPage.setAdapter(mAdapter);
    }

}
