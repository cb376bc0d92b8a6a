/*
 * Builds a row of checkbox chips in the inflated container, one per addFilter call. When a chip is
 * tapped, the given listener gets that earning type's code, the chip's index and its checked
 * state. resetFilters removes every chip, so the indices of chips added afterwards start again
 * from 0.
 */
package com.bradetro.ebusiness.earnings.filter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.view.Gravity;

import androidx.core.widget.TextViewCompat;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.earnings.calendar.EarningsCalendarViewContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.Utils;

public class FiltersView
  extends FrameLayout
{
  public LinearLayoutCompat mFiltersContainerView;
  
  public FiltersView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    
    LayoutInflater.from(getContext()).inflate(R.layout.custom_filters_view, this, true);
    
    mFiltersContainerView = ((LinearLayoutCompat)findViewById(R.id.filters_container));
  }
  
  /**
   * color is a drawable resource id used as the chip background. type.name may hold HTML markup,
   * which is reduced to plain text. The empty StateListDrawable removes the check box mark, so
   * only the background shows the chip.
   */
  public void addFilter(final EarningsData.EarningType type, int color, final EarningsCalendarViewContract.OnFilterClickListener onFilterClickListener)
  {
    final AppCompatCheckBox chipCheckBox = new AppCompatCheckBox(getContext());
    TextViewCompat.setTextAppearance(chipCheckBox, R.style.VolumesTheme_Earnings_filter_checkbox);
    chipCheckBox.setText(Html.fromHtml(type.name).toString());
    chipCheckBox.setBackground(ContextCompat.getDrawable(getContext(), color));
    chipCheckBox.setButtonDrawable(new StateListDrawable());
    chipCheckBox.setLines(1);
    chipCheckBox.setGravity(Gravity.CENTER);
    // 16dp and 32dp are converted to pixels and rounded.
    int paddingHorizontal = Math.round(Utils.dp2px(getResources(), 16.0F));
    int height = Math.round(Utils.dp2px(getResources(), 32.0F));
    chipCheckBox.setPadding(paddingHorizontal, chipCheckBox.getPaddingTop(), paddingHorizontal, chipCheckBox.getPaddingBottom());
    chipCheckBox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
    mFiltersContainerView.addView(chipCheckBox);
    
    // The cast works only after addView, which has the container convert the plain LayoutParams
    // into its own margin-aware params. The margin of 8 is in raw pixels, not dp.
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)chipCheckBox.getLayoutParams();
    params.setMargins(8, params.topMargin, 8, params.bottomMargin);
    
    // The chip's index in the container, fixed at the time it is added. For example, the third
    // chip added after a reset reports 2.
    final int position = mFiltersContainerView.getChildCount() - 1;
    chipCheckBox.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        if (onFilterClickListener != null) {
          onFilterClickListener.onFilterClick(type.type, position, chipCheckBox.isChecked());
        }
      }
    });
  }
  
  public void resetFilters()
  {
    mFiltersContainerView.removeAllViews();
  }
}
