/*
 * Pager-style snapping for a RecyclerView that hands the snap logic to a GravityDelegateHelper.
 * Attaching checks the layout manager, then registers the RecyclerView with the delegate and then
 * with the PagerSnapHelper base, and the delegate alone answers both snap callbacks.
 */
package com.bradetro.android.module.volumesgroup.utility.gravitysnaphelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GravityPagerSnapHelper extends PagerSnapHelper {

    /**
     * Must be assigned before attachToRecyclerView, which dereferences it without a check.
     */
    public GravityDelegateHelper delegate;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {

        if (recyclerView != null) {
            // GridLayoutManager is a LinearLayoutManager subclass, so it is excluded explicitly; a
            // missing layout manager also fails the instanceof test and throws.
            if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager) || recyclerView.getLayoutManager() instanceof GridLayoutManager)
                throw new IllegalStateException("GravityPagerSnapHelper needs a RecyclerView with a LinearLayoutManager");
        }

        // The delegate is attached first because the base attach can run an initial snap that
        // calls back into findSnapView.
        delegate.attachToRecyclerView(recyclerView);
        super.attachToRecyclerView(recyclerView);
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        return delegate.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return delegate.findSnapView(layoutManager);
    }
}
