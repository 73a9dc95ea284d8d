// Stand-in for SmartRefreshLayout 1.x api.RefreshLayout (not served here): the refresh/load-more contract the app's screens call.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends a running refresh as a success. */
    RefreshLayout finishRefresh();

    /** Ends a running refresh as a success after {@code delayed} milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends a running refresh, showing whether it succeeded. */
    RefreshLayout finishRefresh(boolean success);

    /** Ends a running load-more as a success. */
    RefreshLayout finishLoadMore();

    /** Ends a running load-more as a success after {@code delayed} milliseconds. */
    RefreshLayout finishLoadMore(int delayed);

    /** Ends a running load-more, showing whether it succeeded. */
    RefreshLayout finishLoadMore(boolean success);
}
