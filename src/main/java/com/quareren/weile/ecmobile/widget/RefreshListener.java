package com.quareren.weile.ecmobile.widget;

/** Hears a PullToRefreshLayout's pulls; the base ends the layout's refreshing state. */
public class RefreshListener {

    /**
     * Subclasses that override these must call refreshFinish themselves, or the status line stays
     * shown.
     */
    public void onRefresh(PullToRefreshLayout layout) {
        layout.refreshFinish();
    }

    public void onLoadMore(PullToRefreshLayout layout) {
        layout.refreshFinish();
    }
}
