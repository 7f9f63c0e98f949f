/*
 * Lets the user pick a desire tag and a game tag from two flow layouts, then hands both picks back
 * to the caller. initData reads the starting picks from the launching intent and posts the token
 * to the tag-list endpoint. On success the callback parses the reply and fills both layouts,
 * wiring selection listeners that keep the desire and game fields current, and preselects any
 * starting pick found in the lists. The OK button set up in initView returns whatever the two
 * fields hold at that moment as the activity result.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.GetTagListResp;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class TagActivity extends BaseActivity {

    /**
     * Used both as the intent extra key for the starting value and as the result extra key, so a
     * caller can pass the previous result straight back in.
     */
    public static final String KEY_DESIRE_TAG = "desire";

    public static final String KEY_GAME_TAG = "game";

    @BindView(R.id.flow_desire)
    TagFlowLayout flowDesire;

    @BindView(R.id.flow_game)
    TagFlowLayout flowGame;

    @BindView(R.id.bt_ok)
    Button btOK;

    /**
     * Holds the current desire pick; it is null when the launching intent had no such extra, and
     * empty after the user clears the selection.
     */
    String desire;

    String game;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_tag;
    }

    @Override
    protected void initData() {
        // Read before the request so that, if no reply ever arrives, OK still returns the caller's
        // original values unchanged.
        game = getIntent().getStringExtra(KEY_GAME_TAG);
        desire = getIntent().getStringExtra(KEY_DESIRE_TAG);
        Map<String, Object> map = new HashMap<>();
        map.put("token", HelperApplication.getToken());
        ServerApi.post(ApiEnum.APP_GET_TAG_LIST.getUrl(), new JSONObject(map), null, null,
                disposable -> addDisposable(disposable), new ApiResultCallback() {
                    // Set only in onSuccess; setData reads it for the adapters, the listeners and
                    // the preselection.
                    private GetTagListResp getTagListResp;

                    @Override
                    public void onSuccess(JsonObject responseData) {
                        getTagListResp = new Gson().fromJson(responseData, GetTagListResp.class);
                        setData();
                    }

                    @Override
                    public void onFail(String msg) {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    void setData() {
                        LayoutInflater mInflater = LayoutInflater.from(TagActivity.this);
                        // The desire layout shows genre_tag_List and the game layout shows
                        // game_tag_List, so a position from either listener indexes back into its
                        // own array.
                        TagAdapter<String> desireAdapter = new TagAdapter<String>(getTagListResp.genre_tag_List) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) mInflater.inflate(R.layout.tv_tag, flowDesire, false);
                                tv.setText(s);
                                return tv;
                            }
                        };
                        TagAdapter<String> gameAdapter = new TagAdapter<String>(getTagListResp.game_tag_List) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) mInflater.inflate(R.layout.tv_tag, flowDesire, false);
                                tv.setText(s);
                                return tv;
                            }
                        };
                        flowDesire.setAdapter(desireAdapter);
                        flowGame.setAdapter(gameAdapter);
                        // Only the first position the selection set's iterator yields is kept, so
                        // the field holds a single tag even if several are selected.
                        flowDesire.setOnSelectListener(selectPosSet -> {
                            if (selectPosSet.isEmpty()) {
                                desire = "";
                            } else {
                                Iterator<Integer> iterator = selectPosSet.iterator();
                                int position = iterator.next();
                                desire = getTagListResp.genre_tag_List[position];
                            }
                        });
                        flowGame.setOnSelectListener(selectPosSet -> {
                            if (selectPosSet.isEmpty()) {
                                game = "";
                            } else {
                                Iterator<Integer> iterator = selectPosSet.iterator();
                                int position = iterator.next();
                                game = getTagListResp.game_tag_List[position];
                            }
                        });
                        // TextUtils.isEmpty covers both a missing extra (null) and an empty
                        // string, so no preselection is attempted for either.
                        if (!TextUtils.isEmpty(desire)) {
                            int position = -1;
                            // Linear search for an exact match, for example desire "B" in
                            // {"A","B","C"} gives position 1, which is then marked selected.
                            for (int i = 0; i < getTagListResp.genre_tag_List.length; i++) {
                                if (getTagListResp.genre_tag_List[i].equals(desire)) {
                                    position = i;
                                    break;
                                }
                            }
                            // If the starting value is not in the fetched list, nothing is
                            // highlighted, but the field keeps that value until the user touches
                            // this layout.
                            if (position > -1) {
                                desireAdapter.setSelectedList(position);
                            }
                        }
                        if (!TextUtils.isEmpty(game)) {
                            int position = -1;
                            for (int i = 0; i < getTagListResp.game_tag_List.length; i++) {
                                if (getTagListResp.game_tag_List[i].equals(game)) {
                                    position = i;
                                    break;
                                }
                            }
                            if (position > -1) {
                                gameAdapter.setSelectedList(position);
                            }
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        setTitle("添加标签");
        // Returns the fields as they stand, including null for a pick that was never given or
        // chosen.
        btOK.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra(KEY_DESIRE_TAG, desire);
            data.putExtra(KEY_GAME_TAG, game);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
