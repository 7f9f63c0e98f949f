/*
 * Shows a team's managers as avatar cells followed by one extra add cell, and reports taps to an
 * optional listener. The cell whose index equals the list size is the add cell; every lower index
 * is a manager. The list is the caller's own object, so changes to it appear once the adapter is
 * notified.
 */
package com.brabenia.dianjing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.model.TeamMember;
import com.brabenia.dianjing.util.DisplayUtil;

import java.util.List;

/**
 * 管理员列表的布局适配器
 */
public class ManagerGridAdapter extends RecyclerView.Adapter<ManagerGridAdapter.ViewHolder> {

    private List<TeamMember> mDataList;
    private Context mContext;
    private ItemClickListener itemClickListener;

    public ManagerGridAdapter(List<TeamMember> data, Context context) {
        mDataList = data;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_managers, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // A recycled holder can switch between the two roles, so each branch sets the delete
        // icon's visibility and the head's image and click listener anew.
        if (position == mDataList.size()) {//显示添加管理员这个按钮
            viewHolder.ivDelete.setVisibility(View.GONE);
            viewHolder.ivHead.setImageResource(R.drawable.tianjiaguanli);
            viewHolder.ivHead.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onPlusClick();
                }
            });
        } else {//显示出管理员
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(mDataList.get(position).header)
                    .override(DisplayUtil.dp2px(mContext, 46))
                    .into(viewHolder.ivHead);
            viewHolder.ivHead.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // Removal and add taps pass no position; only this callback says which cell
                    // was tapped.
                    itemClickListener.onManagerClick(position);
                }
            });
            viewHolder.ivDelete.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onRemoveClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Both branches come to size + 1: three managers give four cells, positions 0 to 2 for
        // them and 3 for add; an empty list gives only the add cell.
        return mDataList.size() != 0 ? mDataList.size() + 1 : 1;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onManagerClick(int position);
        void onPlusClick();
        void onRemoveClick();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        ImageView ivDelete;
        public ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
