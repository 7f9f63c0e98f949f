/*
 * Paged grid of university clubs, filtered by a search word, inside a refreshable base fragment.
 * fetchData sends the current word and page number, parses the universityClubList array with Gson
 * and passes the result to the base class, which also receives every failure path. Tapping a card
 * opens the club's main screen. A RefreshEvent naming this class resets to page one and reloads
 * while the fragment is visible.
 */
package com.brabenia.dianjing.ui.fragment.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.adapter.SmartViewHolder;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.UniversityClub;
import com.brabenia.dianjing.ui.activity.community.CollegeMainActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshFragment;
import com.brabenia.dianjing.view.GridSectionAverageGapItemDecoration;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CollegesListFragment extends BaseRefreshFragment<UniversityClub> {

    private String mWord;


    public CollegesListFragment() {
        super(10);
    }


    public static CollegesListFragment newInstance() {
        return new CollegesListFragment();
    }

    /**
     * Setting the word does not fetch; it takes effect on the next fetchData, such as the one
     * refresh starts.
     */
    public void setWord(String word) {
        this.mWord = word;
    }

    @Override
    public void fetchData() {

        HashMap<String, Object> datas = new HashMap<String, Object>();
        datas.put("token", HelperApplication.getToken());
        datas.put("word", mWord);
        // mPageNum comes from the base class; refresh sets it back to 1.
        datas.put("pagenum", mPageNum);
        JSONObject jsonObject = new JSONObject(datas);
        ApiResultCallback requestCallback = new DefaultApiResult() {
            @Override
            public void onSuccess(JsonObject data) {
                // A null payload or a response without universityClubList is handled like an error
                // and goes to dealOtherInfo.
                if (data != null && data.has("universityClubList")) {
                    Gson gson = new Gson();
                    List<UniversityClub> list = gson.fromJson(data.getAsJsonArray("universityClubList"),
                            new TypeToken<List<UniversityClub>>() {
                            }.getType());
                    dealWithSuccessInfo(list);
                } else {
                    dealOtherInfo();
                }
            }

            @Override
            public void onError(String msg) {
                dealOtherInfo();
            }

            @Override
            public void onFail(String msg) {
                dealOtherInfo();
            }
        };
        // Each request's disposable is passed to the base class through addDisposable.
        ServerApi.post("api/topic/getUniversityClubList", jsonObject, null
                , progress, d -> {
                    addDisposable(d);
                }, requestCallback);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.colleges_list_fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mAdapter = new BaseRecyclerAdapter<UniversityClub>(R.layout.item_college) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, UniversityClub model, int position) {
                // Glide loads the logo at the image view's current width and height through
                // override.
                ImageView ivBackground = holder.itemView.findViewById(R.id.iv_background);
                Glide.with(getContext()).load(model.list_logo).override(ivBackground.getWidth(), ivBackground.getHeight()).into(ivBackground);
                holder.text(R.id.tv_name, model.name);
            }
        };
        // The clicked club is passed whole, as a Serializable under the key UniversityClub, to
        // CollegeMainActivity.
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            UniversityClub model = mAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("UniversityClub", model);
            goTargetActivity(CollegeMainActivity.class, bundle);
        });
        // A two-column grid, with the decoration spacing the cards.
        mRcvPage.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRcvPage.addItemDecoration(new GridSectionAverageGapItemDecoration(10, 10, 20, 15));
        mRcvPage.setAdapter(mAdapter);
    }

    public void refresh() {
        mPageNum = 1;
        // When the fragment is hidden, only the page number is reset and neither the adapter nor
        // the network is touched.
        if (isVisible()) {
            mAdapter.clear();
            fetchData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container,
                savedInstanceState);
        // Registration follows the view lifecycle: it happens on each view creation and is undone
        // in onDestroyView, which keeps EventBus from rejecting a second register call on the same
        // object.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only events whose clazzName equals CollegesListFragment trigger a refresh; the
        // RefreshEvent posted by the bottom sheet's favorite action names FragmentFive and is
        // ignored here.
        if (event.clazzName.equals(getClass().getSimpleName())) {
            refresh();
        }
    }
}
