/*
 * Shows one sales category as a card: its label, a volume or quantity figure, a percentage change
 * with a coloured arrow, and an optional tooltip icon. newInstance stores the display type and
 * category in the arguments, and onCreateView reads them back once the views are bound. The card's
 * border follows the pager's visibility hint, both when the view is first built and whenever
 * setUserVisibleHint is called later.
 */
package com.bradetro.ebusiness.ui.product_sales.category;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.android.module.volumesgroup.data.productsales.model.DisplayType;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesCategory;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.util.ActivityUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

public class CategoryFragment extends Fragment {

    @BindView(R.id.category_card)
    public CardView categoryCardView;

    @BindView(R.id.title)
    public AppCompatTextView titleTextView;

    @BindView(R.id.tooltip)
    public AppCompatImageView tooltipImageView;

    @BindView(R.id.digits)
    public AppCompatTextView digitsTextView;

    @BindView(R.id.units)
    public AppCompatTextView unitsTextView;

    @BindView(R.id.indicator)
    public ImageView indicatorImageView;

    @BindView(R.id.percent)
    public AppCompatTextView percentTextView;

    @BindView(R.id.description)
    public AppCompatTextView descriptionTextView;

    /**
     * The framework rebuilds fragments through this empty constructor, so the data travels in the
     * arguments bundle rather than in constructor parameters.
     */
    public CategoryFragment() {}

    /**
     * Arguments put here are kept by the framework and are handed back to onCreateView after the
     * fragment is recreated.
     */
    public static CategoryFragment newInstance(DisplayType displayType, ProductSalesCategory header) {
        Bundle args = new Bundle();
        args.putSerializable("extra_display_type", displayType);
        args.putParcelable("extra_header", header);

        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_sales_category,
                container, false);

        // Fills the public view fields; the card cannot be populated before this call.
        ButterKnife.bind(this, view);
        // Without arguments, the views keep whatever the layout gives them and no tooltip listener
        // is set.
        if (getArguments() != null) {
            DisplayType displayType = (DisplayType) getArguments().getSerializable("extra_display_type");
            final ProductSalesCategory header = getArguments().getParcelable("extra_header");

            // Creation reads the current hint because setUserVisibleHint may have run before the
            // views existed.
            applyBackground(getUserVisibleHint());

            titleTextView.setText(header.getLabel());

            // Only Volumes shows the SV figure; any other display type, including null, shows the
            // quantity figure.
            if (DisplayType.Volumes.equals(displayType)) {
                unitsTextView.setText(VgTextUtil.getString("title_productSalesSv"));
                digitsTextView.setText(header.getSvText());
            } else {
                unitsTextView.setText(VgTextUtil.getString("title_productSalesQuantity"));
                digitsTextView.setText(header.getQtyText());
            }

            // Black is kept only when the percent is exactly zero. For example, a negative percent
            // gets the negative arrow and the negative colour, and its text reads that value
            // followed by "%".
            int color = ContextCompat.getColor(getContext(), R.color.black);
            if (header.getPercent() < 0) {
                indicatorImageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_indicator_negative));
                color = ContextCompat.getColor(getContext(), R.color.product_sales_negative_percent);
            } else if (header.getPercent() > 0) {
                indicatorImageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_indicator_positive));
                color = ContextCompat.getColor(getContext(), R.color.product_sales_positive_percent);
            }
            // INVISIBLE rather than GONE keeps the arrow's space, so a zero change does not shift
            // the percent text.
            indicatorImageView.setVisibility(header.getPercent() == 0 ? View.INVISIBLE : View.VISIBLE);

            percentTextView.setText(String.valueOf(header.getPercent()) + "%");
            percentTextView.setTextColor(color);

            descriptionTextView.setText(VgTextUtil.getString("titleProductSalesFromlastmonth"));

            // A null or empty tooltip hides the icon entirely and attaches no click handler.
            boolean haveTooltip = !TextUtils.isEmpty(header.getTooltip());
            tooltipImageView.setVisibility(haveTooltip ? View.VISIBLE : View.GONE);
            if (haveTooltip) {
                tooltipImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.showScrollableDialog(getContext(), header.getLabel(), header.getTooltip());
                    }
                });
            }
        }

        return view;
    }

    /**
     * The pager calls this when the page becomes or stops being the current one, so the border is
     * redrawn to match.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        applyBackground(isVisibleToUser);
    }

    /**
     * Picks the bordered drawable for the visible page and the plain one otherwise. It does
     * nothing while the fragment has no context, for example before it is attached.
     */
    public final void applyBackground(boolean isVisibleToUser) {
        if (getContext() != null) {
            Drawable background = ContextCompat.getDrawable(getContext(),
                    isVisibleToUser ? R.drawable.header_border_enable : R.drawable.header_background);
            categoryCardView.setBackground(background);
        }
    }
}
