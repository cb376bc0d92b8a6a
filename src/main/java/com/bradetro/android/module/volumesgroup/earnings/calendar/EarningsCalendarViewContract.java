/*
 * Defines what a presenter calls on an earnings calendar view. The presenter fills parent rows
 * with earnings and their types, and fills the child details of one parent by its position. It
 * also sets the filters and the language code and switches between loading, content and no-data
 * states. Click events come back through the two nested listener interfaces.
 */
package com.bradetro.android.module.volumesgroup.earnings.calendar;

import android.view.View;

import com.bradetro.android.module.volumesgroup.data.EarningsData;

import java.util.List;

public interface EarningsCalendarViewContract {

    void setCalendarChildData(int parentPosition, EarningsData.DetailsAndHold details);

    void setCalendarParentsData(List<EarningsData.Earning> earnings, List<EarningsData.EarningType> types);

    void setFiltersData(List<EarningsData.EarningType> types);

    void setLanguageCode(String languageCode);

    void setLoadingChild(boolean isLoading);

    void setNoDataMessage(CharSequence noDataMessage);

    void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener);

    void setOnFilterClickedListener(OnFilterClickListener onFilterClickListener);

    void setTitle(String title);

    void showContent();

    void showLoading();

    void showNoDataMessage();

    /**
     * Reports one filter toggle, named by its type and id, together with its new checked state.
     */
    interface OnFilterClickListener {

        void onFilterClick(String filterType, int filterId, boolean isChecked);
    }

    /**
     * Reports a tap on an earning with its list index and item, and a tap on the more-detail
     * button.
     */
    interface OnCalendarClickListener {

        void onEarningsClick(int index, EarningsData.Earning item);

        void onMoreDetailClick(View button);
    }
}
