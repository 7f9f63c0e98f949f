/*
 * Shows a competition's results grouped by race, with a section header for each race followed by
 * one row per match. fetchData first loads the competition detail to learn its tactics value and
 * competition id. fetchMatchData then requests stage and race data, and keeps requesting the next
 * stage and race the server names until a response comes back without a stage. Each response adds
 * its header and rows to mData, and update copies the accumulated list into the adapter once the
 * chain ends or a call fails. Rows can be tapped to open the data screen only when the creator
 * flag is "1", and a matching RefreshEvent restarts the chain from the first race.
 */
package com.brabenia.dianjing.ui.fragment.match;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.SectionQuickAdapter;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.interfaces.ProgressDialogCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.entity.MySection;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.CompeteDetail;
import com.brabenia.dianjing.model.MatchDataDetail;
import com.brabenia.dianjing.model.MatchDataModel;
import com.brabenia.dianjing.ui.activity.match.MatchDataActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseLazyFragment;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FragmentMatchGameData extends BaseLazyFragment {

    @BindView(R.id.rcv_page)
    RecyclerView mRcvPage;

    @BindView(R.id.empty)
    View mEmptyLayout;

    @BindView(R.id.empty_image)
    ImageView mEmptyImage;

    @BindView(R.id.empty_text)
    TextView mEmptyText;

    @BindView(R.id.tv_title)
    TextView mTitle;

    /**
     * Race codes are used in three places: the request's race field, the header chosen in
     * fetchMatchData, and each row's race. RACE_FINAL only gets a header on the last response of a
     * chain.
     */
    private static final String DEFAULT_RACE_VALUE = "0";
    private static final String RACE_SEMIFINAL = "1";
    private static final String RACE_FINAL = "2";
    private static final String RACE_CYCLE = "3";
    /**
     * The stage that both the first request and every refresh start from.
     */
    private static final String DEFAULT_STAGE_VALUE = "1";
    private String mCompetitionId;
    private String mIsCreator;
    /**
     * The only isCreator value that makes rows clickable.
     */
    private static final String CREATOR = "1";
    /**
     * Read from the competition detail and sent with every stage and race request; it stays 0
     * until the detail call succeeds.
     */
    private int mTactics;

    private SectionQuickAdapter mAdapter;
    /**
     * Accumulates headers and rows across the whole chain of requests. update gives the adapter a
     * copy, and only a refresh clears this list.
     */
    List<MySection> mData = new ArrayList<>();

    /**
     * mRace is the race of the request in flight. It picks the header and is stored on each row
     * before being replaced by the race the response names.
     */
    private String mRace = DEFAULT_RACE_VALUE;
    private String mStage = DEFAULT_STAGE_VALUE;

    public static FragmentMatchGameData newInstance(String competitionId, String isCreator) {
        Bundle bundle = new Bundle();
        bundle.putString("compet_id", competitionId);
        bundle.putString("isCreator", isCreator);
        FragmentMatchGameData fragment = new FragmentMatchGameData();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void fetchData() {
        HashMap hashMap = new HashMap();
        hashMap.put("token", HelperApplication.getToken());
        hashMap.put("competitionId", mCompetitionId);
        JSONObject data = new JSONObject(hashMap);
        ApiResultCallback request = new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject data) {
                // The detail response is parsed without a null check. The competition id it
                // carries replaces the one from the arguments, so every later request uses the
                // server's id.
                CompeteDetail compete = new Gson().fromJson(data, CompeteDetail.class);
                mTactics = compete.tactics;
                mCompetitionId =compete.course.competition_id;
                // The chain starts at stage "1" and race "0"; mRace is not reset here, so the
                // first header follows whatever mRace holds at this moment.
                fetchMatchData(DEFAULT_STAGE_VALUE, DEFAULT_RACE_VALUE);
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(msg);
            }

            @Override
            public void onError(String msg) {
                LogUtil.log(msg);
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
        ServerApi.post(ApiEnum.APP_COMPETE_DETAIL_API.getUrl(), data,null, defaultProgressDialogCallback, d -> addDisposable(d), request);
    }

    private void fetchMatchData(String stage, String race) {
        HashMap hashMap = new HashMap();
        hashMap.put("token", HelperApplication.getToken());
        hashMap.put("stage", stage);
        hashMap.put("race", race);    //0是初赛，1是半决赛，2决赛,3循环
        hashMap.put("tactics", mTactics);
        hashMap.put("competition_id", mCompetitionId);
        JSONObject data = new JSONObject(hashMap);
        ApiResultCallback request = new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject data) {
                LogUtil.log("FragmentMatchGameData onSuccess data = " + data);
                // A stage field means more data follows: this response's section is added, and the
                // next request uses the stage and race the server returns. Example: a request for
                // race "0" answered with stage "1" and race "1" adds the preliminary header and
                // rows tagged "0", then asks for stage "1", race "1".
                if (data.has("stage")) {
                    if (DEFAULT_RACE_VALUE.equals(mRace)) {
                        mData.add(new MySection(true, getString(R.string.match_preliminary)));
                    } else if (RACE_CYCLE.equals(mRace)) {
                        mData.add(new MySection(true, getString(R.string.match_cycle)));
                    } else if (RACE_SEMIFINAL.equals(mRace)) {
                        mData.add(new MySection(true, getString(R.string.match_semifinal)));
                    }
                    MatchDataDetail matchDataDetail = new Gson().fromJson(data, MatchDataDetail.class);
                    fillData(matchDataDetail, mRace);
                    // If the response names no race, mRace stays the same and the next request
                    // repeats that race with the new stage.
                    if (data.has("race")) {
                        mRace = data.get("race").getAsString();
                    }
                    mStage = data.get("stage").getAsString();
                    fetchMatchData(mStage, mRace);
                } else {
                    // No stage field ends the chain. The final header is added only when the last
                    // request was race "2"; its rows are filled, and update shows everything
                    // gathered.
                    if (RACE_FINAL.equals(mRace)) {
                        mData.add(new MySection(true, getString(R.string.match_final)));
                    }
                    MatchDataDetail matchDataDetail = new Gson().fromJson(data, MatchDataDetail.class);
                    fillData(matchDataDetail, mRace);
                    update();
                }
            }

            @Override
            public void onFail(String msg) {
                // A failure also ends the chain and shows whatever sections were gathered before
                // it; onError additionally shows the message.
                LogUtil.log("onFail msg = " + msg);
                update();
            }

            @Override
            public void onError(String msg) {
                LogUtil.log("onError msg = " + msg);
                ToastUtil.showShort(msg);
                update();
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
        ServerApi.post(ApiEnum.APP_COMPETE_DATA_STAGE_RACE_API.getUrl(), data,null, defaultProgressDialogCallback, d -> addDisposable(d), request);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_match_game_data;
    }

    @Override
    protected void initData() {
        // getArguments is not null-checked, so the fragment has to be created through newInstance.
        mCompetitionId = getArguments().getString("compet_id");
        mIsCreator = getArguments().getString("isCreator");
        mAdapter = new SectionQuickAdapter(getActivity(), R.layout.item_game_data_info, R.layout.def_section_head, null) {
            @Override
            protected void convert(BaseViewHolder helper, MySection item) {
                // Each bound item is cast to MatchDataModel, which is the type of row fillData
                // creates; headers carry a string instead.
                MatchDataModel model = (MatchDataModel) item.getObject();
                helper.setText(R.id.tv_player1_name, model.player1Name);
                helper.setText(R.id.tv_player1_score, model.player1Score);
                helper.setText(R.id.tv_player2_name, model.player2Name);
                helper.setText(R.id.tv_player2_score, model.player2Score);
                ImageView imageView1 = helper.getView(R.id.img_player1);
                ImageView imageView2 = helper.getView(R.id.img_player2);
                Glide.with(getActivity()).load(model.player1Logo).into(imageView1);
                Glide.with(getActivity()).load(model.player2Logo).into(imageView2);
            }
        };
        // Rows are clickable only for the competition's creator, and the tapped row's model is
        // passed to MatchDataActivity under "post".
        if (CREATOR.equals(mIsCreator)) {
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                MySection item = (MySection) adapter.getItem(position);
                MatchDataModel model = (MatchDataModel) item.getObject();
                Bundle bundle = new Bundle();
                bundle.putSerializable("post", model);
                goTargetActivity(MatchDataActivity.class, bundle);
            });
        }
        mRcvPage.addItemDecoration(new DividerItemDecoration (getActivity (), DividerItemDecoration.VERTICAL));
        mRcvPage.setItemAnimator(new DefaultItemAnimator());
        mRcvPage.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        mEmptyText.setText(R.string.data_null);
        mEmptyImage.setImageResource(R.drawable.ic_empty);
    }

    /**
     * Turns each event into one row by comparing its first two records with compareTo. When the
     * second grade compares greater, the two sides are swapped, so player1 always holds the grade
     * that compares greater or equal. Entries 0 and 1 are read directly, so every event needs at
     * least two records; any further records are ignored.
     */
    private void fillData(MatchDataDetail matchDataDetail, String race) {
        int dataListSize = matchDataDetail.eventDataList.size();
        for (int i = 0; i < dataListSize; i ++) {
            MatchDataDetail.EventDataList event = matchDataDetail.eventDataList.get(i);
            MatchDataModel model = new MatchDataModel();
            // 比分需要对比一下分数
            MatchDataDetail.RecordList firstRecord = event.recordList.get(0);
            MatchDataDetail.RecordList secondRecord = event.recordList.get(1);
            int result = firstRecord.grade.compareTo(secondRecord.grade);
            if (result == 0) {
                //相等
                model.player1Score = firstRecord.grade;
                model.player1Name = firstRecord.name;
                model.player1Lineup = firstRecord.lineup;
                model.player1Logo = firstRecord.logo;
                model.player1RecordKeepId = firstRecord.recordkeep_id;
                model.player2Score = secondRecord.grade;
                model.player2Name = secondRecord.name;
                model.player2Lineup = secondRecord.lineup;
                model.player2Logo = secondRecord.logo;
                model.player2RecordKeepId = secondRecord.recordkeep_id;
            } else if (result > 0) {
                //大于
                model.player1Score = firstRecord.grade;
                model.player1Name = firstRecord.name;
                model.player1Lineup = firstRecord.lineup;
                model.player1Logo = firstRecord.logo;
                model.player1RecordKeepId = firstRecord.recordkeep_id;
                model.player2Score = secondRecord.grade;
                model.player2Name = secondRecord.name;
                model.player2Lineup = secondRecord.lineup;
                model.player2Logo = secondRecord.logo;
                model.player2RecordKeepId = secondRecord.recordkeep_id;
            } else {
                //小于
                model.player1Score = secondRecord.grade;
                model.player1Name = secondRecord.name;
                model.player1Lineup = secondRecord.lineup;
                model.player1Logo = secondRecord.logo;
                model.player1RecordKeepId = secondRecord.recordkeep_id;
                model.player2Score = firstRecord.grade;
                model.player2Name = firstRecord.name;
                model.player2Lineup = firstRecord.lineup;
                model.player2Logo = firstRecord.logo;
                model.player2RecordKeepId = firstRecord.recordkeep_id;
            }

            // Each row also keeps the event id, the race it was fetched for and the current
            // competition id, and MatchDataActivity receives all of these with the row.
            model.competsingledata_id = event.competsingledata_id;
            model.race = race;
            model.competition_id = mCompetitionId;
            mData.add(new MySection(false, model));
        }
    }

    private void update() {
        // The title is shown once anything has been gathered, and an empty result falls back to
        // the empty layout. The adapter gets a copy, so later changes to mData, such as a refresh
        // clearing it, leave the displayed list alone until update runs again.
        if (mData.size() != 0) {
            mTitle.setVisibility(View.VISIBLE);
        } else {
            showEmpty();
        }
        mAdapter.setNewInstance(new ArrayList<>(mData));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // A refresh clears the gathered sections, resets mRace, and restarts from stage "1", race
        // "0". It does not reload the competition detail, so mTactics and mCompetitionId keep
        // their earlier values.
        if (event.clazzName.equals(getClass().getSimpleName())) {
            mData.clear();
            mRace = DEFAULT_RACE_VALUE;
            fetchMatchData(DEFAULT_STAGE_VALUE, DEFAULT_RACE_VALUE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so refresh events also arrive while the fragment's
        // view is not shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showEmpty() {
        // The empty layout is made visible only when the adapter holds no items; nothing here
        // hides it again when data arrives later.
        if (mAdapter.getItemCount() == 0) {
            if (mEmptyLayout.getVisibility() != View.VISIBLE) {
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
