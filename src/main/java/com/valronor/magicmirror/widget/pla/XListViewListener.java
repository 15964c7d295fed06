package com.valronor.magicmirror.widget.pla;

/**
 * XListView 的刷新和加载更多回调
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
