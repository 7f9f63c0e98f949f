/*
 * Same tab screen as FragmentFirstInnerFirst, but it requests and builds pages for type "1".
 * fetchData posts the request and parses "gameList" into GameInfoModel objects for addData.
 * addFragments then makes one FragmentGame per game. Failures and errors are silently ignored, and
 * taps on the live and video labels do nothing.
 */
package com.brabenia.dianjing.ui.fragment.first;

import android.util.Pair;
import android.view.View;

import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.GameInfoModel;
import com.brabenia.dianjing.ui.fragment.base.BaseTabFragment;
import com.brabenia.dianjing.ui.fragment.game.FragmentGame;
import com.brabenia.dianjing.util.LogUtil;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FragmentFirstInnerSecond extends BaseTabFragment<GameInfoModel> {


    @Override
    public void fetchData() {
        // Token plus type "1"; this type value must match the one addFragments passes to
        // FragmentGame so each page queries the same category as the list.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("type", "1");
        JSONObject jsonObject = new JSONObject(params);

        // No cache is used; the disposable from the request is handed to addDisposable.
        ServerApi.post(ApiEnum.APP_GET_GAME_API.getUrl(), jsonObject,  CacheMode.NO_CACHE, null, d -> addDisposable(d), new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // A null response, a missing "gameList" key or an empty array all end without
                // calling addData, so no tabs appear.
                if (jsonObject != null) {
                    if (jsonObject.has("gameList")) {
                        LogUtil.log("FragmentFirstInnerSecond appGetGame onSuccess = " + jsonObject.toString());
                        JsonArray jsonArray = jsonObject.getAsJsonArray("gameList");
                        if (jsonArray != null) {
                            int len = jsonArray.size();
                            List<GameInfoModel> items = new ArrayList<>();
                            if (len > 0) {
                                for (int i = 0; i < len; i++) {
                                    // Each element must be an object with "name" and "game_id"
                                    // present; a missing key makes getAsString throw on null.
                                    // Example: two entries give a two-item list passed once to
                                    // addData.
                                    JsonObject gameJson = jsonArray.get(i).getAsJsonObject();
                                    GameInfoModel itemModel = new GameInfoModel();
                                    String name = gameJson.get("name").getAsString();
                                    String id = gameJson.get("game_id").getAsString();
                                    itemModel.setGameId(id);
                                    itemModel.setName(name);
                                    items.add(itemModel);
                                }
                                addData(items);
                            }
                        }
                    }
                }
            }

            // Both failure paths are empty: no log and no change to the tabs.
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_first_inner_second;
    }

    @Override
    protected void initView() {

    }


    /**
     * Both labels are bound, and both cases are empty, so a tap on either has no visible effect.
     */
    @OnClick({R.id.tv_live, R.id.tv_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_live:
                break;
            case R.id.tv_video:
                break;
        }
    }

    /**
     * One tab per game, titled by name. The child fragment is created with type "1", the type
     * this list was fetched with.
     */
    @Override
    protected void addFragments(List<GameInfoModel> data) {
        for (GameInfoModel itemModel : data) {
            mFragments.add(Pair.create(itemModel.getName(), FragmentGame.newInstance(itemModel.getGameId(),"1")));
        }
    }
}
