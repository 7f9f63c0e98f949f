package com.brabenia.dianjing.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of {@link BaseRecyclerAdapter}: sets text and visibility of a child by id (0 = the row).
 */
public class SmartViewHolder extends RecyclerView.ViewHolder {

    public SmartViewHolder(View itemView) {
        super(itemView);
    }

    private View findView(int id) {
        return id == 0 ? itemView : itemView.findViewById(id);
    }

    public SmartViewHolder text(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
        return this;
    }

    public SmartViewHolder visible(int id) {
        findView(id).setVisibility(View.VISIBLE);
        return this;
    }

    public SmartViewHolder gone(int id) {
        findView(id).setVisibility(View.GONE);
        return this;
    }
}
