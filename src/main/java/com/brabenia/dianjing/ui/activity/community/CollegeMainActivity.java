/*
 * Shows one university club's page, built from a UniversityClub passed in the intent, and embeds a
 * PostFragment scoped to that club's id. The user can follow or unfollow the club through a server
 * call, open the join screen, pick tag filters or share the club. Tag choices come back from
 * TagActivity through onActivityResult and are pushed into the stored PostFragment before it
 * refreshes. The activity is an EventBus subscriber from onCreate until onDestroy.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.UniversityClub;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.community.CollegesListFragment;
import com.brabenia.dianjing.ui.fragment.community.PostFragment;
import com.brabenia.dianjing.util.DisplayUtil;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ShareUtil;
import com.brabenia.dianjing.util.ToastUtil;
import com.brabenia.dianjing.view.ExpandTextView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CollegeMainActivity extends BaseActivity {
    /**
     * Request code that ties the TagActivity result back to the tag-handling branch in
     * onActivityResult.
     */
    public static final int REQUEST_TAG_CHOOSE = 89;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_intro)
    ExpandTextView tvIntro;
    @BindView(R.id.tv_member_count)
    TextView tvMemberCount;
    @BindView(R.id.tv_watch_num)
    TextView tvWatchCount;
    @BindView(R.id.tv_watch)
    CheckedTextView tvWatch;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.tv_hot_tag)
    TextView tvHotTag;

    private UniversityClub club;
    private PostFragment postFragment;
    private String gameTag;
    private String desireTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before the base onCreate runs, so the subscriber is in place for the
        // activity's whole life; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_college_main;
    }

    @Override
    protected void initData() {
        // CollegesListActivity puts the club under the key "UniversityClub" when it opens this
        // screen.
        club = (UniversityClub) getIntent().getSerializableExtra("UniversityClub");
        if (club == null) {
            finish();
        }
    }

    @Override
    protected void initView() {
        setTitle(club.name);
        setRightButton(R.drawable.img_share, v -> toShare());
        tvName.setText(club.name);
        tvIntro.setContent(club.intro);
        tvMemberCount.setText(String.valueOf(club.member_num));
        tvWatchCount.setText(String.valueOf(club.fans_num));
        // A value of 1 means the club is followed. The checked state is kept in step with the
        // label because watch() reads it to decide between follow and unfollow.
        if (club.isAttention == 1) {
            tvWatch.setText("已关注");
            tvWatch.setChecked(true);
        } else {
            tvWatch.setText("关注");
            tvWatch.setChecked(false);
        }
        Glide.with(this).load(club.circle_logo)
                .override(DisplayUtil.dp2px(this, 50))
                .into(ivHead);

        // The fragment is kept in a field so that tag choices made later can be passed into it and
        // trigger a refresh.
        postFragment = PostFragment.newInstance("0", "1", club.universityclub_id, null, null);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_post, postFragment).commit();

    }

    @OnClick({R.id.tv_join, R.id.tv_watch, R.id.tv_whole_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_join:
                Bundle bundle = new Bundle();
                bundle.putSerializable("clubModel",club);
                goTargetActivity(JoinEsportsClubActivity.class,bundle);
                break;
            case R.id.tv_watch:
                watch();
                break;
            // The current tags, which stay null until a first choice, go to TagActivity, and its
            // answer returns under REQUEST_TAG_CHOOSE.
            case R.id.tv_whole_tag:
                Intent intent = new Intent(CollegeMainActivity.this, TagActivity.class);
                intent.putExtra("game", gameTag);
                intent.putExtra("desire", desireTag);
                startActivityForResult(intent, REQUEST_TAG_CHOOSE);
                break;
        }
    }

    private void toShare() {
        ShareUtil mShareUtil = ShareUtil.getInstance(this, club.list_logo, club.name);
        mShareUtil.initShare();
        mShareUtil.open();

    }

    /**
     * Sends a follow or unfollow request for this club. The type is the opposite of the current
     * checked state: 1 follows an unchecked club and 0 unfollows a checked one. On success the
     * button takes the server's isAttention instead of flipping locally. The follower count
     * changes only if the reply carries attention_num. A RefreshEvent naming CollegesListFragment
     * is then posted so that list can reload.
     */
    private void watch() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", HelperApplication.getToken());
        map.put("targetId", club.universityclub_id);
        map.put("type", (!tvWatch.isChecked()) ? 1 : 0);  //1为关注  0为取消关注
        map.put("model", "2");

        JSONObject json = new JSONObject(map);

        ApiResultCallback resultCallback = new ApiResultCallback() {

            @Override
            public void onSuccess(JsonObject data) {
                tvWatch.setEnabled(true);
                boolean isAttention = data.get("isAttention").getAsInt() == 1;
                if (data.has("attention_num")) {
                    tvWatchCount.setText(data.get("attention_num").getAsString());
                }
                tvWatch.setChecked(isAttention);
                if (tvWatch.isChecked()) {
                    tvWatch.setText("已关注");
                } else {
                    tvWatch.setText("关注");
                }
                EventBus.getDefault().post(new RefreshEvent(CollegesListFragment.class.getSimpleName()));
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
        // The button stays disabled until one of the three callbacks re-enables it, so repeated
        // taps cannot send overlapping requests.
        tvWatch.setEnabled(false);
        ServerApi.post(ApiEnum.APP_ADD_ATTENTION_LOG.getUrl(), json, null,
                progress,
                d -> addDisposable(d),
                resultCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, and it matches only events whose clazzName equals this
     * activity's simple class name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.clazzName.equals(getClass().getSimpleName())) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Worked case: desire "A" and game "B" give the R.string.tag text for A, four spaces, then
        // the tag text for B. Game "B" alone gives only B's tag text. With neither tag, the header
        // falls back to hot_labels.
        if (resultCode == RESULT_OK && requestCode == REQUEST_TAG_CHOOSE) {
            if (data == null) return;
            gameTag = data.getStringExtra("game");
            desireTag = data.getStringExtra("desire");
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(desireTag)) {
                stringBuilder.append(getString(R.string.tag, desireTag));
                stringBuilder.append("    ");
            }

            if (!TextUtils.isEmpty(gameTag)) {
                stringBuilder.append(getString(R.string.tag, gameTag));
            }

            // Both tags are passed on even when null or empty, so clearing a choice also clears
            // the fragment's filter before the refresh.
            postFragment.setGenreTag(desireTag);
            postFragment.setGameTag(gameTag);

            if (TextUtils.isEmpty(stringBuilder.toString())) {
                tvHotTag.setText(R.string.hot_labels);
            } else {
                tvHotTag.setText(stringBuilder.toString());
            }
            postFragment.refresh();

        }
    }

}
