/*
 * Paged list screen: pull-to-refresh restarts at page 1, and scrolling to the end loads the next
 * page. The subclass supplies fetchData and the adapter. Results come back through
 * dealWithSuccessInfo, which either adds a page or ends loading and shows the empty view. mPageNum
 * rises by one per non-empty page, and the page size given to the constructor decides when paging
 * stops.
 */
package com.brabenia.dianjing.ui.activity.base;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

public abstract class BaseRefreshActivity<T> extends BaseActivity {

    @BindView(R.id.rcv_page)
    public RecyclerView mRcvPage;
    @BindView(R.id.srl_record_layout)
    public SmartRefreshLayout mSrlRecordLayout;
    @BindView(R.id.loading)
    public LoadingLayout mLoadingLayout;

    protected BaseRecyclerAdapter<T> mAdapter;

    /**
     * Page to request next; starts at 1.
     */
    protected int mPageNum = 1;
    /**
     * A page with fewer items than this marks the end of the data.
     */
    private int mPageSize;

    public BaseRefreshActivity(int pageSize){
        mPageSize = pageSize;
    }

    /**
     * Called from initOthers, so the ButterKnife fields are already bound.
     */
    protected void initRefreshView() {
        mSrlRecordLayout.setEnableAutoLoadMore(true);
        mSrlRecordLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                fetchData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before fetchData so the reload counts as page 1 and replaces the adapter's
                // rows.
                mPageNum = 1;
                fetchData();
            }
        });
        mLoadingLayout.setEmptyText(getString(R.string.empty_tip));
    }

    @Override
    protected void initOthers() {
        initRefreshView();
    }

    protected abstract void fetchData();

    /**
     * Zero while the subclass has not set an adapter.
     */
    protected int getRecycleViewSize() {
        return mAdapter != null ? mAdapter.getItemCount() : 0;
    }

    /**
     * Acts only when the list has no rows; load-more is turned off so an empty list stops asking
     * for pages.
     */
    protected void showEmpty() {
        if (getRecycleViewSize() == 0){
            if(mLoadingLayout != null) {
                mLoadingLayout.showEmpty();
            }
            if (mSrlRecordLayout != null){
                mSrlRecordLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Runs before the new rows reach the adapter, so the count is the one from before. Coming from
     * an empty list, it switches back to content and turns load-more on again.
     */
    protected void showContent(){
        if (mSrlRecordLayout != null) {
            mSrlRecordLayout.finishRefresh();
        }
        if (getRecycleViewSize() == 0){
            if(mLoadingLayout != null) {
                mLoadingLayout.showContent();
            }
            if (mSrlRecordLayout != null){
                mSrlRecordLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * An empty list simply ends the load-more spinner. A list with rows reports no more data,
     * because an empty reply after earlier pages means the end.
     */
    protected void loadDataFinished(){
        if (mSrlRecordLayout != null) {
            mSrlRecordLayout.finishRefresh();
            if (getRecycleViewSize() == 0){
                mSrlRecordLayout.finishLoadMore();
            }else {
                mSrlRecordLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Example with page size 20: page 1 brings 20 rows, which replace the list; load-more stays
     * open and mPageNum becomes 2. Page 2 brings 7 rows, which are appended; no more data is shown
     * and mPageNum becomes 3.
     */
    protected void onRefresh(List<T> records){
        showContent();
        int count = records.size();
        if (1 == mPageNum) {
            mAdapter.refresh(records);
        } else {
            mAdapter.loadMore(records);
        }
        if (null != mSrlRecordLayout) {
            if (count < mPageSize) {
                mSrlRecordLayout.finishLoadMoreWithNoMoreData();
            }else {
                mSrlRecordLayout.finishLoadMore();
            }
        }
        mPageNum ++;
    }

    /**
     * Only a non-empty list advances the page. A null or empty list goes to dealOtherInfo and
     * mPageNum stays the same; on page 1 it first clears the rows shown before.
     */
    protected void dealWithSuccessInfo(List<T> list){
        // mAdapter must already be set when this runs.
        if (1 == mPageNum && (list == null || list.isEmpty())) {
            mAdapter.clear();
        }
        if (list != null) {
            int itemCount = list.size();
            if (itemCount != 0) {
                onRefresh(list);
            } else {
                dealOtherInfo();
            }
        } else {
            dealOtherInfo();
        }
    }

    protected void dealOtherInfo(){
        loadDataFinished();
        showEmpty();
    }

}
