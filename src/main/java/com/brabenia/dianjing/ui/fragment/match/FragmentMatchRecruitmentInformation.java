/*
 * Shows one competition's recruitment details and lets the user sign up for it. newInstance stores
 * the competition id in the arguments, and fetchData reads it back and posts it with the session
 * token to the competition-detail endpoint. On success, fetchData fills the bound views, picks the
 * sign-up button's text and listener from the competition stage and the user's application status,
 * and hands the avatar URLs to the horizontal list built in initData. mTactics, mCompetitionId and
 * mJoinNum are written by fetchData and read by the click handlers and submit, so before the first
 * successful load they hold 0, null and 0. A RefreshEvent naming this class clears the list and
 * refetches; EventBus registration is paired between onCreate and onDestroy.
 */
package com.brabenia.dianjing.ui.fragment.match;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.interfaces.ProgressDialogCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.CompeteDetail;
import com.brabenia.dianjing.ui.activity.match.MatchApplyListActivity;
import com.brabenia.dianjing.ui.activity.match.MatchEnterActivity;
import com.brabenia.dianjing.ui.activity.match.MatchMyActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseLazyFragment;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.PMUtil;
import com.brabenia.dianjing.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 招募信息页
 *
 */
public class FragmentMatchRecruitmentInformation extends BaseLazyFragment {
    /**
     * Read from the arguments on every fetchData call; null until then, and sent as-is in submit
     * and in the bundles for MatchApplyListActivity.
     */
    private String mCompetitionId;
    /**
     * Created in initData; both fetchData's success callback and onMessageEvent call
     * setNewInstance on it, so they rely on initData having run first.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    /**
     * Arguments key under which newInstance stores the competition id and fetchData reads it back.
     */
    private static final String KEY = "KEY";
    /**
     * Copied from the response in fetchData; any value other than 0 is displayed as a team
     * competition.
     */
    private int mTactics;//比赛类型：0个人竞技 1团体竞技
    /**
     * Size of the last loaded header list; while it is 0, tapping the participant count does
     * nothing.
     */
    private int mJoinNum = 0;

    @BindView(R.id.img_match_status)
    ImageView mMatchStatus;//赛事状态标签
    @BindView(R.id.tv_match_time_registration_begin)
    TextView mRegistrationBegan;//报名开始时间
    @BindView(R.id.tv_match_time_registration_end)
    TextView mRegistrationEnd;//报名结束时间
    @BindView(R.id.tv_match_time_match_begin)
    TextView mMatchBegan;//比赛开始时间
    @BindView(R.id.tv_match_time_match_end)
    TextView mMatchEnd;//比赛结束时间
    @BindView(R.id.tv_event_name_value)
    TextView mEventName;//赛事名称
    @BindView(R.id.tv_match_type_value)
    TextView mMatchType;//赛事类型
    @BindView(R.id.tv_match_create_competition_site_value)
    TextView mMatchSite;//赛事地点
    @BindView(R.id.tv_match_create_sponsor_value)
    TextView mSponsor;//赞助商
    @BindView(R.id.tv_match_create_event_notification_group_value)
    TextView mEventNotification;//赛事通知群
    @BindView(R.id.tv_match_create_principal_value)
    TextView mPrincipal;//赛事负责人(联系人)
    @BindView(R.id.tv_match_create_sponsor_introduction_value)
    TextView mSponsorIntroduction;//赞助商介绍
    @BindView(R.id.tv_match_competitor_value)
    TextView mParticipants;//参赛者
    @BindView(R.id.tv_match_competitor_key)
    TextView mMatchCompetitor;//个人或者队伍
    /**
     * Holds the participant avatars; given a horizontal LinearLayoutManager in initData.
     */
    @BindView(R.id.lv_match_competitor)
    RecyclerView mCompetitor;
    @BindView(R.id.tv_match_tournament_bonus_value)
    TextView mTournamentBonus;//赛事奖励
    @BindView(R.id.tv_match_competition_rules_value)
    TextView mCompetitionRules;//赛事规则
    /**
     * Its text and click listener are reset on every load; only stage 1 with status 3 attaches
     * submit.
     */
    @BindView(R.id.tv_sign_up)
    Button btSubmit;

    /**
     * Putting the id in the arguments bundle keeps it available when the system recreates the
     * fragment; fetchData reads it back under KEY.
     */
    public static FragmentMatchRecruitmentInformation newInstance(String competitionId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, competitionId);
        FragmentMatchRecruitmentInformation fragment = new FragmentMatchRecruitmentInformation();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void fetchData() {
        // Precondition: the fragment was created through newInstance, otherwise getArguments
        // returns null here.
        mCompetitionId = getArguments().getString(KEY);
        Map<String, Object> map = new HashMap<>();
        map.put("token", HelperApplication.getToken());
        map.put("competitionId", mCompetitionId);
        JSONObject jsonObject = new JSONObject(map);

        ApiResultCallback apiResultCallback = new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject data) {
                // courseTime is indexed 0 to 3 below, so the response must carry at least four
                // entries: registration start, registration end, match start and match end, in
                // that order.
                CompeteDetail compete = new Gson().fromJson(data, CompeteDetail.class);
                LogUtil.log("CompeteDetail = " + compete.toString());

                // The image level is the raw stage number, so the status drawable has to select
                // its picture by level values 0 to 4.
                mMatchStatus.setImageLevel(compete.course.competeCourse);
                mRegistrationBegan.setText(compete.course.courseTime.get(0));
                mRegistrationEnd.setText(compete.course.courseTime.get(1));
                mMatchBegan.setText(compete.course.courseTime.get(2));
                mMatchEnd.setText(compete.course.courseTime.get(3));

                //赛事状态重置 0@未开始 1@报名中 2@报名结束 3@比赛中 4@比赛结束

                btSubmit.setOnClickListener(null);
                // The listener is cleared just before this so that one left from an earlier load
                // does not survive a refresh. Each later stage turns one more time label red:
                // stage 1 colours the registration start, stage 2 adds the registration end, stage
                // 3 the match start and stage 4 the match end. A stage outside 0 to 4 leaves the
                // button text as it was.
                switch (compete.course.competeCourse) {
                    case 0:
                        btSubmit.setText(R.string.match_registration_not_started);
                        break;
                    case 1:
                        mRegistrationBegan.setTextColor(getResources().getColor(R.color.colorRed));
                        // Within registration, statuses 0 to 2 only change the text; only status 3
                        // makes the button clickable. Any other status keeps the previous text.
                        if (compete.status == 0) {
                            btSubmit.setText(R.string.match_application_in_progress);
                        } else if (compete.status == 1) {
                            btSubmit.setText(R.string.match_registration_success);
                        } else if (compete.status == 2) {
                            btSubmit.setText(R.string.match_registration_refused);
                        } else if (compete.status == 3) {
                            btSubmit.setText(R.string.match_registration_sign_up);
                            btSubmit.setOnClickListener(v -> submit());
                        }
                        break;
                    case 2:
                        mRegistrationBegan.setTextColor(getResources().getColor(R.color.colorRed));
                        mRegistrationEnd.setTextColor(getResources().getColor(R.color.colorRed));
                        btSubmit.setText(R.string.match_registration_end);
                        break;
                    case 3:
                        mRegistrationBegan.setTextColor(getResources().getColor(R.color.colorRed));
                        mRegistrationEnd.setTextColor(getResources().getColor(R.color.colorRed));
                        mMatchBegan.setTextColor(getResources().getColor(R.color.colorRed));
                        btSubmit.setText(R.string.match_registration_game_begun);
                        break;
                    case 4:
                        mRegistrationBegan.setTextColor(getResources().getColor(R.color.colorRed));
                        mRegistrationEnd.setTextColor(getResources().getColor(R.color.colorRed));
                        mMatchBegan.setTextColor(getResources().getColor(R.color.colorRed));
                        mMatchEnd.setTextColor(getResources().getColor(R.color.colorRed));
                        btSubmit.setText(R.string.match_match_end);

                        break;
                }

                // Stored for submit and for the bundles opened by clicks; for example, tactics 0
                // shows the individual labels and 1 shows the team labels.
                mTactics = compete.tactics;
                mEventName.setText(compete.competition.name);
                mMatchType.setText(mTactics == 0 ? R.string.match_create_individual_competitive : R.string.match_create_team_sports);
                mMatchSite.setText(compete.competition.address);
                mMatchCompetitor.setText(mTactics == 0 ? R.string.match_competitor : R.string.match_competitor_team);
                mSponsor.setText(compete.competition.sponsor);
                mEventNotification.setText(compete.competition.flock);
                mPrincipal.setText(compete.competition.sponsor_name);
                mSponsorIntroduction.setText(compete.competition.intro);
                // headerList must be non-null; its size both gates the participant-count click and
                // forms the count shown next.
                mJoinNum = compete.headerList.size();
                // Shows joined over capacity, for example 3 avatars and join_num 8 give "3/8".
                mParticipants.setText(compete.headerList.size() + "/" + compete.competition.join_num);
                // Replaces the adapter's whole list with this response's avatar URLs.
                mAdapter.setNewInstance(compete.headerList);
                mTournamentBonus.setText(compete.competition.bonus_rule);
                mCompetitionRules.setText(compete.competition.game_rule);
            }

            @Override
            public void onFail(String msg) {
                // A failure reported by the server is shown to the user, while onError below only
                // logs.
                ToastUtil.showShort(msg);
            }

            @Override
            public void onError(String msg) {
                LogUtil.log(msg);
            }
        };

        // Routes the request's loading state to the base fragment's showLoading and
        // dismissLoading.
        ProgressDialogCallback defaultProgressDialogCallback = new ProgressDialogCallback() {
            @Override
            public void showProgressDialog() {
                FragmentMatchRecruitmentInformation.this.showLoading();

            }

            @Override
            public void dismissProgressDialog() {
                FragmentMatchRecruitmentInformation.this.dismissLoading();
            }
        };

        // The disposable from the request is passed to addDisposable so the base fragment holds it
        // alongside its other requests.
        ServerApi.post(ApiEnum.APP_COMPETE_DETAIL_API.getUrl(), jsonObject, null, defaultProgressDialogCallback, disposable -> {
            addDisposable(disposable);
        }, apiResultCallback);

    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_match_detail_recruitment_information;
    }

    @Override
    protected void initData() {
        // Each item is an image URL that Glide loads with a placeholder and resizes to the dp_40
        // dimension in pixels.
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_head) {
            @Override
            protected void convert(BaseViewHolder holder, String data) {
                ImageView imageView = holder.getView(R.id.iv_head);
                Glide.with(getContext()).load(data)
                        .placeholder(R.mipmap.bga_pp_ic_holder_dark)
                        .override(FragmentMatchRecruitmentInformation.this.getResources().getDimensionPixelSize(R.dimen.dp_40))
                        .into(imageView);
            }
        };
        // Any avatar opens the same application list, whatever its position, carrying the current
        // tactics and competition id.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("tactics", mTactics);
            bundle.putString("competitionId", mCompetitionId);
            goTargetActivity(MatchApplyListActivity.class, bundle);

        });
        mCompetitor.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mCompetitor.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.tv_match_competitor_value, R.id.tv_match_create_event_notification_group_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_match_competitor_value:
                // Nothing is opened before a load has returned at least one participant.
                if (mJoinNum == 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("tactics", mTactics);
                bundle.putString("competitionId", mCompetitionId);
                goTargetActivity(MatchApplyListActivity.class, bundle);
                break;
            case R.id.tv_match_create_event_notification_group_copy:
                // Copies the notification-group text that is currently on screen.
                copy();
                break;
        }
    }

    /**
     * Copies whatever mEventNotification currently shows, so before a load it copies the layout's
     * default text.
     */
    private void copy() {
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clipData = ClipData.newPlainText("Label", mEventNotification.getText().toString());
        cm.setPrimaryClip(clipData);
    }

    /**
     * Reached only through the button listener set in stage 1 with status 3; unlike fetchData it
     * also sends the tactics value.
     */
    private void submit() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", HelperApplication.getToken());
        map.put("competitionId", mCompetitionId);
        map.put("tactics", mTactics);
        JSONObject jsonObject = new JSONObject(map);

        LogUtil.log("FragmentMatchRecruitmentInformation submit data = " + jsonObject.toString());
        ApiResultCallback apiResultCallback = new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject data) {

                LogUtil.log("FragmentMatchRecruitmentInformation onSuccess data = " + data.toString());
                ToastUtil.showLong(R.string.match_create_registration_success);
                // A successful registration closes this screen and the match screens behind it.
                gotoMatchFragment();
            }

            @Override
            public void onFail(String msg) {
                LogUtil.log("FragmentMatchRecruitmentInformation onFail msg = " + msg);
                ToastUtil.showShort(msg);
            }

            @Override
            public void onError(String msg) {
                // Unlike fetchData, an error here is also shown to the user.
                LogUtil.log("FragmentMatchRecruitmentInformation onError msg = " + msg);
                ToastUtil.showShort(msg);
            }
        };

        ProgressDialogCallback defaultProgressDialogCallback = new ProgressDialogCallback() {
            @Override
            public void showProgressDialog() {
                FragmentMatchRecruitmentInformation.this.showLoading();

            }

            @Override
            public void dismissProgressDialog() {
                FragmentMatchRecruitmentInformation.this.dismissLoading();
            }
        };

        ServerApi.post(ApiEnum.APP_CHECK_ISELIGIBLE_API.getUrl(), jsonObject, null, defaultProgressDialogCallback, disposable -> {
            addDisposable(disposable);
        }, apiResultCallback);
    }

    /**
     * Passes MatchMyActivity and MatchEnterActivity to PMUtil's finishAc, then finishes the host
     * activity itself.
     */
    private void gotoMatchFragment() {
        PMUtil.getInstance().finishAc(MatchMyActivity.class);
        PMUtil.getInstance().finishAc(MatchEnterActivity.class);
        getActivity().finish();
    }


    /**
     * Handled on the main thread. Only events whose clazzName equals this class's simple name
     * count, so other screens' refresh events are ignored. The avatar list is cleared first so
     * that old entries are not shown while the request runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.clazzName.equals(this.getClass().getSimpleName())) {
            mAdapter.setNewInstance(null);
            fetchData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate until the matching unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
