// Replacement for the unserved library SmartRefreshLayout 1.x: the layout handed to the listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();
}
