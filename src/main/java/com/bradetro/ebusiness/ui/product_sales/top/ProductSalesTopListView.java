/*
 * A compound view that inflates its own layout, binds its child views and shows a ranked product
 * list with a colored title, an optional footer, and loading and empty states inside a section
 * that can be expanded or collapsed. Callers store a mode with setMode, and the mode only takes
 * effect when setData or showNoDataView runs applyMode. applyMode expands or collapses the active
 * section and sets the title's tag and icon to match. Tapping the title toggles the same section
 * through AnimationsUtils. Row clicks pass through to the TopListAdapter.
 */
package com.bradetro.ebusiness.ui.product_sales.top;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.android.module.volumesgroup.data.productsales.model.DisplayType;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProduct;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.Animations;
import com.bradetro.ebusiness.util.AnimationsUtils;

import java.util.List;

public class ProductSalesTopListView extends LinearLayoutCompat implements ProductSalesTopListViewContract {


    /**
     * NONE has no branch in applyMode, so in that mode the section is left as it is.
     */
    public enum MODE {
        EXPANDED,
        COLLAPSED,
        NONE
    }

    @BindView(R.id.title) public AppCompatTextView titleTextView;
    @BindView(R.id.top_list) public RecyclerView topListRecyclerView;
    @BindView(R.id.footer_divider) public View footerDividerView;
    @BindView(R.id.footer) public AppCompatTextView footerTextView;
    @BindView(R.id.loading) public ProgressBar loadingProgressBar;
    @BindView(R.id.no_data) public AppCompatTextView noDataTextView;
    @BindView(R.id.active) public ConstraintLayout activeView;
    public TopListAdapter topListAdapter;
    public MODE initialState = MODE.NONE;

    public ProductSalesTopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so its children become this view's children, and
        // binding must happen before any bound field below is used.
        ButterKnife.bind(this,
                LayoutInflater.from(getContext()).inflate(R.layout.product_sales_top_list_view, this, true));
        topListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        topListAdapter = new TopListAdapter();
        topListRecyclerView.setAdapter(topListAdapter);
        // Turns off nested scrolling, so the list does not pass nested scroll events to a parent.
        topListRecyclerView.setNestedScrollingEnabled(false);
        titleTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationsUtils.onExpandViewClicked(titleTextView, activeView);
            }
        });
    }

    public void setOnItemClickListener(OnClickListener listener) {
        topListAdapter.setClickListener(listener);
    }

    /**
     * Joins the title and date with one space and colors each part on its own, leaving the space
     * uncolored; for example, title "Top" and date "ab" give "Top ab", with spans over 0..3 and
     * 4..6. A null title throws when title.length() is called.
     */
    public void setTitle(String title, String date) {
        Spannable spannable = new SpannableString(title + " " + date);
        int titleColor = ContextCompat.getColor(getContext(), R.color.textColorSecondary);
        int dateColor = ContextCompat.getColor(getContext(), R.color.product_sales_accent);
        spannable.setSpan(new ForegroundColorSpan(titleColor), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(dateColor), title.length() + 1, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTextView.setText(spannable);
    }

    /**
     * The list becomes visible and the loading and empty views are hidden before the stored mode
     * is applied.
     */
    public void setData(DisplayType displayType, List<ProductSalesProduct> items) {
        topListAdapter.setData(displayType, items);
        topListRecyclerView.setVisibility(View.VISIBLE);
        noDataTextView.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        applyMode();
    }

    public void setFooter(String footer) {
        // A null or empty footer hides both the divider and the text, so no divider appears
        // without a footer.
        footerDividerView.setVisibility(TextUtils.isEmpty(footer) ? View.GONE : View.VISIBLE);
        footerTextView.setVisibility(TextUtils.isEmpty(footer) ? View.GONE : View.VISIBLE);
        footerTextView.setText(footer);
    }

    /**
     * Unlike setData and showNoDataView, this does not call applyMode, so the section keeps
     * whatever expanded or collapsed state it already has.
     */
    public void showLoadingIndicator() {
        topListRecyclerView.setVisibility(View.GONE);
        noDataTextView.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    public void showNoDataView() {
        topListRecyclerView.setVisibility(View.GONE);
        noDataTextView.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.GONE);
        applyMode();
    }

    public void setNoDataMessage(String message) {
        noDataTextView.setText(message);
    }

    /**
     * Only stores the mode, and nothing changes on screen until the next setData or showNoDataView
     * call.
     */
    public void setMode(MODE mode) {
        this.initialState = mode;
    }

    public final void applyMode(){
        // Expanding clears the title tag and collapsing sets it to "collapse", so after this runs
        // the tag records the state the section was put in.
        switch (initialState) {
            case EXPANDED:
                titleTextView.setTag(null);
                Animations.expand(activeView);
                AnimationsUtils.applyCollapseIcon(titleTextView);
                break;
            case COLLAPSED:
                titleTextView.setTag("collapse");
                Animations.collapse(activeView);
                AnimationsUtils.applyExpandIcon(titleTextView);
                break;
        }
    }

}
