/*
 * Shows a product catalog as a horizontal, snapping list with previous and next arrows, and uses
 * the same space for a loading indicator or a no-data message. The current position comes from the
 * LinearSnapHelper: the snapped child is mapped to an adapter position, and that position drives
 * both the arrow clicks and the arrow visibility after each scroll settles. setData,
 * showLoadingIndicator and showNoDataView each switch which of the list, the message and the
 * progress bar is visible. The layout manager, adapter and snap helper are created once in the
 * constructor and shared by all of these.
 */
package com.bradetro.ebusiness.ui.product_sales.catalog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.ebusiness.R;

import java.util.ArrayList;
import java.util.List;

public class ProductSalesCatalogView extends LinearLayoutCompat implements ProductSalesCatalogViewContract {

    @BindView(R.id.previous)
    public AppCompatImageButton previousImageButton;
    @BindView(R.id.next)
    public AppCompatImageButton nextImageButton;
    @BindView(R.id.catalog_list)
    public RecyclerView catalogRecyclerView;
    @BindView(R.id.loading)
    public ProgressBar loadingProgressBar;
    @BindView(R.id.no_data)
    public AppCompatTextView noDataTextView;

    /**
     * Shared by the RecyclerView and getSnapPosition, so positions read from it match the list on
     * screen.
     */
    public LinearLayoutManager linearLayoutManager;

    public CatalogAdapter catalogAdapter;
    /**
     * Also installed as the fling listener, so flings settle with one item snapped to the center.
     */
    public SnapHelper snapHelper;

    public ProductSalesCatalogView(Context context, AttributeSet attr) {
        super(context, attr);

        // Inflates the layout into this view (attachToRoot true) and binds the fields from it.
        // Every later step in the constructor relies on those fields being set.
        ButterKnife.bind(this,
                LayoutInflater.from(getContext()).inflate(R.layout.product_sales_catalog_view, this, true)
        );

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        catalogRecyclerView.setLayoutManager(linearLayoutManager);

        catalogAdapter = new CatalogAdapter();
        catalogRecyclerView.setAdapter(catalogAdapter);
        // Nested scrolling is off, so this horizontal list does not pass its scrolling to an
        // enclosing scrolling parent.
        catalogRecyclerView.setNestedScrollingEnabled(false);

        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(catalogRecyclerView);
        // Comes after attachToRecyclerView, which refuses to attach when a fling listener is
        // already set.
        catalogRecyclerView.setOnFlingListener(snapHelper);

        catalogRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Arrows update only once scrolling stops, when the snapped item is final.
                // Example: with 5 items, settling on 0 hides previous, settling on 4 hides next,
                // and settling on 2 shows both.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int snapPosition = getSnapPosition();
                    boolean isFirstVisible = snapPosition == 0;
                    boolean isLastVisible = snapPosition == catalogAdapter.getItemCount()-1;
                    previousImageButton.setVisibility(isFirstVisible? GONE: VISIBLE);
                    nextImageButton.setVisibility(isLastVisible? GONE: VISIBLE);
                }
            }
        });

        previousImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapped position is read again on each click; at position 0 the click does
                // nothing.
                if (getSnapPosition() > 0) {
                    catalogRecyclerView.smoothScrollToPosition(getSnapPosition()-1);
                }
            }
        });

        nextImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with 3 items and the snap at 1, the list scrolls to 2; at 2 the click
                // does nothing.
                if (getSnapPosition() < catalogAdapter.getItemCount()-1) {
                    catalogRecyclerView.smoothScrollToPosition(getSnapPosition()+1);
                }
            }
        });

    }

    /**
     * Adapter position of the child the snap helper would settle on, as reported by the layout
     * manager.
     */
    final int getSnapPosition() {
        View snapView = snapHelper.findSnapView(linearLayoutManager);
        return linearLayoutManager.getPosition(snapView);
    }

    /**
     * Jumps back to the first item, so previous is hidden and next is shown only when the list has
     * items. data must be non-null because isEmpty is called on it.
     */
    public void setData(List data) {
        catalogAdapter.setData(data);
        catalogRecyclerView.scrollToPosition(0);
        previousImageButton.setVisibility(GONE);
        nextImageButton.setVisibility(data.isEmpty() ? GONE : VISIBLE);

        // Shows the list and hides both the message and the spinner, undoing showLoadingIndicator
        // or showNoDataView.
        catalogRecyclerView.setVisibility(VISIBLE);
        noDataTextView.setVisibility(GONE);
        loadingProgressBar.setVisibility(GONE);
    }

    /**
     * Labels apply to rows bound after this call, since the adapter does not redraw on its own.
     */
    public void setLabels(String quantityLabel, String volumeLabel) {
        this.catalogAdapter.setLabels(quantityLabel, volumeLabel);
    }

    /**
     * Only sets the text; showNoDataView switches the message into view.
     */
    public void setNoDataMessage(String message) {
        noDataTextView.setText(message);
    }

    /**
     * The arrows keep their current visibility while loading.
     */
    public void showLoadingIndicator() {
        catalogRecyclerView.setVisibility(GONE);
        noDataTextView.setVisibility(GONE);
        loadingProgressBar.setVisibility(VISIBLE);
    }

    public void showNoDataView() {
        // Empties the adapter so getItemCount returns 0 and no stale rows remain behind the
        // message.
        catalogAdapter.setData(new ArrayList());
        previousImageButton.setVisibility(GONE);
        nextImageButton.setVisibility(GONE);

        catalogRecyclerView.setVisibility(GONE);
        noDataTextView.setVisibility(VISIBLE);
        loadingProgressBar.setVisibility(GONE);
    }

}
