/*
 * Calls the load-more listener when a list is scrolled to its end; the binder's shared loadingMore
 * flag blocks repeat calls until the item count changes.
 */
package com.netease.mpay.widget;

import android.widget.AbsListView;
import android.widget.AdapterView;

/**
 * Asks the listener for more rows when the last row comes into view, once until new rows arrive.
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    private final ListAdapters.AdapterBinder binder;
    private final ListAdapters.AdapterBinder.OnLoadMoreListener listener;
    private final AdapterView adapterView;
    /**
     * -1 never equals a real count, so the first onScroll always clears loadingMore.
     */
    private int lastTotal = -1;

    LoadMoreScrollListener(ListAdapters.AdapterBinder binder, ListAdapters.AdapterBinder.OnLoadMoreListener listener, AdapterView adapterView) {
        this.binder = binder;
        this.listener = listener;
        this.adapterView = adapterView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A new total means rows were added or removed, so another load may start.
        if (totalItemCount != lastTotal) {
            lastTotal = totalItemCount;
            binder.loadingMore = false;
        }
        // Example: first 10, visible 5, total 15 gives 15 >= 15, so the listener runs; its return
        // value becomes loadingMore, so returning false lets the next scroll ask again.
        if (!binder.loadingMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            binder.loadingMore = listener.onScroll(adapterView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
