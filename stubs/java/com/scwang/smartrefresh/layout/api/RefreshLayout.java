// Stand-in for SmartRefreshLayout 1.1 (not served by any reachable registry): the refresh layout as callers see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void setRefreshHeader(ClassicsHeader header);

    /** Header height in dp; also the pull distance that triggers refresh or load-more. */
    void setHeaderHeight(float dp);

    /** Header background, then optionally its text colour. */
    void setPrimaryColors(int... colors);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void finishRefresh();

    void finishLoadMore();
}
