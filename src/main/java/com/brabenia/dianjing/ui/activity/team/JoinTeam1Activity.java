/*
 * Lets the user browse teams to join, with a search box and a game filter over an embedded
 * TeamsFragment. Typing in the search field sets the fragment's word and refreshes it. Choosing a
 * game in a dropdown popup grid sets its game ID and refreshes it. The popup is built on the first
 * tap of the dropdown arrow. While it is open a dimming overlay is visible, and the popup's
 * dismiss listener hides the overlay again. The game list comes from the server once, when the
 * view is set up.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.MatchGameItemModel;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.team.GameGridFragment;
import com.brabenia.dianjing.ui.fragment.team.TeamsFragment;
import com.brabenia.dianjing.util.IMEUtil;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 加入战队
 */
public class JoinTeam1Activity extends BaseActivity {


    @Override
    protected int setLayoutId() {
        return R.layout.activity_join_team1;
    }

    @Override
    protected void initData() {

    }

    /**
     * Lives inside the popup's content view. Its click listener applies the game filter.
     */
    private GridView gamesGrid;
    private CommonAdapter<MatchGameItemModel> gamesAdapter;
    /**
     * Null until the dropdown arrow is first tapped, then reused for every later open and close.
     */
    private PopupWindow popupWindow;

    @BindView(R.id.toolbar)
    View toolbar;

    @BindView(R.id.iv_back)
    View ivBack;

    @BindView(R.id.iv_xiala)
    View ivXiala;
    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.view_alpha)
    View viewAlpha;

    /**
     * 选择的gameId
     */
    private String mGameId;


    /**
     * Backs the popup's game grid adapter. It is replaced with the server's list by fetchGames.
     */
    List<MatchGameItemModel> games = new ArrayList<>();
    /**
     * Position of the chosen game in the grid, or -1 for none. The adapter highlights this cell.
     */
    private int mSelectPosition = -1;

    private GameGridFragment gameGridFragment;

    @Override
    protected void initView() {
        // Added to layout_teams here. It is kept as a local that the search and game listeners
        // capture to set filters and refresh.
        TeamsFragment teamsFragment = TeamsFragment.newInstance("", "", false);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_teams, teamsFragment).commit();
        ivBack.setOnClickListener(v -> onBackPressed());
        //popWindow
        ViewGroup root = findViewById(R.id.layout_root);
        // Inflated against layout_root for its layout params but not attached, because the popup
        // hosts this view.
        View popupView = getLayoutInflater().inflate(R.layout.fragment_game_grid, root, false);
        gamesGrid = popupView.findViewById(R.id.gv_rg_match_select);
        gamesGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping a new game selects it and tapping the selected one clears it. For example,
            // tapping position 2 twice sets mSelectPosition to 2 with that game's ID, then back to
            // -1 with an empty ID.
            if (mSelectPosition != position) {
                mSelectPosition = position;
                mGameId = gamesAdapter.getItem(position).getGameId();
            } else {
                mSelectPosition = -1;
                mGameId = "";
            }
            teamsFragment.setGameId(mGameId);
            teamsFragment.refresh();
            // The grid is reachable only while the popup shows, so popupWindow is already built
            // here. Dismissing it also runs the listener that hides the overlay.
            popupWindow.dismiss();
        });

        gamesAdapter = new CommonAdapter<MatchGameItemModel>(this, R.layout.item_match_create, games) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, MatchGameItemModel item, int position) {
                viewHolder.setText(R.id.tv_match_create_name, item.getName());
                ImageView imageView = viewHolder.getView(R.id.img_match_create_icon);
                Glide.with(JoinTeam1Activity.this).load(item.getLogo()).into(imageView);
                if (position == mSelectPosition) {
                    viewHolder.setBackgroundRes(R.id.ll_game_info_item, R.drawable.item_match_game_select_select_bg);
                } else {
                    viewHolder.setBackgroundRes(R.id.ll_game_info_item, R.drawable.item_match_game_select_normal_bg);
                }
            }
        };
        gamesGrid.setAdapter(gamesAdapter);

        ivXiala.setOnClickListener(v -> {
            // Built once with full width and content height. It is made focusable so it takes
            // input focus while shown.
            if (popupWindow == null) {
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOnDismissListener(() -> {
                    viewAlpha.setVisibility(View.GONE);
                });
            }
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();

            } else {
                // Hides the keyboard, drops the popup below the toolbar and shows the overlay. A
                // second tap while it is open dismisses it instead.
                IMEUtil.hideInputMethod(this);
                popupWindow.showAsDropDown(toolbar);
                viewAlpha.setVisibility(View.VISIBLE);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke updates the search word and refreshes
                // the team list.
                teamsFragment.setWord(s.toString());
                teamsFragment.refresh();
            }
        });

        // Called after the adapter is set, because the response callback notifies gamesAdapter.
        fetchGames();
    }

    /**
     * Requests the game list with type "0" and replaces games with the response. No selection is
     * restored here.
     */
    public void fetchGames() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("type", "0");
        JSONObject jsonObject = new JSONObject(params);
        getApiHelper().appGetMyCompetitionGameList(jsonObject.toString(), data -> {
            games.clear();
            games.addAll(data);
            gamesAdapter.notifyDataSetChanged();
        });
    }


}
