/*
 * Displays one list of T rows with a single row layout, leaving only the per-row binding to
 * subclasses. The adapter owns the backing list, inflates each holder from the layout id, binds by
 * passing the row's model and position to the abstract onBindViewHolder, and forwards row clicks
 * to the listener set through setOnItemClickListener. refresh, loadMore, remove and clear change
 * that list and then call notifyDataSetChanged, so every visible row is rebound after each change.
 */
package com.brabenia.dianjing.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Single-layout list adapter behind the paged lists. Row clicks go to an AdapterView.OnItemClickListener
 * (parent is null). The (Collection, int) constructor keeps the caller's list instance.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final int mLayoutId;
    private final List<T> mList;
    private AdapterView.OnItemClickListener mListener;

    public BaseRecyclerAdapter(int layoutId) {
        this(new ArrayList<T>(), layoutId);
    }

    public BaseRecyclerAdapter(Collection<T> list, int layoutId) {
        // Any Collection that is not a List, such as a Set, is copied into a new ArrayList in its
        // iteration order, so the caller's later changes to it are not seen here.
        mList = list instanceof List ? (List<T>) list : new ArrayList<>(list);
        mLayoutId = layoutId;
    }

    /**
     * Called on every bind with the row's model already looked up, so subclasses never index the
     * list themselves.
     */
    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @NonNull
    @Override
    public SmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SmartViewHolder holder = new SmartViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not when the holder is created, because
            // the same holder is reused for other rows. It is NO_POSITION while the row is being
            // removed or the data is waiting for a rebind, and such clicks are dropped.
            int position = holder.getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                // The id passed is getItemId(position), which stays RecyclerView.NO_ID unless a
                // subclass overrides getItemId.
                mListener.onItemClick(null, v, position, getItemId(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SmartViewHolder holder, int position) {
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getCount() {
        return mList.size();
    }

    public T get(int position) {
        return mList.get(position);
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    /** Replaces the rows; the list may be the adapter's own (then only a redraw). */
    public BaseRecyclerAdapter<T> refresh(Collection<T> collection) {
        // If the caller passes the adapter's own list, clearing it first would also empty the
        // source, and addAll would then add nothing; that is why the copy is skipped.
        if (collection != mList) {
            mList.clear();
            mList.addAll(collection);
        }
        notifyDataSetChanged();
        return this;
    }

    public BaseRecyclerAdapter<T> loadMore(Collection<T> collection) {
        // New rows go after the existing ones in the collection's iteration order, but the whole
        // list is redrawn, not only the added range.
        mList.addAll(collection);
        notifyDataSetChanged();
        return this;
    }

    public BaseRecyclerAdapter<T> remove(T model) {
        // Removes only the first element equal to model by equals. When nothing matches, the list
        // is unchanged but the redraw still runs.
        mList.remove(model);
        notifyDataSetChanged();
        return this;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
