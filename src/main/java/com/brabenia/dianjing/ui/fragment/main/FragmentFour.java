/*
 * Message list tab: loads the user's news in pages and shows each message's title, content and
 * creation time in a recycler list. The refresh base class supplies the list view, the adapter
 * field, the page number and the success and fallback handlers. fetchData sends the token with the
 * current page number, parses "newsList" with Gson into MessageModel objects and hands them to
 * dealWithSuccessInfo. A response without that key, a failure and an error all go to dealOtherInfo
 * instead.
 */
package com.brabenia.dianjing.ui.fragment.main;

import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.adapter.SmartViewHolder;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.decoration.CustomDividerItemDecoration;
import com.brabenia.dianjing.model.MessageModel;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshLazyFragment;
import com.brabenia.dianjing.util.LogUtil;
import com.lzy.okgo.cache.CacheMode;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FragmentFour extends BaseRefreshLazyFragment<MessageModel> {


    @BindView(R.id.tv_title)
    public TextView mTitle;


    public FragmentFour() {
        // Passes 20 to the refresh base class constructor.
        super(20);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_four;
    }

    @Override
    protected void initData() {

        mAdapter = new BaseRecyclerAdapter<MessageModel>(R.layout.item_message) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MessageModel model, int position) {

                // A null model binds nothing, so that row keeps whatever its reused holder last
                // showed.
                if (null != model) {
                    holder.text(R.id.tv_title, model.title);
                    holder.text(R.id.tv_content, model.content);
                    holder.text(R.id.tv_time, model.create_time);
                }
            }
        };

        // The divider and item animator are set before the adapter is attached, so the first
        // layout already uses them.
        mRcvPage.addItemDecoration(new CustomDividerItemDecoration(getContext()));
        mRcvPage.setItemAnimator(new DefaultItemAnimator());
        mRcvPage.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        mTitle.setText(R.string.nav_text_four);
    }


    @Override
    public void fetchData() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        // mPageNum is kept by the base class, so this one request serves the first page and every
        // later page.
        params.put("pagenum", mPageNum);
        JSONObject jsonObject = new JSONObject(params);

        // REQUEST_FAILED_READ_CACHE makes OkGo try the network first and use the cached response
        // for this URL only if that request fails.
        ServerApi.post(ApiEnum.APP_GET_USER_NEWS_LIST.getUrl(), jsonObject, CacheMode.REQUEST_FAILED_READ_CACHE, null, this::addDisposable, new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject response) {

                if (null != response && response.has("newsList")) {

                    LogUtil.log("FragmentFour onSuccess = " + response.toString());
                    // The anonymous TypeToken keeps the full List<MessageModel> type, so Gson
                    // builds MessageModel elements rather than plain maps.
                    List<MessageModel> data = new Gson().fromJson(response.getAsJsonArray("newsList"), new TypeToken<List<MessageModel>>() {
                    }.getType());
                    dealWithSuccessInfo(data);
                } else {
                    dealOtherInfo();
                }
            }

            @Override
            public void onFail(String data) {
                LogUtil.log("FragmentFour onFail msg = " + data);
                dealOtherInfo();
            }

            @Override
            public void onError(String error) {
                LogUtil.log("FragmentFour onError msg = " + error);
                dealOtherInfo();
            }
        });
    }
}
