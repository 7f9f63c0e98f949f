package com.brabenia.dianjing.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps for a GridLayoutManager list whose full-span rows are section heads (left without gaps):
 * gapH between columns, gapV between rows, edgeH at the left and right, edgeV above and below each
 * section's cells. All in dp.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    private final float mGapH;
    private final float mGapV;
    private final float mEdgeH;
    private final float mEdgeV;

    public GridSectionAverageGapItemDecoration(float gapH, float gapV, float edgeH, float edgeV) {
        mGapH = gapH;
        mGapV = gapV;
        mEdgeH = edgeH;
        mEdgeV = edgeV;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        int spanCount = manager.getSpanCount();
        if (lookup.getSpanSize(position) >= spanCount) {
            return;
        }
        float density = parent.getResources().getDisplayMetrics().density;
        float gapH = mGapH * density;
        float gapV = mGapV * density;
        float edgeH = mEdgeH * density;
        float edgeV = mEdgeV * density;

        // Each column gets the same share of the horizontal gaps, so all cells are equally wide.
        float share = (2 * edgeH + (spanCount - 1) * gapH) / spanCount;
        int column = lookup.getSpanIndex(position, spanCount);
        float left = edgeH + column * (gapH - share);
        outRect.left = Math.round(left);
        outRect.right = Math.round(share - left);

        int row = lookup.getSpanGroupIndex(position, spanCount);
        outRect.top = Math.round(isSectionEdge(lookup, position, -1, row, spanCount, state.getItemCount())
                ? edgeV : gapV / 2);
        outRect.bottom = Math.round(isSectionEdge(lookup, position, 1, row, spanCount, state.getItemCount())
                ? edgeV : gapV / 2);
    }

    /** Whether the row next to this one (step -1 above, 1 below) is a section head or missing. */
    private boolean isSectionEdge(GridLayoutManager.SpanSizeLookup lookup, int position, int step, int row,
                                  int spanCount, int itemCount) {
        for (int p = position + step; p >= 0 && p < itemCount; p += step) {
            if (lookup.getSpanGroupIndex(p, spanCount) != row) {
                return lookup.getSpanSize(p) >= spanCount;
            }
        }
        return true;
    }
}
