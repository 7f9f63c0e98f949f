/*
 * Shows the replies under a comment by reusing the comment row layout. Each holder hides the
 * tv_favorite and tv_reply views when it is created, and each bind fills the avatar, name, time
 * and text from one CommentModel.Reply. The list passed in is used directly, so its owner must
 * call a notify method after changing it.
 */
package com.brabenia.dianjing.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.model.CommentModel;
import com.brabenia.dianjing.util.DisplayUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Replies to one comment, in a comment row without the thumb and reply buttons. Holds the given list.
 */
public class ReplyAdapter extends RecyclerView.Adapter<SmartViewHolder> {

    private final List<CommentModel.Reply> mList;

    public ReplyAdapter(List<CommentModel.Reply> list) {
        mList = list;
    }

    @NonNull
    @Override
    public SmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SmartViewHolder holder = new SmartViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));
        // This is done once per holder, not on each bind, because no reply shows these views, so a
        // reused holder needs no reset.
        holder.gone(R.id.tv_favorite).gone(R.id.tv_reply);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SmartViewHolder holder, int position) {
        CommentModel.Reply reply = mList.get(position);
        ImageView ivHead = holder.itemView.findViewById(R.id.iv_head);
        // The Glide request is tied to the image view and asks for 40 dp converted to pixels, so a
        // large avatar is not decoded at full size.
        Glide.with(ivHead).load(reply.s_header)
                .override(DisplayUtil.dp2px(ivHead.getContext(), 40))
                .into(ivHead);
        holder.text(R.id.tv_name, reply.s_nickname)
                .text(R.id.tv_time, reply.r_create_time)
                .text(R.id.tv_comment, reply.r_content);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the list is empty instead of crashing.
        return mList == null ? 0 : mList.size();
    }
}
