/*
 * Watches scrolling and requests the next page when the last item comes into view.
 */
package com.example.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once each time the list is scrolled to its end and has grown since the last
 * call. Works with a LinearLayoutManager or a GridLayoutManager.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    private int currentPage = 0;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // With 10 items, the first scroll that shows position 9 sets previousTotal to 10 and calls
        // onLoadMore(1, 10). Further scrolling does nothing until the list has more than 10 items.
        // If a load adds nothing, or the list shrinks, no further call is made.
        if (totalItemCount > previousTotal
                && layoutManager.findLastVisibleItemPosition() == totalItemCount - 1) {
            previousTotal = totalItemCount;
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
