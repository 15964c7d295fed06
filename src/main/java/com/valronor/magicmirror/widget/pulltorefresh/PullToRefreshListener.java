package com.valronor.magicmirror.widget.pulltorefresh;

/**
 * 下拉刷新的回调
 */
public interface PullToRefreshListener {
    /**
     * The user pulled the content down past the refresh distance and let go; call
     * {@link PullToRefreshLayout#refreshFinish(int)} when the data is in.
     */
    void onRefresh(PullToRefreshLayout pullToRefreshLayout);

    void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
}
