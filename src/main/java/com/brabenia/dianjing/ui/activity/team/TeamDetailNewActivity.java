/*
 * Shows a team's profile page from a Team passed in the "team" intent extra. The summary fields
 * are shown first. A server fetch then loads full details and redraws the page with join state,
 * follow state, member and game head lists, and a role-dependent quit or dissolve button. Follow,
 * quit and dissolve each post to the server and disable their control until the reply comes back.
 * A successful quit or dissolve closes the page and posts a refresh event naming TeamsFragment.
 * The page also listens for refresh events that name this class, and refetches when one arrives.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.HeadPhotoAdapter;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.constant.ApiConstant;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.Team;
import com.brabenia.dianjing.model.TeamDetail;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.team.TeamGameRecordsFragment;
import com.brabenia.dianjing.ui.fragment.team.TeamsFragment;
import com.brabenia.dianjing.util.DisplayUtil;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ToastUtil;
import com.brabenia.dianjing.view.ExpandTextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TeamDetailNewActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.tv_watch)
    CheckedTextView tvWatch;
    @BindView(R.id.tv_watch_num)
    TextView tvWatchNum;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_intro)
    ExpandTextView tvIntro;
    @BindView(R.id.grid_members)
    RecyclerView gridMembers;
    @BindView(R.id.grid_often_games)
    RecyclerView gridGames;
    @BindView(R.id.bt_quit)
    Button btQuit;

    private HeadPhotoAdapter membersAdapter;
    private HeadPhotoAdapter gamesAdapter;
    /**
     * Marker values passed to showDialog to pick which action runs on confirm; they are compared
     * with equals.
     */
    private String TYPE_DISSOLVE = "1";
    private String TYPE_QUIT = "2";
    /**
     * Summary taken from the launching intent. Its team_id keys every request this page sends, and
     * its fields fill the page until details arrive.
     */
    Team mTeam;
    /**
     * Stays null until the detail request succeeds; initView checks it to choose between the
     * summary display and the detail display.
     */
    private TeamDetail mTeamDetail;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_team_detail_new;
    }

    @Override
    protected void initData() {
        // The intent must carry a Team under "team", because mTeam is used without a null check
        // from here on.
        mTeam = (Team) getIntent().getSerializableExtra("team");
        // Registered before the first fetch so a refresh event can trigger a refetch; it is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setTitle(mTeam.name);
        // Game records come from a separate fragment keyed by team id, independent of the detail
        // fetch below.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, TeamGameRecordsFragment.newInstance(mTeam.team_id)).commit();

        fetchDetailData();

    }

    /**
     * Posts the team id and session token to the team detail endpoint. On success it parses the
     * reply into mTeamDetail and redraws through initView. It runs once at start and again for
     * each matching refresh event.
     */
    void fetchDetailData() {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", mTeam.team_id);
        params.put("token", HelperApplication.getToken());
        JSONObject json = new JSONObject(params);
        // Only onSuccess is overridden, so failures fall to DefaultApiResult's own handling and
        // leave the summary view in place.
        ApiResultCallback apiResultCallback = new DefaultApiResult(){
            @Override
            public void onSuccess(JsonObject data) {
                mTeamDetail = new Gson().fromJson(data, TeamDetail.class);
                initView();
            }
        };
        // Each request's handle is passed to addDisposable on the base activity.
        ServerApi.post("api/competition/teamDetail", json, null, progress, e -> addDisposable(e), apiResultCallback);
    }

    @Override
    protected void initView() {
        if (mTeamDetail != null) {
            Glide.with(this).load(mTeamDetail.team.logo).override(DisplayUtil.dp2px(this, 50)).into(ivHead);
            tvName.setText(mTeamDetail.team.name);
            tvIntro.setContent(mTeamDetail.team.intro);
            tvSchool.setText(mTeamDetail.universityClubName != null ? mTeamDetail.universityClubName : "");
            // fans_num is concatenated with the label; for example, 12 shows as "12关注".
            tvWatchNum.setText(mTeamDetail.fans_num + "关注");

            // An isJoin of 1 hides the join label and 0 shows it. Any other value, for example 2,
            // shows the label as a disabled "申请中".
            if (mTeamDetail.isJoin == 1) {
                tvJoin.setVisibility(View.GONE);
            } else if (mTeamDetail.isJoin == 0) {
                tvJoin.setVisibility(View.VISIBLE);
            } else {
                tvJoin.setVisibility(View.VISIBLE);
                tvJoin.setText("申请中");
                tvJoin.setEnabled(false);
            }

            // Only an isAttention of 1 counts as followed. The checked state set here is what
            // watch later reads to choose the request type.
            if (mTeamDetail.isAttention == 1) {
                tvWatch.setText("已关注");
                tvWatch.setChecked(true);
            } else {
                tvWatch.setText("关注");
                tvWatch.setChecked(false);
            }

            // The adapters are created only in the no-detail branch below, so that branch must
            // have run before details are shown.
            membersAdapter.setData(mTeamDetail.headerList);
            gamesAdapter.setData(mTeamDetail.gameList);

            // A captain gets a "解散战队" button that dissolves the team, and a manager or member gets
            // a quit button with the layout's own text. A non-member, the value 4 and any other
            // part hide the button.
            switch (mTeamDetail.part) {
                case ApiConstant.VALUE_PART_CAPTION:
                    btQuit.setVisibility(View.VISIBLE);
                    btQuit.setText("解散战队");
                    btQuit.setOnClickListener(v -> showDialog(R.string.dialog_content_dissolution_team, TYPE_DISSOLVE));
                    break;
                case ApiConstant.VALUE_PART_MANAGER:
                case ApiConstant.VALUE_PART_MEMBER:
                    btQuit.setVisibility(View.VISIBLE);
                    btQuit.setOnClickListener(v -> showDialog(R.string.dialog_content_quit_team, TYPE_QUIT));
                    break;
                case ApiConstant.VALUE_PART_NOT_JOIN:
                case 4:
                default:
                    btQuit.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Without details, the page shows the summary's logo and name, plus its intro only
            // when one is present.
            Glide.with(this).load(mTeam.logo).override(DisplayUtil.dp2px(this, 50)).into(ivHead);
            tvName.setText(mTeam.name);

            if (mTeam.intro != null) {
                tvIntro.setContent(mTeam.intro);
            }

            // Creates the two adapters that the detail branch fills later, and lays both lists out
            // horizontally.
            membersAdapter = new HeadPhotoAdapter(40);
            gamesAdapter = new HeadPhotoAdapter(40);
            gridMembers.setAdapter(membersAdapter);
            gridGames.setAdapter(gamesAdapter);
            gridMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            gridGames.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * Builds a confirm dialog whose positive button runs dissolveTeam or quitTeam according to
     * type; the negative button only closes it.
     */
    private void showDialog(int message, String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_tips)
                .setMessage(message)
                .setPositiveButton(getString(R.string.dialog_confirm_tips), (dialog, whichButton) -> {
                    if (type.equals(TYPE_DISSOLVE)) {
                        dissolveTeam();
                    } else if (type.equals(TYPE_QUIT)) {
                        quitTeam();
                    }
                }).setNegativeButton(getString(R.string.dialog_cancel_tips), null)
                .setCancelable(false);
        builder.show();
    }

    /**
     * Disables the button while the dissolve request runs; success, failure and error each
     * re-enable it.
     */
    private void dissolveTeam() {
        btQuit.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", mTeam.team_id);
        params.put("token", HelperApplication.getToken());
        JSONObject json = new JSONObject(params);
        ApiResultCallback apiRequestCallback = new DefaultApiResult(){
            @Override
            public void onSuccess(JsonObject data) {
                btQuit.setEnabled(true);
                ToastUtil.showShort("解散成功");
                finish();
                // The event carries TeamsFragment's simple name, so only subscribers that match on
                // that name refresh. This activity's own subscriber ignores it.
                EventBus.getDefault().post(new RefreshEvent(TeamsFragment.class.getSimpleName()));
            }

            @Override
            public void onFail(String msg) {
                // Calling super keeps DefaultApiResult's failure handling before the button is
                // re-enabled.
                super.onFail(msg);
                btQuit.setEnabled(true);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                btQuit.setEnabled(true);
            }
        };
        ServerApi.post("api/competition/dissolveTeam", json, null, progress, e -> addDisposable(e), apiRequestCallback);
    }

    /**
     * Follows the same flow as dissolveTeam, but calls the quit endpoint and shows a different
     * toast.
     */
    private void quitTeam() {
        btQuit.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", mTeam.team_id);
        params.put("token", HelperApplication.getToken());
        JSONObject json = new JSONObject(params);
        ApiResultCallback apiResultCallback = new DefaultApiResult(){
            @Override
            public void onSuccess(JsonObject data) {
                btQuit.setEnabled(true);
                ToastUtil.showShort("退出成功");
                finish();
                EventBus.getDefault().post(new RefreshEvent(TeamsFragment.class.getSimpleName()));
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                btQuit.setEnabled(true);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                btQuit.setEnabled(true);
            }
        };
        ServerApi.post("api/competition/userQuitTeam", json, null, progress, e -> addDisposable(e), apiResultCallback);
    }

    /**
     * bt_quit has no case in the switch, so its click does nothing until initView replaces its
     * listener once details have loaded.
     */
    @OnClick({R.id.bt_quit, R.id.tv_join, R.id.tv_watch, R.id.tv_all_members})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_join:
                Intent toJoin = new Intent(TeamDetailNewActivity.this, JoinTeam2Activity.class);
                toJoin.putExtra("teamId", mTeam.team_id);
                startActivity(toJoin);
                break;
            case R.id.tv_watch:
                watch();
                break;
            case R.id.tv_all_members:
                Intent toAllMember = new Intent(TeamDetailNewActivity.this, TeamMembersActivity.class);
                toAllMember.putExtra("teamId", mTeam.team_id);
                // part is sent only after details have loaded; otherwise TeamMembersActivity falls
                // back to its own default.
                if (mTeamDetail != null) {
                    toAllMember.putExtra("part", mTeamDetail.part);
                }
                startActivity(toAllMember);
                break;
        }
    }

    /**
     * Toggles following by sending type 0 when the label is checked and 1 when it is not, with
     * model fixed at "1". The reply's isAttention, not a local flip, sets the new checked state
     * and text.
     */
    private void watch() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("targetId", mTeam.team_id);
        params.put("type", tvWatch.isChecked() ? 0 : 1);
        params.put("model", "1");
        JSONObject json = new JSONObject(params);
        // Implements ApiResultCallback directly: a failure shows its message as a toast, and an
        // error only logs it.
        ApiResultCallback apiResultCallback = new ApiResultCallback(){
            @Override
            public void onSuccess(JsonObject data) {
                tvWatch.setEnabled(true);

                // The reply must contain isAttention. For example, a value of 1 checks the label
                // and shows "已关注", and any other value unchecks it.
                boolean isAttention = data.get("isAttention").getAsInt() == 1;
                tvWatch.setChecked(isAttention);
                if (tvWatch.isChecked()) {
                    tvWatch.setText("已关注");
                } else {
                    tvWatch.setText("关注");
                }
            }

            @Override
            public void onFail(String msg) {
                tvWatch.setEnabled(true);
                ToastUtil.showShort(msg);
            }

            @Override
            public void onError(String msg) {
                tvWatch.setEnabled(true);
                LogUtil.log(msg);
            }
        };
        // Disabled before posting so repeated taps cannot send overlapping requests; every
        // callback re-enables it.
        tvWatch.setEnabled(false);
        ServerApi.post(ApiEnum.APP_ADD_ATTENTION_LOG.getUrl(), json, null, progress, e -> addDisposable(e), apiResultCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. The page refetches only when the event's class name equals
     * this activity's simple name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.clazzName.equals(this.getClass().getSimpleName())) {
            fetchDetailData();
        }
    }
}
