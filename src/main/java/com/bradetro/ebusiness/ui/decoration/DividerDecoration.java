/*
 * getItemOffsets reserves the divider's intrinsic height below each row that gets a divider, and
 * onDraw paints the divider into that gap for each attached child. Both methods skip the same
 * rows: children with no adapter position and the adapter's last item. If they disagreed, a
 * divider would be drawn over a row or a gap would stay empty. A null drawable makes both methods
 * reserve and draw nothing.
 */
package com.bradetro.ebusiness.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable as a horizontal divider below every row of a vertical list except the
 * last, across the list's width inside its padding.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * May be null. Then getItemOffsets clears every offset and onDraw returns at once.
     */
    public final Drawable mDivider;

    public DividerDecoration(Context context, Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // A child being removed or not yet bound reports NO_POSITION and gets no space. The last
        // item is compared against the state's item count, so it never has a divider under it.
        int position = parent.getChildAdapterPosition(view);
        if (mDivider == null || position == RecyclerView.NO_POSITION
                || position == state.getItemCount() - 1) {
            outRect.setEmpty();
            return;
        }
        // Only the bottom offset is set. Example: a drawable with intrinsic height 2 pushes the
        // next row down by 2 px.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        // The divider spans the list's width minus left and right padding, not the child's own
        // width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        int lastPosition = state.getItemCount() - 1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == lastPosition) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting at the child's bottom plus its bottom margin puts the divider in the gap
            // getItemOffsets reserved. Adding the rounded translationY makes it follow rows while
            // they animate. Example: bottom 300, margin 8 and translation 0 give top 308, and with
            // a 2 px drawable bottom 310.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
