/*
 * Paged list fragment on top of BaseFragment. A SmartRefreshLayout drives pull-to-refresh and
 * load-more, both calling fetchData, and mPageNum holds the page to request. Subclasses pass each
 * result to dealWithSuccessInfo. A non-empty list goes to onRefresh, which replaces the rows on
 * page 1 and appends them after. An empty or null result goes to dealOtherInfo, which ends loading
 * and shows the empty state. A page shorter than mPageSize ends paging.
 */
package com.brabenia.dianjing.ui.fragment.base;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

/**
 * 下拉 上拉Fragment
 **/
public abstract class BaseRefreshFragment<T> extends BaseFragment {

    @BindView(R.id.rcv_page)
    public RecyclerView mRcvPage;
    @BindView(R.id.srl_record_layout)
    public SmartRefreshLayout mSrlRecordLayout;
    @BindView(R.id.loading)
    public LoadingLayout mLoadingLayout;

    /**
     * Must be assigned by the subclass before the first result reaches dealWithSuccessInfo.
     */
    protected BaseRecyclerAdapter<T> mAdapter;
    /**
     * Page to request next: it starts at 1, goes back to 1 on refresh, and advances after each
     * non-empty page.
     */
    protected int mPageNum = 1;
    /**
     * A returned page shorter than this is taken as the last one.
     */
    private int mPageSize;

    public BaseRefreshFragment(int pageSize) {
        mPageSize = pageSize;
    }

    protected void initRefreshView() {
        mSrlRecordLayout.setEnableAutoLoadMore(true);
        mSrlRecordLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {    //设置监听
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mPageNum was already advanced by the previous onRefresh, so this fetches the
                // following page.
                fetchData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPageNum = 1;
                fetchData();
            }
        });
        mLoadingLayout.setEmptyText(getString(R.string.empty_tip));
    }

    @Override
    protected void initOthers() {
        // BaseFragment calls this after initView and before fetchData, so the listeners are
        // attached before the first request.
        initRefreshView();
    }

    protected int getRecycleViewSize() {
        int totalSize = 0;
        if (null != mAdapter) {
            totalSize = mAdapter.getItemCount();
        }
        return totalSize;
    }

    /**
     * Switches to the empty view only when the adapter has no rows, and disables load-more so an
     * empty list cannot be pulled up.
     */
    protected void showEmpty() {
        if (getRecycleViewSize() == 0) {
            if (null != mLoadingLayout) {
                mLoadingLayout.showEmpty();
            }
            if (null != mSrlRecordLayout) {
                mSrlRecordLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Always ends a running refresh. The content view and load-more are restored only while the
     * list is still empty, such as after showEmpty.
     */
    protected void showContent() {
        if (null != mSrlRecordLayout) {
            mSrlRecordLayout.finishRefresh();
        }
        if (getRecycleViewSize() == 0) {
            if (null != mLoadingLayout) {
                mLoadingLayout.showContent();
            }
            if (null != mSrlRecordLayout) {
                mSrlRecordLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * With no rows the load-more state is simply ended. With rows it is ended as no-more-data,
     * because an empty result after some rows means the list is complete.
     */
    protected void loadDataFinished() {
        if (null != mSrlRecordLayout) {
            mSrlRecordLayout.finishRefresh();
            if (getRecycleViewSize() == 0) {
                mSrlRecordLayout.finishLoadMore();
            } else {
                mSrlRecordLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * With mPageSize 20, page 1 returning 20 items replaces the list, keeps load-more open and
     * sets mPageNum to 2. Page 2 returning 7 items appends them, marks no-more-data and sets
     * mPageNum to 3.
     */
    protected void onRefresh(List<T> result) { // 处理下拉刷新or上拉分页的数据显示
        showContent();
        final int size = result.size();
        if (1 == mPageNum) { // 刷新
            mAdapter.refresh(result);
        } else { // 分页加载
            mAdapter.loadMore(result);
        }
        if (null != mSrlRecordLayout) {
            if (size < mPageSize) {
                mSrlRecordLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSrlRecordLayout.finishLoadMore();
            }
        }
        mPageNum++;
    }

    /**
     * 处理成功的信息
     *
     * @param result 目标数据
     */
    protected void dealWithSuccessInfo(List<T> result) {
        // After this clear, getRecycleViewSize reads 0, so dealOtherInfo shows the empty view. On
        // later pages the old rows are kept.
        if (1 == mPageNum && (null == result || result.isEmpty())) { // 刷新无数据时清空旧数据
            mAdapter.clear();
        }
        if (null != result) {
            if (0 != result.size()) {
                onRefresh(result);
            } else {
                dealOtherInfo();
            }
        } else {
            dealOtherInfo();
        }
    }

    protected void dealOtherInfo() {
        loadDataFinished();
        showEmpty();
    }
}
