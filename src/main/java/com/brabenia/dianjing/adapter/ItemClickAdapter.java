/*
 * Lets a BRVAH list adapter take its row layout and view type from two abstract methods instead of
 * constructor arguments, so all rows of one adapter share one layout and one type.
 */
package com.brabenia.dianjing.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * BRVAH adapter whose subclass names its row layout and item view type.
 */
public abstract class ItemClickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public ItemClickAdapter() {
        // 0 passes no layout here; rows are inflated from getLayoutId in onCreateDefViewHolder
        // instead.
        super(0);
    }

    public abstract int getLayoutId();

    public abstract int getType();

    @Override
    protected int getDefItemViewType(int position) {
        // Each position reports the same type, so one list never mixes row kinds.
        return getType();
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId());
    }
}
