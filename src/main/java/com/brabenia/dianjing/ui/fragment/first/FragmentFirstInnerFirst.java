/*
 * Loads the game list for type "0" from the server and turns each game into a tab whose page is a
 * FragmentGame for that game. fetchData posts the request, parses "gameList" into GameInfoModel
 * objects and hands them to addData. addFragments turns each model into a (name, page) pair in
 * mFragments. The request's disposable goes to addDisposable. Tapping the live label opens a popup
 * below it, which its clear image closes.
 */
package com.brabenia.dianjing.ui.fragment.first;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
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

public class FragmentFirstInnerFirst extends BaseTabFragment<GameInfoModel> {


    /**
     * Bound by ButterKnife from tv_live; initPopWindow uses it as the anchor for the popup.
     */
    @BindView(R.id.tv_live)
    TextView mTextLive;

    @Override
    public void fetchData() {
        // The body carries the token and type "0"; FragmentFirstInnerSecond sends the same request
        // with "1", and addFragments passes the same "0" on to every FragmentGame it creates.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("type", "0");
        JSONObject jsonObject = new JSONObject(params);

        // NO_CACHE sends every call to the network with no cached fallback; the lambda passes the
        // request's disposable to addDisposable.
        ServerApi.post(ApiEnum.APP_GET_GAME_API.getUrl(), jsonObject,  CacheMode.NO_CACHE, null, d -> addDisposable(d), new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // Nothing reaches addData when the response is null, has no "gameList" key, or the
                // list is empty, so no tabs are added in those cases.
                if (jsonObject != null) {
                    if (jsonObject.has("gameList")) {
                        LogUtil.log("FragmentFirstInnerFirst appGetGame onSuccess = " + jsonObject.toString());
                        JsonArray jsonArray = jsonObject.getAsJsonArray("gameList");
                        if (jsonArray != null) {
                            int len = jsonArray.size();
                            List<GameInfoModel> items = new ArrayList<>();
                            if (len > 0) {
                                for (int i = 0; i < len; i++) {
                                    // Each entry must be an object with "name" and "game_id"; if
                                    // either key is missing, get returns null and getAsString
                                    // throws. For example, [{"name":"A","game_id":"7"}] yields one
                                    // model with name A and id 7.
                                    JsonObject gameJson = jsonArray.get(i).getAsJsonObject();
                                    GameInfoModel itemModel = new GameInfoModel();
                                    String name = gameJson.get("name").getAsString();
                                    String id = gameJson.get("game_id").getAsString();
                                    itemModel.setGameId(id);
                                    itemModel.setName(name);
                                    items.add(itemModel);
                                }
                                // The whole parsed list is handed over once, after the loop,
                                // rather than item by item.
                                addData(items);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // Failure and error messages are only logged; the tab list is left as it was.
                LogUtil.log(msg);
            }

            @Override
            public void onError(String msg) {
                LogUtil.log(msg);
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_first_inner_first;
    }

    @Override
    protected void initView() {

    }


    /**
     * Both labels route here, but only tv_live has a case, so a tap on tv_video passes through the
     * switch without an action.
     */
    @OnClick({R.id.tv_live, R.id.tv_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_live:
                initPopWindow();
                break;
        }
    }

    private void initPopWindow() {
        // Inflated with no parent, so the popup's WRAP_CONTENT size comes from the layout's own
        // content.
        View popView = getLayoutInflater().inflate(R.layout.dialog_live, null);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        // Focusable so the popup takes input focus while shown; it is not set to close on outside
        // touches.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(mTextLive);
        ImageView  imageView = popView.findViewById(R.id.img_clear);
        // The clear image is the popup's own close control; the final popupWindow reference lets
        // the lambda dismiss it.
        imageView.setOnClickListener(v -> {
            popupWindow.dismiss();
        });

    }

    @Override
    protected void addFragments(List<GameInfoModel> data) {
        // One tab per model in list order, titled by its name, each page built from its game id
        // and type "0".
        for (GameInfoModel itemModel : data) {
            mFragments.add(Pair.create(itemModel.getName(), FragmentGame.newInstance(itemModel.getGameId(),"0")));
        }
    }
}
