/*
 * Lets the user fill in and submit a new team: games are picked in GameGridActivity, a badge in
 * BadgeGridActivity, and name, intro and open or college type on this screen. initData asks the
 * server for the user's university ID and hides the college option when it is empty. The pickers'
 * results land in onActivityResult, which fills selectedGames and selectedBadge, and the type
 * radio group keeps genre in step. These fields are read only at submit. Submitting needs at least
 * one game. It first posts a team-name check, and only when that succeeds does it post the create
 * request.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.HeadPhotoAdapter;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.interfaces.ProgressDialogCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.MatchGameItemModel;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.DisplayUtil;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ToastUtil;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 发起创建战队
 */
public class CreateTeamActivity extends BaseActivity {


    /**
     * Filled from the create-team data call. When it is null or empty the college radio button is
     * hidden, and it is the ID shown in the ID row while rb_college is checked.
     */
    private String mUniversityId;

    /**
     * GENRE_OPEN is sent as "genre" for an open team (rb_open) and GENRE_COLLEGE for a college
     * team (rb_college).
     */
    private static String GENRE_OPEN = "0";
    private static String GENRE_COLLEGE = "1";


    /**
     * Sent to GameGridActivity as the preselection and replaced wholesale by its result. submit
     * refuses an empty list, and the create request joins these games' IDs.
     */
    ArrayList<MatchGameItemModel> selectedGames = new ArrayList<>();

    @BindView(R.id.layout_badge)
    View layoutBadge;

    /**
     * Shows one logo per selected game in the horizontal rvGames strip, fed from
     * selectedGameLogos.
     */
    HeadPhotoAdapter photoAdapter;

    /**
     * Rebuilt from selectedGames on every game-picker result, in the same order.
     */
    private List<String> selectedGameLogos;

    @BindView(R.id.rv_games)
    RecyclerView rvGames;

    @BindView(R.id.layout_games)
    View layoutGames;

    /**
     * Request codes that onActivityResult uses to tell the game picker's result from the badge
     * picker's.
     */
    public static final int REQUEST_GAME = 0;
    public static final int REQUEST_BADGE = 1;


    /**
     * Empty until a badge is picked. Passed back to the badge picker as its preselection and sent
     * as "logo" in the create request.
     */
    String selectedBadge = "";

    @BindView(R.id.iv_badge)
    ImageView ivBadge;

    @BindView(R.id.et_name)
    @NotEmpty(message = "请填写战队名称")
    EditText etName;

    @BindView(R.id.et_intro)
    @Length(max = 1024, message = "长度超过最大限制")
    @NotEmpty(message = "请填写战队介绍")
    EditText etIntro;

    @BindView(R.id.rg_type)
    RadioGroup rgType;

    @BindView(R.id.tv_college_left)
    TextView tvUserIdLeft;

    @BindView(R.id.tv_college)
    TextView tvUserId;

    @BindView(R.id.tv_username)
    TextView tvUserName;

    @BindView(R.id.rb_college)
    RadioButton rbCollege;

    @BindView(R.id.bt_submit)
    Button btSubmit;


    /**
     * Sent as "genre" when the team is created. It starts open, and rgType.check(R.id.rb_open) in
     * initView sets it again.
     */
    private String genre = GENRE_OPEN;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_create_team;
    }

    @Override
    public void initData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("token", HelperApplication.getToken());
        JSONObject jsonObject = new JSONObject(data);
        // The progress callbacks show and hide this screen's loading indicator around the request.
        // The request's disposable goes to addDisposable so the base activity can track it.
        ServerApi.post(ApiEnum.APP_GET_CREATE_TEAM_DATA.getUrl(), jsonObject, null, new ProgressDialogCallback() {
            @Override
            public void showProgressDialog() {
                showLoading();
            }

            @Override
            public void dismissProgressDialog() {
                dismissLoading();
            }
        }, d -> addDisposable(d), new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject data) {
                LogUtil.log("CreateTeamActivity onSuccess = " + data.toString());
                String universityId = data.get("university_id").getAsString();
                String userId = data.get("user_id").getAsString();
                mUniversityId = universityId;
                // Without a university ID there is nothing to show in the college ID row, so the
                // college choice is taken off the screen.
                if (TextUtils.isEmpty(mUniversityId)) {
                    rbCollege.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure or error mUniversityId keeps its earlier value, which on this first
                // load is null, so the college option is hidden.
                if (TextUtils.isEmpty(mUniversityId)) {
                    rbCollege.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                if (TextUtils.isEmpty(mUniversityId)) {
                    rbCollege.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.match_create_team));

        rvGames.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));

        photoAdapter = new HeadPhotoAdapter(20f);
        rvGames.setAdapter(photoAdapter);

        // Hands over the current selection so the picker can check those games again. The result
        // comes back under REQUEST_GAME.
        layoutGames.setOnClickListener(v -> {
            Intent intent = new Intent(this, GameGridActivity.class);
            intent.putParcelableArrayListExtra("selected", selectedGames);
            startActivityForResult(intent, REQUEST_GAME);
        });

        // Passes the current badge URL, which is empty if none is picked yet, so the badge picker
        // can mark it.
        layoutBadge.setOnClickListener(v -> {
            Intent intent = new Intent(this, BadgeGridActivity.class);
            intent.putExtra("selected", selectedBadge);
            startActivityForResult(intent, REQUEST_BADGE);
        });

        // Keeps the ID row label, the ID shown and genre consistent with the checked type.
        rgType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_open:
                    tvUserIdLeft.setText("用户ID");
                    tvUserId.setText(HelperApplication.getClientUserId());
                    genre = GENRE_OPEN;
                    break;
                case R.id.rb_college:
                    tvUserIdLeft.setText("高校ID");
                    // Shows the university ID loaded in initData. This is null if that call has
                    // not yet succeeded.
                    tvUserId.setText(mUniversityId);
                    genre = GENRE_COLLEGE;
                    break;
            }
        });
        // Triggers the listener above: the row shows "用户ID" with the user's ID, and genre is
        // GENRE_OPEN.
        rgType.check(R.id.rb_open);
        tvUserName.setText(HelperApplication.getNickName());
        btSubmit.setOnClickListener(v -> {
            submit();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data leaves the earlier selection unchanged.
        if (resultCode == Activity.RESULT_OK
                && data != null) {
            switch (requestCode) {
                case REQUEST_GAME:
                    // The game picker returns every checked game, not just changes, so the old
                    // list is replaced rather than merged.
                    selectedGames = data.getParcelableArrayListExtra("selected");
                    // For example, picking two games produces a two-entry logo list, and the
                    // adapter then shows two icons.
                    selectedGameLogos = new ArrayList<>();
                    for (MatchGameItemModel selectedGame : selectedGames) {
                        selectedGameLogos.add(selectedGame.getLogo());
                    }
                    photoAdapter.setData(selectedGameLogos);

                    break;
                case REQUEST_BADGE:
                    // Loads the picked badge into ivBadge, sized to 43.3dp converted to pixels for
                    // this screen's density.
                    selectedBadge = data.getStringExtra("selected");
                    Glide.with(this)
                            .load(selectedBadge)
                            .override(DisplayUtil.dp2px(this, 43.3f))
                            .into(ivBadge);
                    break;
            }
        }
    }


    private void submit() {
        // The only check done here: without a game the request is never sent and a toast asks for
        // a game type.
        if (selectedGames.size() == 0) {
            ToastUtil.showShort("请选择游戏类型");
            return;
        }
        // Sends the name check, and the create request follows only on its success.
        checkTeamNameExist();
    }

    private void checkTeamNameExist() {

        // The name-check body carries only the current team name, with no token.
        HashMap hashMap = new HashMap();
        hashMap.put("name", etName.getText().toString());
        JSONObject jsonObject = new JSONObject(hashMap);
        //开始提交战队创建信息
        ApiResultCallback checkNameCallback = new DefaultApiResult() {
            @Override
            public void onSuccess(JsonObject data) {
                // Joins the game IDs with commas and no trailing comma. For example, IDs 3, 7 and
                // 12 give "3,7,12", and a single game gives just "3".
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < selectedGames.size(); i++) {
                    stringBuilder.append(selectedGames.get(i).getGameId());
                    if (i < selectedGames.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                HashMap hashMap = new HashMap();
                hashMap.put("name", etName.getText().toString());
                hashMap.put("logo", selectedBadge);
                hashMap.put("gameId", stringBuilder.toString());
                hashMap.put("intro", etIntro.getText().toString());
                hashMap.put("genre", genre);
                hashMap.put("token", HelperApplication.getToken());
                JSONObject jsonObjectData = new JSONObject(hashMap);
                // Re-enables the button whatever the outcome. Only on created does it open
                // MyTeamsActivity with type "1" and an empty userId and finish, so Back does not
                // return to the filled form.
                getApiHelper().appCreateTeam(jsonObjectData.toString(), created -> {
                    btSubmit.setEnabled(true);
                    if (created) {
                        ToastUtil.showShort(R.string.match_create_team_success);
                        Intent intent = new Intent(CreateTeamActivity.this, MyTeamsActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("userId", "");
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                // Shows the server's message and re-enables submit so the user can change the name
                // and retry.
                super.onFail(msg);
                LogUtil.log("checkTeamNameExist onFail msg = " + msg);
                ToastUtil.showShort(msg);
                btSubmit.setEnabled(true);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LogUtil.log("checkTeamNameExist onError msg = " + msg);
                ToastUtil.showShort(msg);
                btSubmit.setEnabled(true);
            }
        };
        // Disabled before the check is sent so repeated taps cannot start a second request. It is
        // re-enabled in onFail, in onError or after the create result.
        btSubmit.setEnabled(false);
        // Posts the typed name to the team-name check endpoint. Its checkNameCallback continues to
        // creation only on success.
        ServerApi.post("api/common/checkNameTeamBy", jsonObject, null, new ProgressDialogCallback() {
            @Override
            public void showProgressDialog() {
                showLoading();
            }

            @Override
            public void dismissProgressDialog() {
                dismissLoading();
            }
        }, d -> addDisposable(d), checkNameCallback);
    }
}
