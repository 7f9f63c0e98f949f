/*
 * Shows a top banner of information entries from the server above one inner tab that hosts
 * FragmentFirstInnerFirst. fetchData posts the saved token, turns each entry of "informationList"
 * into a HomeBannerMadel and hands the list to the banner. The adapter and tap delegate set in
 * initView then load each entry's headurl image and open GameInfoDetailActivity with that entry's
 * fields. The floating button opens a fixed web link in an outside app, and the search label opens
 * SearchGameInfoActivity.
 */
package com.brabenia.dianjing.ui.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.HomeBannerMadel;
import com.brabenia.dianjing.ui.activity.gameInfo.GameInfoDetailActivity;
import com.brabenia.dianjing.ui.activity.search.SearchGameInfoActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseTabFragment;
import com.brabenia.dianjing.ui.fragment.first.FragmentFirstInnerFirst;
import com.brabenia.dianjing.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FragmentFirst extends BaseTabFragment<Void> {

    @BindView(R.id.banner_guide_content)
    BGABanner mBgaBanner;


    @Override
    public void fetchData() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        JSONObject jsonObject = new JSONObject(params);

        // The cache mode argument is null, while FragmentSecond's banner request asks for a cache
        // fallback. this::addDisposable registers the request with the base fragment. Both failure
        // callbacks only log, so the banner keeps whatever it already showed.
        ServerApi.post(ApiEnum.APP_VIEW_PAGE_TOP_INFORMATION_LIST.getUrl(), jsonObject, null, null, this::addDisposable, new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject response) {
                // A response without "informationList" is ignored silently, so the earlier banner
                // content stays in place.
                if (null != response && response.has("informationList")) {
                    LogUtil.log("FragmentFirst appGetViewPage onSuccess = " + response.toString());
                    JsonArray jsonArray = response.getAsJsonArray("informationList");
                    if (jsonArray != null) {
                        int size = jsonArray.size();
                        List<HomeBannerMadel> list = new ArrayList<>();
                        // An empty array never reaches setData, so the banner is not cleared: with
                        // size 0 the old slides remain.
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                // Each entry is read for information_id, title, url and headurl as
                                // strings, and these are copied one by one into the model that the
                                // adapter and delegate use later.
                                JsonObject item = jsonArray.get(i).getAsJsonObject();
                                HomeBannerMadel bannerModel = new HomeBannerMadel();
                                String information_id = item.get("information_id").getAsString();
                                String title = item.get("title").getAsString();
                                String url = item.get("url").getAsString();
                                String headurl = item.get("headurl").getAsString();
                                bannerModel.setInformation_id(information_id);
                                bannerModel.setTitle(title);
                                bannerModel.setUrl(url);
                                bannerModel.setHeadurl(headurl);
                                list.add(bannerModel);
                            }
                            // The second argument of BGABanner's setData is the list of slide tip
                            // texts; passing null gives the slides no tips.
                            mBgaBanner.setData(list, null);
                        }
                    }
                }
            }

            @Override
            public void onFail(String data) {
                LogUtil.log("FragmentFirst appGetViewPage onFail = " + data);
            }

            @Override
            public void onError(String error) {
                LogUtil.log("FragmentFirst appGetViewPage onError = " + error);
            }
        });

    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_first;
    }

    @Override
    protected void initView() {


        // Binds each slide by having Glide load the model's headurl into the slide's ImageView,
        // with the placeholder drawable shown until the image arrives.
        mBgaBanner.setAdapter((BGABanner.Adapter<ImageView, HomeBannerMadel>) (banner, itemView, model, position) ->
                Glide.with(getContext()).load(model.getHeadurl()).
                        placeholder(R.drawable.img_banner_placeholder).into(itemView)
        );


        // Runs when a slide is tapped and receives that slide's model, so the detail screen opens
        // for the tapped entry.
        mBgaBanner.setDelegate((BGABanner.Delegate<ImageView, HomeBannerMadel>) (banner, itemView, model, position) -> {
            gotoBrowser(model);
        });

        // Called with null because addFragments ignores its argument and always adds the same
        // single tab, so no fetched list is needed.
        addData(null);
    }

    @Override
    protected void addFragments(List<Void> result) {
        // The title is an empty string, so the lone tab carries no label.
        mFragments.add(Pair.create("", new FragmentFirstInnerFirst()));
    }

    /**
     * Copies the four banner fields into a Bundle under the keys url, headurl, informationId and
     * title. Those key strings are what the detail activity receives, so renaming one here changes
     * what it gets.
     */
    private void gotoBrowser(HomeBannerMadel model) {

        Bundle bundle = new Bundle();
        bundle.putString("url", model.getUrl());
        bundle.putString("headurl", model.getHeadurl());
        bundle.putString("informationId", model.getInformation_id());
        bundle.putString("title", model.getTitle());
        goTargetActivity(GameInfoDetailActivity.class, bundle);
    }


    @OnClick({R.id.fab, R.id.tv_search})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.fab:
                // An implicit ACTION_VIEW intent lets the system choose the app that handles the
                // link.
                Uri uri = Uri.parse("https://charity.example/h5/dt/profile/100000?help_id=100000&help_type=1&uid=1000000000");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.tv_search:
                Bundle bundle = new Bundle();
                // The search screen gets type "1" here, while FragmentSecond sends "2" to its
                // match search.
                bundle.putString("search", getString(R.string.search_info_go));
                bundle.putString("type", "1");
                goTargetActivity(SearchGameInfoActivity.class, bundle);
                break;
        }
    }
}
