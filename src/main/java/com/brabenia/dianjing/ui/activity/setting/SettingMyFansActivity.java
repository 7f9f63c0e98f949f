/*
 * Shows the user's fans as a paged list of avatar-and-nickname rows. initData builds an inline
 * adapter and requests the first page. fetchData posts the token and the base class's current page
 * number to the fans-list endpoint, parses the "list" array of the reply into UserItemModel
 * objects and passes them to dealWithSuccessInfo. Missing data, failures and errors all go to
 * dealOtherInfo. Rows have no click handler, and no event triggers a refresh.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.widget.ImageView;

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
import com.brabenia.dianjing.decoration.CustomDividerItemDecoration;
import com.brabenia.dianjing.model.UserItemModel;
import com.brabenia.dianjing.ui.activity.base.BaseRefreshActivity;
import com.brabenia.dianjing.util.DisplayUtil;
import com.brabenia.dianjing.util.LogUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SettingMyFansActivity extends BaseRefreshActivity<UserItemModel> {

    public SettingMyFansActivity() {
        super(10);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting_my_fans;
    }

    @Override
    protected void initData() {
        // The anonymous adapter binds only the nickname and the avatar from each model.
        mAdapter = new BaseRecyclerAdapter<UserItemModel>(R.layout.item_user) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, UserItemModel model, int position) {
                if (model != null) {
                    holder.text(R.id.tv_name, model.getNickname());
                    ImageView ivHeader = holder.itemView.findViewById(R.id.img_header);

                    // Passing the activity to Glide ties the image load to the activity's
                    // lifecycle.
                    Glide.with(SettingMyFansActivity.this)
                            .load(model.getHeader())
                            .override(DisplayUtil.dp2px(SettingMyFansActivity.this,27), DisplayUtil.dp2px(SettingMyFansActivity.this,27))
                            .into(ivHeader);
                }

            }

        };

        mRcvPage.addItemDecoration(new CustomDividerItemDecoration(this));
        mRcvPage.setAdapter(mAdapter);

        // The first page is requested only after the adapter has been attached to the list.
        fetchData();
    }

    @Override
    protected void initView() {
        setTitle(R.string.my_fans);
    }

    @Override
    protected void fetchData() {

        HashMap<String, Object>  data = new HashMap<>();
        data.put("token", HelperApplication.getToken());
        // The page number is read from the base class's counter when the call is made.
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
                // A reply without the "list" key goes to dealOtherInfo, just as a failed request
                // does.
                if (data != null && data.has("list")){
                    // The TypeToken keeps the element type, so Gson builds UserItemModel objects.
                    List<UserItemModel> userItemModels = new Gson().fromJson(data.getAsJsonArray("list"), new TypeToken<List<UserItemModel>>() {}.getType());
                    dealWithSuccessInfo(userItemModels);

                }else {
                    dealOtherInfo();
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.log("SettingMyFansActivity onFail msg = " + msg);
                dealOtherInfo();
            }

            @Override
            public void onError(String msg) {
                // Errors are logged and handled the same way as failures.
                LogUtil.log("SettingMyFansActivity onFail msg = " + msg);
                dealOtherInfo();
            }
        };

        // The request's Disposable goes to addDisposable, and the progress callback maps to
        // showLoading and dismissLoading.
        ServerApi.post(ApiEnum.APP_GET_USER_FANS_LIST_API.getUrl(), jsonObject, null, progress, d -> addDisposable(d), request);

    }
}
