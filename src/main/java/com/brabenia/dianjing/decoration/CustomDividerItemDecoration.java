/*
 * Draws a thin divider below each list row. getItemOffsets reserves space under every child, and
 * onDraw paints a rectangle into that space for each child that is currently laid out.
 */
package com.brabenia.dianjing.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.dianjing.R;

/**
 * A one-pixel line under every list row.
 */
public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    /**
     * This is in pixels, not dp, so the line is one pixel high on every screen density.
     */
    private final int mHeight = 1;

    public CustomDividerItemDecoration(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.color_list_divider));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every row, the last one included, gets the extra bottom gap.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are walked, so only visible rows get dividers. For example, a row
        // whose bottom is at 120 gets a rectangle from 120 to 121 across the padded width.
        for (int i = 0; i < parent.getChildCount(); i++) {
            int top = parent.getChildAt(i).getBottom();
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
