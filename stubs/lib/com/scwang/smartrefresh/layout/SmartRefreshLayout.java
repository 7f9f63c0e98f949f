// Replacement for the unserved library SmartRefreshLayout 1.x: pull down to refresh, scroll to the end to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true, enableLoadMore = true, enableAutoLoadMore = true;
    private boolean refreshing, loading, noMoreData;
    private View content, scrollTarget;
    private TextView header, footer;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 is always the content, and the header and footer are plain text bars added here.
        // A header declared as the first XML child, which the library accepts, would be taken as
        // the content.
        content = getChildAt(0);
        header = addBar(Gravity.TOP, "正在刷新…");
        footer = addBar(Gravity.BOTTOM, "正在加载…");
        scrollTarget = findScrollable(content);
        if (scrollTarget instanceof RecyclerView) {
            ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    checkLoadMore(dy);
                }
            });
        } else if (scrollTarget instanceof NestedScrollView) {
            ((NestedScrollView) scrollTarget).setOnScrollChangeListener(
                    (NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> checkLoadMore(y - oldY));
        } else if (scrollTarget != null && Build.VERSION.SDK_INT >= 23) {
            scrollTarget.setOnScrollChangeListener((v, x, y, oldX, oldY) -> checkLoadMore(y - oldY));
        }
    }

    private TextView addBar(int gravity, String text) {
        TextView bar = new TextView(getContext());
        bar.setText(text);
        bar.setGravity(Gravity.CENTER);
        bar.setBackgroundColor(0xFFEEEEEE);
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, height, gravity));
        return bar;
    }

    // The outermost scrolling view inside the content (breadth first), e.g. the RecyclerView.
    private static View findScrollable(View root) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        if (root != null) {
            queue.add(root);
        }
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof ScrollingView || v instanceof ScrollView || v instanceof AbsListView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    queue.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return root;
    }

    private boolean canScroll(int direction) {
        return scrollTarget != null && scrollTarget.getVisibility() == VISIBLE
                && scrollTarget.canScrollVertically(direction);
    }

    // Only a scroll down that reaches the end loads more: a layout pass (of a cleared or refilled list) scrolls by 0.
    private void checkLoadMore(int scrolledDown) {
        // There is no pull-up gesture here. With auto load more off, or with a list too short to
        // scroll, load more never starts; the library also loads when the user pulls up past the
        // footer.
        if (scrolledDown > 0 && enableLoadMore && enableAutoLoadMore && !loading && !refreshing && !noMoreData
                && loadMoreListener != null && !canScroll(1)) {
            loading = true;
            footer.setVisibility(VISIBLE);
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && enableRefresh && !refreshing && !loading
                && refreshListener != null && ev.getY() - downY > touchSlop && !canScroll(-1)) {
            dragging = true;
        }
        return dragging;
    }

    // Reached without a drag when no child took the finger-down (e.g. over an empty state): the layout then
    // follows the gesture itself, so a pull refreshes whether or not the list has rows.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging && !onInterceptTouchEvent(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && enableRefresh && refreshListener != null
                    || super.onTouchEvent(ev);
        }
        float pulled = Math.max(0, ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                content.setTranslationY(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= header.getLayoutParams().height) {
                    // The content snaps back to 0 and the header bar lies over its top while
                    // refreshing. The library instead keeps the content pushed down under its
                    // header until finishRefresh.
                    refreshing = true;
                    header.setVisibility(VISIBLE);
                    refreshListener.onRefresh(this);
                }
                return true;
            default:
                return true;
        }
    }

    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    // Like the original, finishing a refresh also clears the no-more-data state.
    @Override
    public void finishRefresh() {
        refreshing = false;
        noMoreData = false;
        header.setVisibility(GONE);
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        footer.setVisibility(GONE);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        // The footer is hidden here, where the library keeps a no-more-data footer showing.
        finishLoadMore();
        noMoreData = true;
    }

    public void resetNoMoreData() {
        noMoreData = false;
    }
}
