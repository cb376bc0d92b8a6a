/*
 * Scroll listener that calls onLoadMore when a downward scroll brings the list near its end. The
 * loading flag blocks repeat calls until setLoading(false) is called after the load finishes.
 */
package com.bradetro.ebusiness.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;

    public boolean loading = false;

    public LinearLayoutManager mLinearLayoutManager;

    public int visibleThreshold = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls never trigger a load.
        if (dy < 0) { // check for scroll up
            return;
        }

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        mLinearLayoutManager.findLastVisibleItemPosition();

        // Loads when the items not on screen are no more than the first visible position plus
        // visibleThreshold. Example: 20 items, 5 visible, first visible 14 gives 15 ≤ 15, so a
        // load starts.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            onLoadMore();
            // Set after onLoadMore, so it stays true until setLoading(false) is called.
            loading = true;
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public abstract void onLoadMore();
}
