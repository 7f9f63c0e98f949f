/*
 * Loads the user's competition games, sending type "0" and the stored token, and shows them in a
 * grid where a tap toggles a single selection. The chosen position and its game id live in
 * mSelectPosition and mGameId. Each tap updates both, reports the id to the registered
 * SelectGameInterface, and redraws the grid so that convert paints the chosen cell with the
 * selected background. The adapter and the click listener are only created in the response
 * callback, so the grid is empty and untappable until the first response arrives.
 */
package com.brabenia.dianjing.ui.fragment.team;

import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.MatchGameItemModel;
import com.brabenia.dianjing.ui.fragment.base.BaseFragment;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.HashMap;

import org.json.JSONObject;

public class GameGridFragment extends BaseFragment {
    @BindView(R.id.gv_rg_match_select)
    GridView gvRgMatchSelect;

    SelectGameInterface mSelectGameInterface;

    private CommonAdapter<MatchGameItemModel> mAdapter;

    /**
     * -1 never matches a real position, so with this value no cell gets the selected background.
     */
    int mSelectPosition = -1;

    /**
     * Null before any tap, and the empty string after the current choice is tapped again.
     */
    private String mGameId;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_game_grid;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }

    @Override
    public void fetchData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("type", "0");
        JSONObject jsonObject = new JSONObject(params);
        getApiHelper().appGetMyCompetitionGameList(jsonObject.toString(), data -> {
            // A new adapter is built on every fetchData, but mSelectPosition is not reset. The old
            // highlight therefore reappears at the same index in the new list.
            CommonAdapter<MatchGameItemModel> matchGameAdapter = new CommonAdapter<MatchGameItemModel>(getContext(), R.layout.item_match_create, data) {
                @Override
                protected void convert(ViewHolder viewHolder, MatchGameItemModel item, int position) {
                    //1.展示条目说明
                    viewHolder.setText(R.id.tv_match_create_name, item.getName());
                    //2.展示游戏图标信息
                    ImageView imageView = viewHolder.getView(R.id.img_match_create_icon);
                    Glide.with(getContext()).load(item.getLogo()).into(imageView);
                    //让选择内容有不同的显示方式
                    if (position == mSelectPosition) {
                        viewHolder.setBackgroundRes(R.id.ll_game_info_item, R.drawable.item_match_game_select_select_bg);
                    } else {
                        viewHolder.setBackgroundRes(R.id.ll_game_info_item, R.drawable.item_match_game_select_normal_bg);
                    }
                }
            };

            mAdapter = matchGameAdapter;

            gvRgMatchSelect.setAdapter(mAdapter);

            //为gridview设置item选择事件
            gvRgMatchSelect.setOnItemClickListener((parent, view, position, id) -> {
                //更换选择对象
                if (mSelectPosition != position) {
                    mSelectPosition = position;

                    mGameId = matchGameAdapter.getItem(position).getGameId();

                } else {
                    mSelectPosition = -1;

                    mGameId = "";

                }
                if (mSelectGameInterface != null) {
                    mSelectGameInterface.onSelect(mGameId);
                }
                // convert picks the background from mSelectPosition. Without this redraw, the
                // previously chosen cell would keep the selected look.
                matchGameAdapter.notifyDataSetChanged();
            });
        });
    }

    /**
     * With no listener set, taps still change the highlight but are reported to nobody.
     */
    public void setOnSelectInterface(SelectGameInterface selectGameInterface) {
        this.mSelectGameInterface = selectGameInterface;
    }


    /**
     * onSelect receives the chosen game id, or the empty string when the selection is cleared.
     */
    public interface SelectGameInterface {
        void onSelect(String gameId);
    }
}
