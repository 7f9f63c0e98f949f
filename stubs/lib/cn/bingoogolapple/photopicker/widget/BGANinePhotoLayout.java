// Replacement for the BGA photopicker (the served build needs the old support library): a 3-column photo grid;
// more than 9 photos show 9 cells, the last one "+N", until the grid is expanded.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.util.PhotoViews;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends RecyclerView {
    private static final int COLLAPSED_MAX = 9;
    private ArrayList<String> data = new ArrayList<>();
    private boolean expand;
    private int currentClickItemPosition = -1;
    private Delegate delegate;

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);

        void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }

    public BGANinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        // Unlike the BGA photopicker, the library's bga_npl_ XML attributes (item spacing, corner
        // radius, a large single photo) are not read here; the attributes go only to RecyclerView.
        super(context, attrs);
        PhotoViews.cellGrid(this, () -> collapsed() ? COLLAPSED_MAX : data.size(), this::bindCell);
    }

    private boolean collapsed() {
        return !expand && data.size() > COLLAPSED_MAX;
    }

    private void bindCell(ViewHolder holder, int position) {
        PhotoViews.Cell cell = (PhotoViews.Cell) holder.itemView;
        String model = data.get(position);
        PhotoViews.load(cell.image, model);
        boolean expandCell = collapsed() && position == COLLAPSED_MAX - 1;
        cell.label.setVisibility(expandCell ? VISIBLE : GONE);
        cell.label.setBackgroundColor(0x66000000);
        cell.label.setText("+" + (data.size() - COLLAPSED_MAX + 1));
        cell.setOnClickListener(v -> {
            currentClickItemPosition = position;
            if (delegate == null) {
                return;
            }
            if (expandCell) {
                delegate.onClickExpand(this, v, position, model, data);
            } else {
                delegate.onClickNinePhotoItem(this, v, position, model, data);
            }
        });
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    // New data starts collapsed.
    public void setData(ArrayList<String> photos) {
        data = photos != null ? photos : new ArrayList<>();
        expand = false;
        flushItems();
    }

    public ArrayList<String> getData() {
        return data;
    }

    public int getItemCount() {
        return data.size();
    }

    public String getCurrentClickItem() {
        return data.get(currentClickItemPosition);
    }

    public int getCurrentClickItemPosition() {
        return currentClickItemPosition;
    }

    public void setIsExpand(boolean isExpand) {
        expand = isExpand;
    }

    public void flushItems() {
        getAdapter().notifyDataSetChanged();
    }
}
