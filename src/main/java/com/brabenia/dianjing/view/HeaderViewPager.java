/*
 * Intercepts vertical drags while the header can still move, scrolls itself through its own
 * scrollY clamped to 0..header height, and hands upward flings on to the content's RecyclerView
 * once the header is gone. The measured header height is shared by measuring, clamping, drag
 * decisions and the fling hand-off, so a measure pass must happen before scrolling has any range.
 * A drag is taken from children only past the touch slop, and downward only when the content is at
 * its top.
 */
package com.brabenia.dianjing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical layout whose first child is a header that scrolls away before the content below it
 * (as tall as this view) scrolls. The content's scrolling view comes from the ScrollableContainer;
 * a fling that hides the header goes on in it when it is a RecyclerView.
 */
public class HeaderViewPager extends LinearLayout {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    /**
     * Drives flings; computeScroll reads its position on each frame.
     */
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinVelocity;
    private final int mMaxVelocity;
    private VelocityTracker mVelocityTracker;
    private ScrollableContainer mScrollableContainer;
    private OnScrollListener mOnScrollListener;
    /**
     * Header height from the last measure; the scroll range is 0..mMaxY.
     */
    private int mMaxY;
    private float mLastY;
    private boolean mDragging;
    /**
     * Direction of the current fling, set at release and read in computeScroll to decide where the
     * fling stops.
     */
    private boolean mFlingUp;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mScrollableContainer = container;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /** Scrolls the header fully away, so the content starts at the top. */
    public void scrollToHeadViewEnd() {
        // Stopping a running fling first keeps computeScroll from moving the view away again.
        mScroller.forceFinished(true);
        scrollTo(0, mMaxY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            // The header is measured with unspecified height so its full natural height is known,
            // even when taller than this view.
            measureChildWithMargins(header, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            mMaxY = header.getMeasuredHeight();
        }
        // Children are laid out over the visible height plus the header, this view keeps the
        // visible height, and scrolling brings the lower part into view.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + mMaxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, scrollBy and fling frames included, passes here, so scrollY never leaves
        // 0..mMaxY.
        super.scrollTo(x, Math.max(0, Math.min(y, mMaxY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(t, mMaxY);
        }
    }

    private View getScrollableView() {
        return mScrollableContainer == null ? null : mScrollableContainer.getScrollableView();
    }

    /** dy > 0: the finger moves up. */
    private boolean canScroll(float dy) {
        if (dy > 0) {
            // Upward moves are wanted while any header remains: with header 300 and scrollY 120
            // the drag is taken.
            return getScrollY() < mMaxY;
        }
        View view = getScrollableView();
        // Downward moves are taken only with the header partly hidden and the content unable to
        // scroll further up, so the list scrolls back first; a null scrollable view counts as
        // being at its top.
        return getScrollY() > 0 && (view == null || !view.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                // A new touch stops a running fling so the finger takes over.
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - ev.getY();
                // Once dragging starts, this returns true for the rest of the gesture and the
                // children get a cancel; mLastY is reset so the first move in onTouchEvent starts
                // here instead of jumping by the slop.
                if (Math.abs(dy) > mTouchSlop && canScroll(dy)) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives positive dy, which hides more header; scrollTo clamps
                // the result.
                int dy = Math.round(mLastY - ev.getY());
                mLastY = ev.getY();
                scrollBy(0, dy);
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                // Negated so an upward fling is positive, matching scrollY growing as the header
                // hides.
                int velocityY = -Math.round(mVelocityTracker.getYVelocity());
                if (Math.abs(velocityY) > mMinVelocity) {
                    mFlingUp = velocityY > 0;
                    // The fling range is unbounded; computeScroll stops it at the ends itself so
                    // it can tell when to hand off.
                    mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel both end the drag and return the tracker to its pool.
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        // Returning true for every event keeps the rest of a gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int y = mScroller.getCurrY();
        // An upward fling that reaches the header end passes its remaining velocity to the list so
        // the motion continues; other views just stop.
        if (mFlingUp && y >= mMaxY) {
            View view = getScrollableView();
            if (view instanceof RecyclerView) {
                ((RecyclerView) view).fling(0, Math.round(mScroller.getCurrVelocity()));
            }
            mScroller.forceFinished(true);
        } else if (!mFlingUp && y <= 0) {
            mScroller.forceFinished(true);
        } else {
            // Otherwise another frame is requested to keep the fling going.
            postInvalidateOnAnimation();
        }
        // Applied on the last frame too; scrollTo clamps an overshoot, so y 350 with header 300
        // becomes 300.
        scrollTo(0, y);
    }
}
