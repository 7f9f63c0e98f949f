/*
 * Lists what the user follows and lets them unfollow an entry by swiping it. The base class
 * supplies paging, the recycler view and the adapter field. initData builds the adapter and swipe
 * menu, then calls fetchData for the page in mPageNum, and the response is flattened into
 * UserItemModel rows from three kinds of entries. A swipe delete posts to the attention-log
 * endpoint. On success it removes the row, tells two other screens through EventBus to refresh,
 * and records the change in mChanged, which onBackPressed turns into RESULT_OK for the caller.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.adapter.SmartViewHolder;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.interfaces.ProgressDialogCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.decoration.CustomDividerItemDecoration;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.UserItemModel;
import com.brabenia.dianjing.ui.activity.base.BaseSwipeRefreshActivity;
import com.brabenia.dianjing.ui.fragment.community.PostFragment;
import com.brabenia.dianjing.ui.fragment.main.FragmentFive;
import com.brabenia.dianjing.util.DisplayUtil;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ToastUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SettingAttentionActivity extends BaseSwipeRefreshActivity<UserItemModel> {

    /**
     * Set after any successful unfollow and read only in onBackPressed. It is never reset, so one
     * success is enough for RESULT_OK.
     */
    private boolean mChanged;

    public SettingAttentionActivity() {
        super(10);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting_my_attention;
    }

    @Override
    protected void initData() {
        // Each row shows a name and a header image. Glide scales the image to 27 dp square,
        // converted to pixels for this screen. A null model is skipped, so a recycled row keeps
        // whatever it showed before.
        mAdapter = new BaseRecyclerAdapter<UserItemModel>(R.layout.item_user) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, UserItemModel model, int position) {
                if (model != null) {
                    holder.text(R.id.tv_name, model.getNickname());
                    ImageView ivHeader = holder.itemView.findViewById(R.id.img_header);
                    Glide.with(SettingAttentionActivity.this)
                            .load(model.getHeader())
                            .override(DisplayUtil.dp2px(SettingAttentionActivity.this, 27.0F), DisplayUtil.dp2px(SettingAttentionActivity.this, 27.0F))
                            .into(ivHeader);
                }
            }
        };
        // Every row gets exactly one right-side red delete item, 40 dp wide with wrap-content
        // height; nothing is added to the left menu.
        SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, position) -> {
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int width = getResources().getDimensionPixelSize(R.dimen.dp_40);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            deleteItem.setText(R.string.setting_attention_delete);
            deleteItem.setBackground(R.drawable.btn_red_bg);
            deleteItem.setTextColor(Color.WHITE);
            deleteItem.setWidth(width);
            deleteItem.setHeight(height);
            rightMenu.addMenuItem(deleteItem);
        };
        OnItemMenuClickListener menuClickListener = (menuBridge, position) -> {
            // The open menu is closed before acting, whichever side it came from.
            menuBridge.closeMenu();
            // -1: menu opened from the right side
            if (menuBridge.getDirection() == SwipeRecyclerView.RIGHT_DIRECTION) {
                // delete receives the model object rather than the position, and later removes
                // that same object from the adapter.
                delete(mAdapter.getItem(position));
            }
        };
        mRcvPage.addItemDecoration(new CustomDividerItemDecoration(this));
        mRcvPage.setSwipeMenuCreator(swipeMenuCreator);
        mRcvPage.setOnItemMenuClickListener(menuClickListener);
        mRcvPage.setAdapter(mAdapter);
        fetchData();
    }

    @Override
    protected void initView() {
        setTitle(R.string.my_attention);
    }

    @Override
    protected void fetchData() {
        // The request carries the token and the page number tracked by the base class.
        HashMap<String, Object> data = new HashMap<>();
        data.put("token", HelperApplication.getToken());
        data.put("pagenum", mPageNum);
        JSONObject jsonObject = new JSONObject(data);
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
                // A null body, a missing attentionUserList and an empty array all reach
                // dealWithSuccessInfo as null, so the base class treats them alike.
                if (data == null || !data.has("attentionUserList")) {
                    dealWithSuccessInfo(null);
                } else {
                    JsonArray jsonArray = data.getAsJsonArray("attentionUserList");
                    int size = jsonArray.size();
                    if (size == 0) {
                        dealWithSuccessInfo(null);
                    } else {
                        List<UserItemModel> list = new ArrayList<>(size);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject object = jsonArray.get(i).getAsJsonObject();
                            // Each entry's "model" string decides which field names fill the
                            // shared row. "0" uses nickname, header and clientuser_id; "1" uses
                            // name, logo and team_id; "2" uses university_name, circle_logo and
                            // universityclub_id. Any other value is skipped, so models "0","3","1"
                            // give two rows. The model string is stored because delete sends it
                            // back.
                            String model = object.get("model").getAsString();
                            if ("0".equals(model)) {
                                String nickname = object.get("nickname").getAsString();
                                String header = object.get("header").getAsString();
                                String clientuser_id = object.get("clientuser_id").getAsString();
                                UserItemModel itemModel = new UserItemModel();
                                itemModel.setNickname(nickname);
                                itemModel.setHeader(header);
                                itemModel.setId(clientuser_id);
                                itemModel.setModel(model);
                                list.add(itemModel);
                            } else if ("1".equals(model)) {
                                String name = object.get("name").getAsString();
                                String logo = object.get("logo").getAsString();
                                String team_id = object.get("team_id").getAsString();
                                UserItemModel itemModel = new UserItemModel();
                                itemModel.setNickname(name);
                                itemModel.setHeader(logo);
                                itemModel.setId(team_id);
                                itemModel.setModel(model);
                                list.add(itemModel);
                            } else if ("2".equals(model)) {
                                String university_name = object.get("university_name").getAsString();
                                String circle_logo = object.get("circle_logo").getAsString();
                                String universityclub_id = object.get("universityclub_id").getAsString();
                                UserItemModel itemModel = new UserItemModel();
                                itemModel.setNickname(university_name);
                                itemModel.setHeader(circle_logo);
                                itemModel.setId(universityclub_id);
                                itemModel.setModel(model);
                                list.add(itemModel);
                            }
                        }
                        // If no entry had a known model, an empty list, not null, is passed here.
                        dealWithSuccessInfo(list);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.log("SettingAttentionActivity onFail msg = " + msg);
                // Both fail and error are only logged and handed to dealOtherInfo; no message
                // reaches the user from this callback.
                dealOtherInfo();
            }

            @Override
            public void onError(String msg) {
                LogUtil.log("SettingAttentionActivity onError msg = " + msg);
                dealOtherInfo();
            }
        };
        ServerApi.post(ApiEnum.APP_GET_USER_ATTENTION_LIST_API.getUrl(), jsonObject, null, progress, d -> addDisposable(d), request);
    }

    /**
     * Builds the unfollow request from the row's id and model plus the token, and posts it to
     * APP_ADD_ATTENTION_LOG. Nothing changes locally until the server reports success, so a failed
     * request leaves the row in place.
     */
    private void delete(UserItemModel userItemModel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("targetId", userItemModel.getId());
        params.put("type", 0);
        params.put("model", userItemModel.getModel());
        JSONObject json = new JSONObject(params);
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
        ApiResultCallback apiResultCallback = new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject data) {
                mChanged = true;
                // remove returns the adapter, so the count after removal is read in the same
                // chain; when it reaches 0 the empty view replaces the list.
                int size = mAdapter.remove(userItemModel).getCount();
                // The events carry the simple class names of FragmentFive and PostFragment, so
                // subscribers that match on those names can reload their own data.
                EventBus.getDefault().post(new RefreshEvent(FragmentFive.class.getSimpleName()));
                EventBus.getDefault().post(new RefreshEvent(PostFragment.class.getSimpleName()));
                if (size == 0) {
                    showEmpty();
                }
            }

            @Override
            public void onFail(String msg) {
                // A failure toasts the server message, while an error is only logged and the user
                // sees nothing.
                ToastUtil.showShort(msg);
            }

            @Override
            public void onError(String msg) {
                LogUtil.log(msg);
            }
        };
        ServerApi.post(ApiEnum.APP_ADD_ATTENTION_LOG.getUrl(), json, null, progress, d -> addDisposable(d), apiResultCallback);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity. Without a
        // change no result is set, so the caller receives the default RESULT_CANCELED.
        if (mChanged) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }
}
