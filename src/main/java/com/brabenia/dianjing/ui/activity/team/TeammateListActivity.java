/*
 * Shows a RecyclerView of teammate items, where each row displays a title and an image loaded with
 * Glide. The back icon closes the page. The adapter starts empty, so rows appear only when items
 * are given to it.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.model.TeammateItemModel;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;

public class TeammateListActivity extends BaseActivity {
    @BindView(R.id.rcv_page)
    RecyclerView mRcvPage;
    /**
     * Typed to TeammateItemModel, so each row is bound from that model's title and image URL.
     */
    private BaseQuickAdapter<TeammateItemModel, BaseViewHolder> mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_teammate_list;
    }

    @Override
    protected void initData() {
        mAdapter = new BaseQuickAdapter<TeammateItemModel, BaseViewHolder>(R.layout.item_teammate) {
            @Override
            protected void convert(BaseViewHolder helper, TeammateItemModel teammateItem) {
                // A null item skips binding, so the row keeps whatever content it already holds.
                if (teammateItem != null) {
                    helper.setText(R.id.tv_comment_title, teammateItem.getTitle());
                    ImageView imgComment = helper.getView(R.id.img_comment);
                    // Loading through the activity ties the image request to the activity's
                    // lifecycle in Glide.
                    Glide.with(TeammateListActivity.this).load(teammateItem.getImgUrl()).into(imgComment);
                }
            }
        };
        mRcvPage.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        setTitle(R.string.match_my_game);
    }

    /**
     * Only iv_back is bound to this handler, so the switch has a single case that finishes the
     * page.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
