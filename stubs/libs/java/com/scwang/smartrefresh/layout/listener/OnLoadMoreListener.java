// Stand-in for SmartRefreshLayout 1.x listener.OnLoadMoreListener (not served here): called when the user pulls up past the footer.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
