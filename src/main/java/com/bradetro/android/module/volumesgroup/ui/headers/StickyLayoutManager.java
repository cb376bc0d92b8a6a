/*
 * Header positions are rebuilt from the handler's data on every layout pass, in ascending adapter
 * order, and the decoration's cached header copy is reset at the same time. When drawing, the
 * decoration takes the first visible position and finds its header through headerPositionFor. It
 * builds or rebinds one cached view holder for that header, then offsets it using the following
 * header found by nextHeaderPosition. Attaching to a window registers the decoration, and
 * detaching removes it and drops the cached holder.
 */
package com.bradetro.android.module.volumesgroup.ui.headers;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical LinearLayoutManager that keeps the header of the section being scrolled pinned at the
 * top of the list. Header rows are the items of the handler's data that implement
 * StickyHeaderContract.StickyHeader. The pinned copy is created and bound from the list's adapter
 * and drawn over the rows; the next header pushes it up as it arrives.
 */
public class StickyLayoutManager extends LinearLayoutManager {

    /**
     * Source of the items scanned for headers; when it is null the list has no headers and nothing
     * is pinned.
     */
    public final StickyHeaderContract.StickyHeaderHandler mHeaderHandler;
    /**
     * Adapter positions of header rows in ascending order, which the early break in
     * headerPositionFor and the first match in nextHeaderPosition rely on.
     */
    public final List<Integer> mHeaderPositions = new ArrayList<>();
    public final StickyHeaderDecoration mDecoration = new StickyHeaderDecoration();
    public RecyclerView mRecyclerView;

    public StickyLayoutManager(Context context, StickyHeaderContract.StickyHeaderHandler headerHandler) {
        super(context, VERTICAL, false);
        mHeaderHandler = headerHandler;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // Removing before adding keeps a single copy of the decoration when the same list is
        // attached again.
        view.removeItemDecoration(mDecoration);
        view.addItemDecoration(mDecoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(mDecoration);
        // Dropping the holder means a fresh one is created from the adapter on the next draw after
        // a new attach.
        mDecoration.clear();
        mRecyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Layout follows every data change, so the header positions and the pinned copy are
        // refreshed here.
        cacheHeaderPositions();
        // Clearing forces headerView to bind again, so changed data at an unchanged header
        // position still shows in the pinned copy.
        mDecoration.clear();
    }

    public final void cacheHeaderPositions() {
        mHeaderPositions.clear();
        List<?> data = mHeaderHandler == null ? null : mHeaderHandler.getAdapterData();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof StickyHeaderContract.StickyHeader) {
                mHeaderPositions.add(i);
            }
        }
    }

    /**
     * The last header at or before position, or -1.
     */
    public final int headerPositionFor(int position) {
        // Example: with headers at 2, 5 and 9, position 7 gives 5 and position 1 gives -1.
        int result = -1;
        for (int headerPosition : mHeaderPositions) {
            if (headerPosition > position) {
                break;
            }
            result = headerPosition;
        }
        return result;
    }

    /**
     * The first header after position, or -1.
     */
    public final int nextHeaderPosition(int position) {
        // With headers at 2, 5 and 9, position 5 gives 9 and position 9 gives -1.
        for (int headerPosition : mHeaderPositions) {
            if (headerPosition > position) {
                return headerPosition;
            }
        }
        return -1;
    }

    /**
     * Draws the pinned header over the rows.
     */
    public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
        /**
         * One cached copy of the pinned header, reused across frames; mHeaderPosition is the
         * adapter position it was last bound to, and -1 means it must be bound again.
         */
        public RecyclerView.ViewHolder mHeaderHolder;
        public int mHeaderPosition = -1;

        public void clear() {
            mHeaderHolder = null;
            mHeaderPosition = -1;
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            // Nothing is pinned for a list without an adapter, without headers or with no laid-out
            // children.
            if (adapter == null || mHeaderPositions.isEmpty() || getChildCount() == 0) {
                return;
            }
            int firstPosition = findFirstVisibleItemPosition();
            if (firstPosition == RecyclerView.NO_POSITION) {
                return;
            }
            int headerPosition = headerPositionFor(firstPosition);
            // Rows before the first header have no header to pin, and a cached position past the
            // adapter's end is skipped until the next layout refreshes the positions.
            if (headerPosition < 0 || headerPosition >= adapter.getItemCount()) {
                return;
            }
            View firstView = findViewByPosition(firstPosition);
            // The real header row is showing in full at the top: nothing to pin.
            if (headerPosition == firstPosition && firstView != null
                    && firstView.getTop() >= parent.getPaddingTop()) {
                return;
            }

            View header = headerView(parent, adapter, headerPosition);
            if (header == null) {
                return;
            }

            int top = parent.getPaddingTop();
            int nextHeader = nextHeaderPosition(headerPosition);
            if (nextHeader >= 0) {
                View nextView = findViewByPosition(nextHeader);
                // Example: a 40 px header, top padding 0 and the next header's top at 25 give top
                // -15, so 15 px of the pinned copy are pushed out.
                if (nextView != null && nextView.getTop() < top + header.getHeight()) {
                    // The next header pushes the pinned one up.
                    top = nextView.getTop() - header.getHeight();
                }
            }

            c.save();
            // The clip keeps the pinned copy inside the padded area, so a copy pushed upwards does
            // not draw over the top padding.
            c.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
            // The copy was laid out at 0,0, so translating the canvas is what places it.
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }

        @SuppressWarnings("unchecked")
        public View headerView(RecyclerView parent, RecyclerView.Adapter adapter, int headerPosition) {
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            // Before the list has a width there is nothing to lay the copy out at, so nothing is
            // drawn.
            if (width <= 0) {
                return null;
            }
            int viewType = adapter.getItemViewType(headerPosition);
            // A holder of another view type cannot be bound to this header, so a new one is
            // created and marked as unbound.
            if (mHeaderHolder == null || mHeaderHolder.getItemViewType() != viewType) {
                mHeaderHolder = adapter.createViewHolder(parent, viewType);
                mHeaderPosition = -1;
            }
            View header = mHeaderHolder.itemView;
            // Binding again on a width change also re-measures the copy, for example after the
            // list is resized.
            if (mHeaderPosition != headerPosition || header.getWidth() != width) {
                adapter.bindViewHolder(mHeaderHolder, headerPosition);
                mHeaderPosition = headerPosition;
                ViewGroup.LayoutParams params = header.getLayoutParams();
                // A fixed layout height is kept exactly; wrap or match heights let the view size
                // itself.
                int heightSpec = params != null && params.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
                header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            }
            return header;
        }
    }
}
