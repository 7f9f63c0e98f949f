/*
 * Lists the entrants of one competition, individuals or teams depending on the "tactics" extra.
 * initData reads the extras, builds an adapter that shows each entry's name and logo, attaches it
 * with a divider and then starts the request. initView sets the title from the tactics value that
 * initData stored, so initData must run first. The response's "memberList" array is parsed with
 * Gson and handed to the adapter's refresh. A missing or empty list, a failure or an error leaves
 * the rows unchanged and shows nothing.
 */
package com.brabenia.dianjing.ui.activity.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.brabenia.dianjing.model.EntryListModel;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.DisplayUtil;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MatchApplyListActivity extends BaseActivity {
    @BindView(R.id.rcv_page)
    RecyclerView mRcvPage;

    private int mTactics;
    private String mCompetitionId;
    private BaseRecyclerAdapter<EntryListModel> mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_match_apply_list;
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is absent, and 0 then selects the individual entrant title.
        mTactics = getIntent().getIntExtra("tactics", 0);
        mCompetitionId = getIntent().getStringExtra("competitionId");
        mAdapter = new BaseRecyclerAdapter<EntryListModel>(R.layout.item_team_apply_list) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, EntryListModel model, int position) {
                if (model != null) {
                    // The item layout is shared, and its change label is hidden in this list.
                    TextView tvChange = holder.itemView.findViewById(R.id.tv_chage);
                    tvChange.setVisibility(View.GONE);
                    holder.text(R.id.tv_name, model.getName());
                    ImageView ivHead = holder.itemView.findViewById(R.id.iv_head);
                    // The logo is loaded at a 27dp square converted to pixels, for example 81px on
                    // a 3x density screen.
                    Glide.with(MatchApplyListActivity.this)
                            .load(model.getLogo())
                            .override(DisplayUtil.dp2px(MatchApplyListActivity.this, 27f), DisplayUtil.dp2px(MatchApplyListActivity.this, 27f))
                            .into(ivHead);
                }
            }
        };
        DefaultItemDecoration divider = new DefaultItemDecoration(ContextCompat.getColor(this, R.color.color_list_divider));
        mRcvPage.addItemDecoration(divider);
        mRcvPage.setAdapter(mAdapter);
        // The request starts only after the adapter is attached, so a reply always has a list to
        // fill.
        fetchData();
    }

    @Override
    protected void initView() {
        String title = getString(mTactics == 0 ? R.string.match_competitor : R.string.match_competitor_team);
        setTitle(title);
    }

    /**
     * 赛事的参赛列表接口
     */
    private void fetchData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("token", HelperApplication.getToken());
        data.put("tactics", mTactics);
        data.put("compet_id", mCompetitionId);
        JSONObject jsonObject = new JSONObject(data);
        // This ties the request to the base activity's loading indicator, which is shown while the
        // request runs and dismissed when it ends.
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
                if (data != null && data.has("memberList")) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds EntryListModel objects and not plain maps.
                    List<EntryListModel> entries = new Gson().fromJson(data.getAsJsonArray("memberList"), new TypeToken<List<EntryListModel>>() {
                    }.getType());
                    if (entries != null) {
                        int size = entries.size();
                        // An empty list is skipped, so any rows already shown stay instead of
                        // being cleared.
                        if (size != 0) {
                            onRefresh(entries);
                        }
                    }
                }
            }

            // Failures and errors are ignored here: no message appears and the list keeps its
            // current contents.
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onError(String msg) {

            }
        };
        // The request's disposable is registered through addDisposable.
        ServerApi.post(ApiEnum.APP_GET_COMPET_MEMBER_LIST.getUrl(),
                jsonObject, null, progress, d -> addDisposable(d), request);
    }

    private void onRefresh(List<EntryListModel> models) {
        this.mAdapter.refresh(models);
    }
}
