/*
 * Builds the adapter once in initView over a fixed list of image URLs read from resources, and
 * loads each one with Glide. mSelected, read in initData, is compared by string equality on every
 * bind, so it has to be set before the list is shown. The result reuses the launching Intent
 * rather than a new one.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.adapter.SmartViewHolder;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;

import java.util.Arrays;

/**
 * Grid of the team badges shipped in R.array.badges. The current one ("selected") is marked; a
 * tap returns the tapped badge's URL as "selected".
 */
public class BadgeGridActivity extends BaseActivity {

    /**
     * This is null when no extra was passed. model.equals(null) is then false for every badge, so
     * none is highlighted.
     */
    private String mSelected;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_badge_grid;
    }

    @Override
    protected void initData() {
        mSelected = getIntent().getStringExtra("selected");
    }

    @Override
    protected void initView() {
        setTitle(R.string.choose_badge_title);
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(
                Arrays.asList(getResources().getStringArray(R.array.badges)), R.layout.item_badge) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, String model, int position) {
                // Both branches set a background because holders are recycled. A reused holder
                // would otherwise keep an old highlight.
                holder.itemView.setBackgroundResource(model.equals(mSelected)
                        ? R.drawable.item_match_game_select_select_bg : R.drawable.item_match_game_select_normal_bg);
                ImageView ivBadge = holder.itemView.findViewById(R.id.iv_badge);
                Glide.with(BadgeGridActivity.this).load(model).into(ivBadge);
            }
        };
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            // putExtra on getIntent() overwrites the incoming "selected" value and returns the
            // same Intent, so the caller's other extras travel back too.
            setResult(Activity.RESULT_OK, getIntent().putExtra("selected", adapter.getItem(position)));
            finish();
        });
        RecyclerView rvBadges = findViewById(R.id.rv_badges);
        rvBadges.setAdapter(adapter);
    }
}
