/*
 * Shows the signed-in user's profile: avatar, nickname, ID, and counts of attention, fans,
 * subscriptions and collections, with links to settings, team and college screens. fetchData posts
 * the token through the API helper and fills the views from the returned SettingBasicInfo. It also
 * stores the nickname, mobile and ID in HelperApplication and keeps the model for the avatar tap.
 * The page reloads on pull-to-refresh, when MyPersonalActivity or SettingAttentionActivity returns
 * RESULT_OK, and when a RefreshEvent on the EventBus names this class. The bus registration made
 * in onCreateView is undone in onDestroyView.
 */
package com.brabenia.dianjing.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.SettingBasicInfo;
import com.brabenia.dianjing.ui.activity.community.CollegeListActivity;
import com.brabenia.dianjing.ui.activity.setting.MyPersonalActivity;
import com.brabenia.dianjing.ui.activity.setting.SettingActivity;
import com.brabenia.dianjing.ui.activity.setting.SettingAttentionActivity;
import com.brabenia.dianjing.ui.activity.setting.SettingCollectionActivity;
import com.brabenia.dianjing.ui.activity.setting.SettingMyFansActivity;
import com.brabenia.dianjing.ui.activity.setting.SettingMyHomePageActivity;
import com.brabenia.dianjing.ui.activity.setting.SettingSubscriptionActivity;
import com.brabenia.dianjing.ui.activity.team.MyTeamsActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseLazyFragment;
import com.brabenia.dianjing.util.DisplayUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FragmentFive extends BaseLazyFragment {


    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.img_head)
    ImageView mImgHead;


    @BindView(R.id.srl_record_layout)
    SmartRefreshLayout mSrlRecordLayout;
    private static String ZERO = "0";
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_id_value)
    TextView tvId;
    @BindView(R.id.tv_attention_value)
    TextView tvAttention;
    @BindView(R.id.tv_fans_value)
    TextView tvFans;
    @BindView(R.id.tv_subscription_value)
    TextView tvSubscription;
    @BindView(R.id.tv_collect_value)
    TextView tvCollect;

    /**
     * Holds the last profile received. It is null until a fetch succeeds, and it is what the
     * avatar tap sends to MyPersonalActivity under "post".
     */
    SettingBasicInfo mBasicInfo;
    /**
     * These request codes tell onActivityResult which launched screen has returned. A RESULT_OK
     * from either one triggers a reload.
     */
    private static final int REQUEST_CODE_MY_PERSONAL = 102;
    private static final int REQUEST_CODE_MY_ATTENTION = 103;


    @Override
    public void fetchData() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        JSONObject object = new JSONObject(params);

        getApiHelper().getMyInformationDetail(object.toString(), basicInfo -> {
            // finishRefresh comes before the null check so the pull-to-refresh indicator stops
            // even when no profile comes back.
            mSrlRecordLayout.finishRefresh();
            if (null != basicInfo) {
                mBasicInfo = basicInfo;
                // The avatar is decoded at 44dp square converted to this device's pixels, e.g. 132
                // px at density 3, with a placeholder shown until it loads.
                Glide.with(getContext()).load(basicInfo.header).
                        placeholder(R.drawable.img_header_placeholder).override(DisplayUtil.dp2px(getContext(), 44), DisplayUtil.dp2px(getContext(), 44)).into(mImgHead);
                tvNickName.setText(basicInfo.nickname);
                // Each count goes through a string resource that takes one format argument, so the
                // label text and the number are shown together.
                tvAttention.setText(getString(R.string.attention, basicInfo.attention_num));
                tvFans.setText(getString(R.string.fans, basicInfo.fans_num));
                tvCollect.setText(getString(R.string.collect, basicInfo.collect_num));
                tvSubscription.setText(getString(R.string.subscribe, basicInfo.subscribe_num));
                tvId.setText("ID:" + basicInfo.id);
                // Saving these values in HelperApplication lets initView show the stored nickname
                // straight away the next time, before this fetch returns.
                HelperApplication.setNickName(basicInfo.nickname);
                HelperApplication.setMobile(basicInfo.mobile);
                HelperApplication.setID(basicInfo.id);
            }
        });
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_five;
    }

    @Override
    protected void initData() {

        // Load-more is turned off, so the only gesture is pull-down refresh, which simply runs
        // fetchData again.
        mSrlRecordLayout.setEnableLoadMore(false);
        mSrlRecordLayout.setOnRefreshListener(refreshLayout -> fetchData());
    }

    @Override
    protected void initView() {
        mTitle.setText(R.string.my_title);
        // Shows the bare "ID:" prefix until fetchData writes the real ID after it.
        tvId.setText("ID:");
        tvNickName.setText(HelperApplication.getNickName());
    }


    @OnClick({R.id.img_head, R.id.ll_my_my_team, R.id.img_setting_enter, R.id.ll_my_school, R.id.tv_attention_value, R.id.tv_collect_value, R.id.tv_id_value, R.id.tv_fans_value, R.id.tv_subscription_value})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.img_head:
                Intent intentPersonal = new Intent(getContext(), MyPersonalActivity.class);
                // Sends whatever the last successful fetch stored, or null if none has succeeded
                // yet.
                intentPersonal.putExtra("post", mBasicInfo);
                startActivityForResult(intentPersonal, REQUEST_CODE_MY_PERSONAL);
                break;
            case R.id.ll_my_my_team:
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                // An empty userId is sent, the same bundle FragmentSecond builds for its team
                // entry.
                bundle.putString("userId", "");
                goTargetActivity(MyTeamsActivity.class, bundle);
                break;
            case R.id.img_setting_enter:
                goTargetActivity(SettingActivity.class);
                break;
            case R.id.ll_my_school:
                goTargetActivity(CollegeListActivity.class);
                break;
            case R.id.tv_attention_value:
                Intent intentAttention = new Intent(getContext(), SettingAttentionActivity.class);
                startActivityForResult(intentAttention, REQUEST_CODE_MY_ATTENTION);
                break;
            case R.id.tv_collect_value:
                goTargetActivity(SettingCollectionActivity.class);
                break;
            case R.id.tv_fans_value:
                goTargetActivity(SettingMyFansActivity.class);
                break;
            case R.id.tv_id_value:
                Intent intent = new Intent(getContext(), SettingMyHomePageActivity.class);
                // The home page screen also gets an empty userId, here as an Intent extra rather
                // than a Bundle.
                intent.putExtra("userId", "");
                startActivity(intent);
                break;
            case R.id.tv_subscription_value:
                goTargetActivity(SettingSubscriptionActivity.class);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only these two request codes together with RESULT_OK reload the profile. Cancelled
        // returns and other codes are ignored.
        if ((requestCode == REQUEST_CODE_MY_PERSONAL
                || requestCode == REQUEST_CODE_MY_ATTENTION) && resultCode == Activity.RESULT_OK) {
            fetchData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registration happens after the view is built and is paired with unregister in
        // onDestroyView. EventBus throws if an already-registered subscriber registers again, so a
        // recreated view depends on that pairing.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event){
        // Events are matched by simple class name, so only a RefreshEvent carrying "FragmentFive"
        // reloads this page. MAIN thread mode keeps fetchData and the view updates on the UI
        // thread.
        if (event.clazzName.equals(getClass().getSimpleName())){
            fetchData();
        }
    }
}
