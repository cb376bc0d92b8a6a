/*
 * Defines an earnings summary view that takes a title and summary items and switches between
 * loading, content and no-data states.
 */
package com.bradetro.android.module.volumesgroup.earnings.summary;

import com.bradetro.android.module.volumesgroup.data.EarningsData;

import java.util.List;

public interface EarningsSummaryViewContract {

    void initTitle(String labelTitle);

    void setNoDataMessage(CharSequence messageText);

    void setSummaryData(List<EarningsData.SummaryItem> summaryItems);

    void showContent();

    void showLoading();

    void showNoDataMessage();
}
