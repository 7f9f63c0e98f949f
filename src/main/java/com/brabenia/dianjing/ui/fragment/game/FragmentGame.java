/*
 * Shows a paged, refreshable list of items for one game and type, taken from the arguments set by
 * newInstance. fetchData sends the token, the base class's page number, the type, the game id and
 * "android" through getApiHelper().appAllInformation, and passes the result to
 * dealWithSuccessInfo. initData reads the arguments and builds an adapter that draws each item as
 * an ad row or an info row by its type. Taps on type "0" items open GameInfoDetailActivity; taps
 * on any other type go to an external viewer for the advertising link.
 */
package com.brabenia.dianjing.ui.fragment.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.bumptech.glide.Glide;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.adapter.SmartViewHolder;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.decoration.CustomDividerItemDecoration;
import com.brabenia.dianjing.model.GameInfoItemModel;
import com.brabenia.dianjing.ui.activity.gameInfo.GameInfoDetailActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshLazyFragment;

import java.util.HashMap;

import org.json.JSONObject;

public class FragmentGame extends BaseRefreshLazyFragment<GameInfoItemModel> {


    public FragmentGame() {
        // 10 is handed to the base refresh fragment, the same value HomepageFirst passes.
        super(10);
    }

    /**
     * Set from the arguments in initData; they stay null if no arguments were given, and fetchData
     * sends them as they are.
     */
    private String mGameId;
    private String mType;

    /**
     * Values go into the fragment's arguments Bundle rather than fields, so Android restores them
     * when it recreates the fragment.
     */
    public static FragmentGame newInstance(String gameId, String type){
        FragmentGame fragment = new FragmentGame();
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }





    @Override
    public void fetchData() {
       HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        // mPageNum is owned by the base class, which advances or resets it for paging and refresh.
        params.put("num", mPageNum);
        params.put("type", mType);
        params.put("gameId", mGameId);
        params.put("system_type", "android");

        JSONObject jsonObject = new JSONObject(params);

        // Only a success callback is passed; the returned data goes straight to
        // dealWithSuccessInfo.
        getApiHelper().appAllInformation(jsonObject.toString(), data -> {
            dealWithSuccessInfo(data);
        });

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_game;
    }


    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGameId = bundle.getString("gameId");
            mType = bundle.getString("type");
        }

        // The row layout item_info_game holds both an ad layout and an info layout; each bind
        // shows one and hides the other, so recycled rows don't keep the wrong one visible.
        mAdapter = new BaseRecyclerAdapter<GameInfoItemModel>(R.layout.item_info_game) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GameInfoItemModel model, int position) {

                if (model != null) {

                    // The share URL is the image source for both row kinds; getShareUrl must not
                    // be null, since StringBuilder(null) throws.
                    StringBuilder path = new StringBuilder(model.getShareUrl());
                    path.append("");
                    LinearLayout infoLayout = holder.itemView.findViewById(R.id.ll_type_if);
                    LinearLayout adLayout = holder.itemView.findViewById(R.id.ll_type_ad);

                    // Only type "1" is drawn as an ad (title and image); every other value,
                    // including "0", takes the info branch. getType must not be null.
                    if (model.getType().equals("1")) {
                        adLayout.setVisibility(View.VISIBLE);
                        infoLayout.setVisibility(View.GONE);
                        holder.text(R.id.tv_ad_title, model.getTitle());
                        ImageView imageView = holder.itemView.findViewById(R.id.img_ad_game);
                        Glide.with(FragmentGame.this.getActivity()).load(path.toString()).into(imageView);

                    } else {
                        // The info row shows title, comment, check and time, then loads the share
                        // URL image into img_game.
                        infoLayout.setVisibility(View.VISIBLE);
                        adLayout.setVisibility(View.GONE);
                        holder.text(R.id.tv_game_info_title, model.getTitle());
                        holder.text(R.id.tv_game_info_comment, model.getComment());
                        holder.text(R.id.tv_game_info_check, model.getCheck());
                        holder.text(R.id.tv_game_info_time, model.getTime());

                        ImageView imageView = holder.itemView.findViewById(R.id.img_game);
                        Glide.with(FragmentGame.this.getActivity()).load(path.toString()).into(imageView);
                    }
                }
            }
        };
        // Dispatch is by type: "0" opens the detail screen, and any other value, including "1",
        // opens the advertising link. getType must not be null here.
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            GameInfoItemModel model = mAdapter.getItem(position);
                if (model.getType().equals("0")) {
                    Bundle detailExtras = new Bundle();
                    // The detail screen gets the info URL, the share URL as "headurl", the
                    // information id, title and intro under these keys.
                    detailExtras.putString("url", model.getInfoUrl());
                    detailExtras.putString("headurl", model.getShareUrl());
                    detailExtras.putString("informationId", model.getInformationId());
                    detailExtras.putString("title", model.getTitle());
                    detailExtras.putString("intro", model.getIntro());
                    goTargetActivity(GameInfoDetailActivity.class, detailExtras);
                } else {
                    gotoBrowser(model.getAdvertising_link());
                }
        });
        // Decoration and animator are set before the adapter is attached to the fragment's
        // recycler view.
        mRcvPage.addItemDecoration(new CustomDividerItemDecoration(getContext()));
        mRcvPage.setItemAnimator(new DefaultItemAnimator());
        mRcvPage.setAdapter(mAdapter);

    }

    @Override
    protected void initView() {
    }


    /**
     * If no installed app handles the parsed URI, the tap opens nothing.
     */
    private void gotoBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no installed app opens this link
        }
    }
}
