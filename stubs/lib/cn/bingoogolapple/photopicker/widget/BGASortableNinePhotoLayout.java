// Replacement for the BGA photopicker (the served build needs the old support library): an editable 3-column photo
// grid with a "+" cell, a delete mark per photo and long-press drag to reorder (XML attr bga_snpl_maxItemCount, default 9).
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.util.PhotoViews;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

public class BGASortableNinePhotoLayout extends RecyclerView {
    private int maxItemCount = 9;
    private ArrayList<String> data = new ArrayList<>();
    private Delegate delegate;

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only bga_snpl_maxItemCount is read, matched by its raw attribute name. The library's
        // other bga_snpl_ attributes (plus enable, sortable, editable, span count) are ignored, so
        // below the maximum the plus cell, dragging and the delete mark are always on.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("bga_snpl_maxItemCount".equals(attrs.getAttributeName(i))) {
                maxItemCount = Integer.parseInt(attrs.getAttributeValue(i).trim());
            }
        }
        PhotoViews.cellGrid(this, () -> data.size() < maxItemCount ? data.size() + 1 : data.size(), this::bindCell);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder holder) {
                int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return isPlus(holder.getAdapterPosition()) ? 0 : makeMovementFlags(drag, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder from, @NonNull ViewHolder to) {
                int fromPosition = from.getAdapterPosition(), toPosition = to.getAdapterPosition();
                if (isPlus(toPosition)) {
                    return false;
                }
                Collections.swap(data, fromPosition, toPosition);
                getAdapter().notifyItemMoved(fromPosition, toPosition);
                if (delegate != null) {
                    delegate.onNinePhotoItemExchanged(BGASortableNinePhotoLayout.this, fromPosition, toPosition, data);
                }
                return true;
            }

            @Override
            public void onSwiped(@NonNull ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(this);
    }

    private boolean isPlus(int position) {
        return position == data.size();
    }

    private void bindCell(ViewHolder holder, int position) {
        PhotoViews.Cell cell = (PhotoViews.Cell) holder.itemView;
        boolean plus = isPlus(position);
        cell.label.setVisibility(plus ? VISIBLE : GONE);
        cell.label.setText("+");
        cell.label.setTextColor(0xFF999999);
        cell.badge.setVisibility(plus ? GONE : VISIBLE);
        cell.badge.setText("×");
        if (plus) {
            Glide.with(cell.image).clear(cell.image);
            cell.image.setImageDrawable(null);
            cell.image.setBackgroundColor(0xFFEEEEEE);
        } else {
            PhotoViews.load(cell.image, data.get(position));
        }
        cell.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (delegate == null || pos == NO_POSITION) {
                return;
            }
            if (isPlus(pos)) {
                delegate.onClickAddNinePhotoItem(this, v, pos, data);
            } else {
                delegate.onClickNinePhotoItem(this, v, pos, data.get(pos), data);
            }
        });
        cell.badge.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (delegate != null && pos != NO_POSITION && !isPlus(pos)) {
                delegate.onClickDeleteNinePhotoItem(this, v, pos, data.get(pos), data);
            }
        });
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        data = photos != null ? photos : new ArrayList<>();
        getAdapter().notifyDataSetChanged();
    }

    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) {
            data.addAll(photos);
            getAdapter().notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        data.remove(position);
        getAdapter().notifyDataSetChanged();
    }

    public ArrayList<String> getData() {
        return data;
    }

    public int getItemCount() {
        return data.size();
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }
}
