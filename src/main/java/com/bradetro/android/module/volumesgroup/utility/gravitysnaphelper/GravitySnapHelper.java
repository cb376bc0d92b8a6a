/*
 * Linear snapping for a RecyclerView with a chosen gravity. The GravityDelegateHelper built in the
 * constructor decides which view to snap to and how far to scroll. Attaching registers the
 * RecyclerView with the delegate first and the LinearSnapHelper base second, since the base attach
 * can run an initial snap that calls back into findSnapView.
 */
package com.bradetro.android.module.volumesgroup.utility.gravitysnaphelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GravitySnapHelper extends LinearSnapHelper {

    public final GravityDelegateHelper delegate;

    public GravitySnapHelper(final int gravity) {
        // Only the gravity is configurable; the other delegate arguments are fixed to false and
        // null.
        delegate = new GravityDelegateHelper(gravity, false, null);
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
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

    /**
     * Listener interface to be implemented in order to receive the snap event.
     */
    public interface SnapListener {

        /**
         * Called when a snap has taken place.
         */
        void onSnap(int position);
    }
}
