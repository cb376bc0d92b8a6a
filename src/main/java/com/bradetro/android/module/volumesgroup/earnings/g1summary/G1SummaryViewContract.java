/*
 * Defines calls for a summary view: title, no-data text, the content state, and a list of persons
 * set together with a lead count.
 */
package com.bradetro.android.module.volumesgroup.earnings.g1summary;

import com.bradetro.android.module.volumesgroup.data.EarningsData;

import java.util.List;

public interface G1SummaryViewContract {

    void setTitle(String title);

    void setNoDataMessage(CharSequence text);

    void showContent();

    void showNoDataMessage(String leadCount);

    void setG1SummaryData(List<EarningsData.EarningPerson> persons, String leadCount);
}
