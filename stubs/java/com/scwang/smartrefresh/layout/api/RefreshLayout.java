// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (not served): the layout handed to
// the refresh listeners.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();

    RefreshState getState();
}
