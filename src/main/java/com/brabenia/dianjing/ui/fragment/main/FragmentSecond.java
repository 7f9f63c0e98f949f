/*
 * Match tab: a top banner of images that open a download link when tapped, and one inner tab per
 * game from the server, each holding a FragmentMatch for that game's ID. fetchData starts two
 * independent requests whose replies can arrive in either order. The banner list is requested with
 * no body and a cache fallback; the game list is requested with the token and type "0" and no
 * cache. Game entries become GameInfoModel objects passed to addData, and addFragments makes each
 * one a tab titled with the game's name. Buttons open match, team and search screens or a fixed
 * outside link.
 */
package com.brabenia.dianjing.ui.fragment.main;

import android.content.ActivityNotFoundException;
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
import com.brabenia.dianjing.model.BannerModel;
import com.brabenia.dianjing.model.GameInfoModel;
import com.brabenia.dianjing.ui.activity.match.MatchCreateActivity;
import com.brabenia.dianjing.ui.activity.match.MatchEnterActivity;
import com.brabenia.dianjing.ui.activity.match.MatchMyActivity;
import com.brabenia.dianjing.ui.activity.search.SearchMatchInfoActivity;
import com.brabenia.dianjing.ui.activity.team.MyTeamsActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseTabFragment;
import com.brabenia.dianjing.ui.fragment.match.FragmentMatch;
import com.brabenia.dianjing.util.LogUtil;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FragmentSecond extends BaseTabFragment<GameInfoModel> {


    @BindView(R.id.banner_guide_content)
    BGABanner mBgaBanner;


    @Override
    public void fetchData() {


        // The body is null. REQUEST_FAILED_READ_CACHE lets the banner come from cache when the
        // network request fails. Both failure callbacks are empty, so with no cache the banner
        // simply stays as it was.
        ServerApi.post(ApiEnum.APP_GET_VIEW_PAGE_API.getUrl(), null, CacheMode.REQUEST_FAILED_READ_CACHE, null, this::addDisposable, new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject response) {


                // Only a response holding "srcList" updates the banner; any other response is
                // dropped without logging.
                if (null != response && response.has("srcList")) {
                    LogUtil.log("FragmentSecond getViewPage onSuccess = " + response.toString());
                    JsonArray jsonArray = response.getAsJsonArray("srcList");
                    if (jsonArray != null) {
                        int size = jsonArray.size();
                        List<BannerModel> list = new ArrayList<>();
                        // An empty array skips setData, so the old slides are kept rather than
                        // cleared.
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                JsonObject item = jsonArray.get(i).getAsJsonObject();
                                BannerModel bannerModel = new BannerModel();
                                // Each entry's "src" is the image the adapter loads, and
                                // "down_url" is the address a tap opens.
                                String src = item.get("src").getAsString();
                                String download_url = item.get("down_url").getAsString();
                                bannerModel.setSrc(src);
                                bannerModel.setDown_url(download_url);
                                list.add(bannerModel);
                            }
                            mBgaBanner.setData(list, null);
                        }
                    }
                }
            }

            @Override
            public void onFail(String data) {

            }

            @Override
            public void onError(String error) {

            }
        });


        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("type", "0");
        JSONObject jsonObject = new JSONObject(params);


        // NO_CACHE means the game tabs always come from the network. On failure the callbacks only
        // log, so no tabs are added.
        ServerApi.post(ApiEnum.APP_GET_GAME_API.getUrl(), jsonObject, CacheMode.NO_CACHE, null, this::addDisposable, new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject response) {

                if (null != response && response.has("gameList")) {
                    LogUtil.log("FragmentSecond getGame onSuccess = " + response.toString());
                    JsonArray jsonArray = response.getAsJsonArray("gameList");
                    if (jsonArray != null) {
                        int size = jsonArray.size();
                        List<GameInfoModel> list = new ArrayList<>();
                        // An empty gameList never calls addData, so the tab area stays empty.
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                JsonObject item = jsonArray.get(i).getAsJsonObject();
                                GameInfoModel gameInfoModel = new GameInfoModel();
                                String name = item.get("name").getAsString();
                                String game_id = item.get("game_id").getAsString();
                                gameInfoModel.setGameId(game_id);
                                gameInfoModel.setName(name);
                                list.add(gameInfoModel);
                            }


                            // For example, three games in the response give three tabs in the
                            // server's order, titled by name and keyed by game_id.
                            addData(list);
                        }
                    }
                }
            }

            @Override
            public void onFail(String data) {
                LogUtil.log(data);
            }

            @Override
            public void onError(String error) {
                LogUtil.log(error);

            }
        });

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_second;
    }

    @Override
    protected void initView() {

        // Glide loads the model's src into the slide's ImageView, with the banner placeholder
        // shown until it arrives.
        mBgaBanner.setAdapter((BGABanner.Adapter<ImageView, BannerModel>) (banner, itemView, model, position) -> {
            Glide.with(getContext()).load(model.getSrc())
                    .placeholder(R.drawable.img_banner_placeholder).into(itemView);
        });


        // A tap passes only the tapped entry's down_url on to be opened in an outside app.
        mBgaBanner.setDelegate((BGABanner.Delegate<ImageView, BannerModel>) (banner, itemView, model, position) ->
                gotoBrowser(model.getDown_url()));
    }


    /**
     * Wraps the url in an ACTION_VIEW intent. If no installed app handles it, the
     * ActivityNotFoundException is caught and the tap does nothing instead of crashing.
     */
    private void gotoBrowser(String url) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse does not validate its input, so a malformed address only matters when
        // startActivity looks for a handler.
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no installed app opens this link
        }
    }

    @Override
    protected void addFragments(List<GameInfoModel> result) {

        // Each game becomes a tab titled with its name and holding FragmentMatch.newInstance with
        // the game ID and true.
        for (GameInfoModel gameInfoModel : result) {
            mFragments.add(Pair.create(gameInfoModel.getName(), FragmentMatch.newInstance(gameInfoModel.getGameId(), true)));
        }
    }


    @OnClick({R.id.fab, R.id.tv_game_enter, R.id.tv_my_game, R.id.tv_game_create, R.id.tv_my_team, R.id.tv_search})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.fab:
                Uri uri = Uri.parse("https://charity.example/h5/dt/profile/100000?help_id=100000&help_type=1&uid=1000000000");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;

            case R.id.tv_game_enter:
                goTargetActivity(MatchEnterActivity.class);
                break;
            case R.id.tv_my_game:
                goTargetActivity(MatchMyActivity.class);

                break;
            case R.id.tv_game_create:

                goTargetActivity(MatchCreateActivity.class);

                break;
            case R.id.tv_my_team:

                Bundle bundle = new Bundle();
                // This is the same type "1" and empty userId bundle that FragmentFive sends to
                // MyTeamsActivity.
                bundle.putString("type", "1");
                bundle.putString("userId", "");
                goTargetActivity(MyTeamsActivity.class, bundle);
                break;

            case R.id.tv_search:
                Bundle bundleSearch = new Bundle();
                bundleSearch.putString("search", getString(R.string.search_info_go));
                // The match search gets type "2", while FragmentFirst's information search sends
                // "1".
                bundleSearch.putString("type", "2");
                goTargetActivity(SearchMatchInfoActivity.class, bundleSearch);
                break;
        }
    }


}
