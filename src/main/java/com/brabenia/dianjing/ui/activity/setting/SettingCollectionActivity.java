/*
 * Shows the user's collected posts as a paged list. BaseRefreshActivity supplies the RecyclerView,
 * the page counter and the dealWithSuccessInfo and dealOtherInfo handlers. initData builds the
 * adapter and requests the first page. fetchData posts the token and the current page number to
 * the collect-list endpoint and parses the "collectList" array into PostModel objects. Tapping a
 * row opens PostDetailActivity with that post. A RefreshEvent naming this class resets to page 1
 * and reloads, which relies on the EventBus registration made in onCreate and removed in
 * onDestroy.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.interfaces.ProgressDialogCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.decoration.CustomDividerItemDecoration;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.PostModel;
import com.brabenia.dianjing.ui.activity.base.BaseRefreshActivity;
import com.brabenia.dianjing.ui.activity.community.PostDetailActivity;
import com.brabenia.dianjing.util.LogUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SettingCollectionActivity extends BaseRefreshActivity<PostModel> {

    public SettingCollectionActivity() {
        super(10);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting_my_collection;
    }

    @Override
    protected void initData() {
        // The item_post layout supplies every id that CollectionAdapter looks up.
        mAdapter = new CollectionAdapter(this, R.layout.item_post);
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            PostModel model = mAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // The post is passed as a Serializable under the key "post".
            bundle.putSerializable("post", model);
            goTargetActivity(PostDetailActivity.class, bundle);
        });
        mRcvPage.addItemDecoration(new CustomDividerItemDecoration(this));
        mRcvPage.setItemAnimator(new DefaultItemAnimator());
        mRcvPage.setAdapter(mAdapter);
        // The first page is requested only after the adapter has been set on the list.
        fetchData();
    }

    @Override
    protected void initView() {
        setTitle(R.string.my_collect);
    }

    @Override
    protected void fetchData() {

        HashMap<String, Object>  data = new HashMap<>();
        data.put("token", HelperApplication.getToken());
        // mPageNum is read when the call is made, so the request asks for whichever page the base
        // class or refresh last set.
        data.put("pagenum", mPageNum);

        JSONObject jsonObject = new JSONObject(data);

        // Routes ServerApi's dialog show and dismiss calls to the activity's own loading
        // indicator.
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
                // A success body without a "collectList" key goes to dealOtherInfo, the same path
                // as a failure, rather than being treated as an empty page.
                if (data != null && data.has("collectList")){
                    // The TypeToken keeps the List<PostModel> element type, so Gson builds
                    // PostModel objects rather than generic maps.
                    List<PostModel> postModels = new Gson().fromJson(data.getAsJsonArray("collectList"), new TypeToken<List<PostModel>>() {}.getType());
                    dealWithSuccessInfo(postModels);

                }else {
                    dealOtherInfo();
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.log("SettingCollectionActivity onFail msg = " + msg);
                // Failures and errors are only logged and passed to dealOtherInfo; this screen
                // shows no message of its own.
                dealOtherInfo();
            }

            @Override
            public void onError(String msg) {
                LogUtil.log("SettingCollectionActivity onError msg = " + msg);
                dealOtherInfo();
            }
        };

        ServerApi.post(ApiEnum.APP_GET_USER_COLLECT_LIST_API.getUrl(), jsonObject, null, progress, d -> addDisposable(d), request);

    }

    public void refresh(){
        // Resetting to page 1 before fetching makes the reload start from the first page, whatever
        // page was last loaded.
        mPageNum = 1;
        fetchData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Events are filtered by simple class name, so only those whose clazzName equals
        // "SettingCollectionActivity" trigger a reload; a null clazzName throws here.
        if (event.clazzName.equals(this.getClass().getSimpleName())){
            refresh();
        }
    }
}
