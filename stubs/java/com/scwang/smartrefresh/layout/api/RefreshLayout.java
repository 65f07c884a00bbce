// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (scwang90 SmartRefreshLayout 1.1.x).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
