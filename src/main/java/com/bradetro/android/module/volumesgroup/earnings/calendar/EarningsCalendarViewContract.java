package com.bradetro.android.module.volumesgroup.earnings.calendar;

import android.view.View;

import com.bradetro.android.module.volumesgroup.data.EarningsData;

public interface EarningsCalendarViewContract {

    interface OnFilterClickListener {

        void onFilterClick(String filterType, int filterId, boolean isChecked);
    }

    interface OnCalendarClickListener {

        /**
         * The index is passed alongside the item, so the receiver needs no lookup to find its
         * position.
         */
        void onEarningsClick(int index, EarningsData.Earning item);

        void onMoreDetailClick(View button);
    }
}
