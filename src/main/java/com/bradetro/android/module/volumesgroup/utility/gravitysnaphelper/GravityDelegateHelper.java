/*
 * attachToRecyclerView records whether a horizontal list runs right to left, which flips START and
 * END for both snap calls; without it a list is taken as left to right. findSnapView picks the
 * item to settle on and reports its position to the listener. calculateDistanceToFinalSnap then
 * gives the scroll offsets that bring that item's edge onto the list's padded edge. The
 * orientation helpers are created on first use and kept for later calls.
 */
package com.bradetro.android.module.volumesgroup.utility.gravitysnaphelper;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snap math shared by GravitySnapHelper and GravityPagerSnapHelper: the item nearest to the
 * gravity's edge (START/END for horizontal lists, TOP/BOTTOM for vertical ones) is snapped to it.
 */
public class GravityDelegateHelper {

    /** Told the adapter position an item was snapped to. */
    public interface SnapListener {
        void onSnap(int position);
    }

    private final int gravity;
    private final boolean snapLastItem;
    @Nullable
    private final SnapListener listener;
    private boolean isRtl;
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    public GravityDelegateHelper(int gravity, boolean snapLastItem, @Nullable SnapListener listener) {
        this.gravity = gravity;
        this.snapLastItem = snapLastItem;
        this.listener = listener;
    }

    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        // Vertical gravities do not depend on layout direction, so isRtl stays false for them.
        if (recyclerView != null && (gravity == Gravity.START || gravity == Gravity.END)) {
            isRtl = recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
    }

    @NonNull
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Only the scrolling axis gets a distance; the other entry stays 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = horizontalHelper(layoutManager);
            // In a right-to-left list START is the physical end, so the test is flipped: START
            // with isRtl false, or END with isRtl true, measures to the start edge.
            boolean toStart = (gravity == Gravity.START) != isRtl;
            out[0] = toStart ? distanceToStart(targetView, helper) : distanceToEnd(targetView, helper);
        } else if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = verticalHelper(layoutManager);
            // Any vertical gravity other than TOP is measured to the bottom edge.
            out[1] = gravity == Gravity.TOP ? distanceToStart(targetView, helper) : distanceToEnd(targetView, helper);
        }
        return out;
    }

    @Nullable
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Layout managers that are not a LinearLayoutManager get no snap view, so no snap happens.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        View snapView;
        if (manager.canScrollHorizontally()) {
            boolean toStart = (gravity == Gravity.START) != isRtl;
            snapView = toStart ? findStartView(manager, horizontalHelper(manager)) : findEndView(manager, horizontalHelper(manager));
        } else {
            // A list that cannot scroll horizontally is treated as vertical here.
            snapView = gravity == Gravity.TOP ? findStartView(manager, verticalHelper(manager)) : findEndView(manager, verticalHelper(manager));
        }
        if (snapView != null && listener != null) {
            // The listener is told on each call that finds a view.
            listener.onSnap(manager.getPosition(snapView));
        }
        return snapView;
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        // Negative when the view starts before the padded start edge, which scrolls the list
        // backwards.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private int distanceToEnd(View targetView, OrientationHelper helper) {
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    /** The first item that is at least half visible, or the next one; none once the end is shown. */
    @Nullable
    private View findStartView(LinearLayoutManager manager, OrientationHelper helper) {
        int first = manager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        // The end counts as reached when the last item is fully visible; then only snapLastItem
        // allows a snap.
        boolean endReached = manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1;
        if (endReached && !snapLastItem) {
            return null;
        }
        View child = manager.findViewByPosition(first);
        // Fraction of the first item still visible, counted from 0. Example: a 200 px item ending
        // at 120 gives 0.6 and is chosen; one ending at 80 gives 0.4 and the next item is taken
        // instead.
        float visible = (float) helper.getDecoratedEnd(child) / helper.getDecoratedMeasurement(child);
        if (visible >= 0.5f) {
            return child;
        }
        // Once the end is shown, a mostly hidden first item is not swapped for the next one, so no
        // snap happens.
        return endReached ? null : manager.findViewByPosition(first + 1);
    }

    /** The last item that is at least half visible, or the previous one; none at the start. */
    @Nullable
    private View findEndView(LinearLayoutManager manager, OrientationHelper helper) {
        int last = manager.findLastVisibleItemPosition();
        if (last == RecyclerView.NO_POSITION) {
            return null;
        }
        // Mirror of findStartView: the start counts as reached when item 0 is fully visible.
        boolean startReached = manager.findFirstCompletelyVisibleItemPosition() == 0;
        if (startReached && !snapLastItem) {
            return null;
        }
        View child = manager.findViewByPosition(last);
        // Example: total space 1000, item start 900 and item size 200 give 0.5, so the item is
        // chosen.
        float visible = (float) (helper.getTotalSpace() - helper.getDecoratedStart(child)) / helper.getDecoratedMeasurement(child);
        if (visible >= 0.5f) {
            return child;
        }
        return startReached ? null : manager.findViewByPosition(last - 1);
    }

    /**
     * Created from the first layout manager passed and reused by later calls.
     */
    private OrientationHelper horizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper verticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }
}
