/*
 * Shows the ranking of one competition in a list, with the competition status on a button and an
 * empty-state view when there is nothing to show. fetchData reads the competition id from the
 * arguments and posts a detail request. Its success handler passes the returned tactics and course
 * competition id to getMatchRanking, then sets the status text. getMatchRanking posts a second
 * request and either fills the adapter through onRefresh or calls showEmpty. initData builds the
 * adapter that onRefresh and showEmpty read, so it must have run before either response arrives.
 */
package com.brabenia.dianjing.ui.fragment.match;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.interfaces.ProgressDialogCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.CompeteDetail;
import com.brabenia.dianjing.model.MatchResultModel;
import com.brabenia.dianjing.ui.fragment.base.BaseLazyFragment;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @desc :赛事排名
 */
public class FragmentMatchRanking extends BaseLazyFragment {

    /**
     * Bundle key under which newInstance stores the competition id and fetchData reads it back.
     */
    private static final String KEY = "KEY";
    @BindView(R.id.lv_match_results)
    RecyclerView mRvMatchResults;
    @BindView(R.id.tv_match_competitor_key)
    TextView mTvTitle;
    @BindView(R.id.tv_has_ended)//赛事状态
    Button btEnded;
    /**
     * Created in initData; showEmpty uses its item count to decide whether the empty view may
     * appear.
     */
    private BaseRecyclerAdapter<MatchResultModel> mAdapter;
    @BindView(R.id.empty)
    View mEmptyLayout;
    @BindView(R.id.empty_text)
    TextView mEmptyText;
    @BindView(R.id.empty_image)
    ImageView mEmptyImage;

    /**
     * Stores the competition id in the fragment arguments so that fetchData can read it back when
     * data is loaded.
     */
    public static FragmentMatchRanking newInstance(String competitionId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, competitionId);
        FragmentMatchRanking fragment = new FragmentMatchRanking();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void fetchData() {
        String competitionId = getArguments().getString(KEY);

        // The detail request sends the current token and the competition id under the key
        // competitionId. The ranking request later uses competition_id, taken from this response
        // instead.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", HelperApplication.getToken());
        hashMap.put("competitionId", competitionId);

        JSONObject data = new JSONObject(hashMap);

        ApiResultCallback request = new ApiResultCallback() {

            @Override
            public void onSuccess(JsonObject data) {

                // The whole response object is mapped to CompeteDetail, and its tactics and course
                // fields feed the ranking request.
                CompeteDetail compete = new Gson().fromJson(data, CompeteDetail.class);

                // The ranking request is sent only after a successful detail response, so a failed
                // detail request never loads the list.
                getMatchRanking(compete.tactics, compete.course.competition_id);

                // Maps course stages 0 to 4 to a status string; for example, 3 gives
                // match_registration_game_begun. Any other value leaves the button text unchanged.
                switch (compete.course.competeCourse) {
                    case 0:
                        btEnded.setText(R.string.match_registration_not_started);
                        break;
                    case 1:
                        btEnded.setText(R.string.match_registration_sign_up);
                        break;
                    case 2:
                        btEnded.setText(R.string.match_registration_end);
                        break;
                    case 3:
                        btEnded.setText(R.string.match_registration_game_begun);
                        break;
                    case 4:
                        btEnded.setText(R.string.match_match_end);
                        break;
                }
            }

            // A failed detail request shows the server message and then the empty view, while an
            // error only logs the message.
            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(msg);
                showEmpty();
            }

            @Override
            public void onError(String msg) {
                showEmpty();
                LogUtil.log(msg);
            }
        };

        // Routes the request's progress callbacks to the base fragment's showLoading and
        // dismissLoading.
        ProgressDialogCallback defaultProgressDialogCallback = new ProgressDialogCallback() {
            @Override
            public void showProgressDialog() {
                showLoading();
            }

            @Override
            public void dismissProgressDialog() {
                dismissLoading();
            }
        };

        // Posts the detail request, and the subscription handle the call reports is handed to
        // addDisposable.
        ServerApi.post(ApiEnum.APP_COMPETE_DETAIL_API.getUrl(), data, null, defaultProgressDialogCallback, disposable -> addDisposable(disposable), request);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_match_ranking;
    }

    @Override
    protected void initData() {
        //初始化赛事成员列表
        mAdapter = new BaseRecyclerAdapter<MatchResultModel>(R.layout.item_match_result) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MatchResultModel model, int position) {
                // Null items are skipped entirely.
                if (model != null) {
                    holder.text(R.id.tv_match_title, model.name);
                    TextView tvRank = holder.itemView.findViewById(R.id.tv_match_ranking);
                    ImageView ivHead = holder.itemView.findViewById(R.id.img_head);
                    ImageView ivMedal = holder.itemView.findViewById(R.id.iv_match_medal);
                    LinearLayout llRank = holder.itemView.findViewById(R.id.ll_match_ranking);
                    //获取排名
                    if (model.ranking.equals("1")) {
                        llRank.setVisibility(View.VISIBLE);
                        tvRank.setText("冠军");
                        ivMedal.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.guanjun));
                    } else if (model.ranking.equals("2")) {
                        llRank.setVisibility(View.VISIBLE);
                        tvRank.setText("亚军");
                        ivMedal.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.yajun));
                    } else if (model.ranking.equals("3")) {
                        llRank.setVisibility(View.VISIBLE);
                        tvRank.setText("季军");
                        ivMedal.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.jijun));
                    } else {
                        llRank.setVisibility(View.GONE);
                    }

                    // Loads the model's logo into the head image at the width and height that view
                    // has when the row is bound.
                    Glide.with(getActivity())
                            .load(model.logo)
                            .override(ivHead.getWidth(), ivHead.getHeight())
                            .into(ivHead);
                }
            }
        };
        mRvMatchResults.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRvMatchResults.setItemAnimator(new DefaultItemAnimator());
        mRvMatchResults.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        // The empty-state text and image are fixed here, so showEmpty only has to switch
        // visibility.
        mEmptyText.setText(R.string.data_null);
        mEmptyImage.setImageResource(R.drawable.ic_empty);
    }

    /**
     * Second request, which fetches the ranking list for the competition id and tactics value
     * taken from the detail response.
     */
    private void getMatchRanking(int tactics, String competition_id) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", HelperApplication.getToken());
        hashMap.put("competition_id", competition_id);
        hashMap.put("tactics", tactics);

        JSONObject data = new JSONObject(hashMap);

        ApiResultCallback request = new ApiResultCallback() {

            @Override
            public void onSuccess(JsonObject data) {
                // Only the rankingList member is parsed. If it is missing or JSON null, Gson
                // returns null and the list is treated as empty.
                List<MatchResultModel> list = new Gson().fromJson(data.get("rankingList"), new TypeToken<List<MatchResultModel>>() {
                }.getType());
                if (list == null || list.size() == 0) {
                    showEmpty();
                } else {
                    onRefresh(list);
                }
            }

            // Failures and errors of the ranking request show no message and only fall back to the
            // empty view.
            @Override
            public void onFail(String msg) {

                showEmpty();
            }

            @Override
            public void onError(String msg) {

                showEmpty();
            }
        };

        ProgressDialogCallback defaultProgressDialogCallback = new ProgressDialogCallback() {
            @Override
            public void showProgressDialog() {
                showLoading();
            }

            @Override
            public void dismissProgressDialog() {
                dismissLoading();
            }
        };

        ServerApi.post(ApiEnum.APP_GET_COMPETE_RANKING_LIST.getUrl(), data, null, defaultProgressDialogCallback, disposable -> addDisposable(disposable), request);
    }


    /**
     * The status button and title become visible only when at least one ranking row arrives, and
     * then the list goes to the adapter's refresh.
     */
    private void onRefresh(List<MatchResultModel> models) {
        //设置数据
        btEnded.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        mAdapter.refresh(models);
    }

    /**
     * Shows the empty view only while the adapter holds no rows. For example, if an earlier load
     * gave 5 rows and a later request fails, the list stays as it is. Nothing here hides the empty
     * view again.
     */
    private void showEmpty() {
        if (mAdapter.getItemCount() == 0 && mEmptyLayout.getVisibility() != View.VISIBLE) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
