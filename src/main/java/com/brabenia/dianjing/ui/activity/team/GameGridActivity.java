/*
 * Lets the user check up to five games in a grid and returns them to the caller. initData stores
 * any incoming "selected" list and requests the game list. When the list arrives, the grid checks
 * the games whose IDs match that selection. The grid's own checked-item state is the selection
 * record: the adapter reads it to pick each cell's background, and the OK button turns it into a
 * list of games sent back with RESULT_OK under "selected".
 */
package com.brabenia.dianjing.ui.activity.team;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.MatchGameItemModel;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.ToastUtil;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GameGridActivity extends BaseActivity {

    @BindView(R.id.gv_games)
    GridView gvGames;

    /**
     * Draws each game's name and logo, and reads the grid's checked state to choose a highlighted
     * or normal background.
     */
    private CommonAdapter<MatchGameItemModel> gamesAdapter;

    @BindView(R.id.bt_ok)
    Button btOK;

    /**
     * Backs the adapter. Grid positions index straight into this list, so it must hold the same
     * order the grid shows.
     */
    List<MatchGameItemModel> games = new ArrayList<>();

    /**
     * Holds the caller's preselection until the games load. The OK button then clears it and
     * refills it with the checked games.
     */
    ArrayList<MatchGameItemModel> selectedGames = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_game_grid;
    }

    @Override
    protected void initData() {
        fetchGames();
        // The preselection in fetchGames' callback reads this list, so it must be assigned before
        // that callback runs. It keeps its empty list when the caller sent no extra.
        if (getIntent().hasExtra("selected")) {
            selectedGames = getIntent().getParcelableArrayListExtra("selected");
        }
    }

    @Override
    protected void initView() {
        setTitle("选择游戏");

        gamesAdapter = new CommonAdapter<MatchGameItemModel>(this, R.layout.item_match_create, games) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, MatchGameItemModel item, int position) {
                viewHolder.setText(R.id.tv_match_create_name, item.getName());
                ImageView imageView = viewHolder.getView(R.id.img_match_create_icon);
                Glide.with(GameGridActivity.this).load(item.getLogo()).into(imageView);
                if(gvGames.isItemChecked(position)){
                    viewHolder.setBackgroundRes(R.id.ll_game_info_item,R.drawable.item_match_game_select_select_bg);
                }else {
                    viewHolder.setBackgroundRes(R.id.ll_game_info_item,R.drawable.item_match_game_select_normal_bg);
                }
            }
        };
        // Multiple-choice mode makes each tap toggle that position's checked state before the
        // click listener runs.
        gvGames.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        gvGames.setAdapter(gamesAdapter);
        gvGames.setOnItemClickListener((parent, view, position, id) -> {
            // Redraws the cells so the tapped one switches between highlighted and normal
            // background.
            gamesAdapter.notifyDataSetChanged();
            // The tap has already been counted. For example, with five checked a sixth tap makes
            // the count 6, so that item is unchecked again and a toast states the limit.
            if(gvGames.getCheckedItemCount()>5){
                gvGames.setItemChecked(position,false);
                ToastUtil.showShort("最多选择5款游戏");
            }
        });

        btOK.setOnClickListener(v -> {
            // The array can hold positions whose value is false after unchecking, so only true
            // entries are kept. Keys come in ascending order, so the result follows grid order.
            SparseBooleanArray checked = gvGames.getCheckedItemPositions();
            selectedGames.clear();
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {
                    int pos = checked.keyAt(i);
                    selectedGames.add(games.get(pos));
                }
            }
            // Adds the list to the launching intent and returns that same intent as the result
            // data.
            Intent intent = getIntent().putParcelableArrayListExtra("selected", selectedGames);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }


    /**
     * Requests the game list with type "0", replaces games with the response, then applies the
     * preselection and redraws.
     */
    public void fetchGames() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("type", "0");
        JSONObject jsonObject = new JSONObject(params);
        getApiHelper().appGetMyCompetitionGameList(jsonObject.toString(), data -> {
            games.clear();
            games.addAll(data);
            // getParcelableArrayListExtra can return null, so the preselection loop is skipped in
            // that case.
            if(selectedGames!=null){
                for (MatchGameItemModel selectedGame : selectedGames) {
                    // Matches by game ID and stops at the first hit. A preselected game missing
                    // from the loaded list is skipped.
                    for (int i = 0; i < games.size(); i++) {
                        MatchGameItemModel game = games.get(i);
                        if(game.getGameId().equals(selectedGame.getGameId())){
                            gvGames.setItemChecked(i,true);
                            break;
                        }
                    }
                }
            }
            gamesAdapter.notifyDataSetChanged();
        });
    }

}
