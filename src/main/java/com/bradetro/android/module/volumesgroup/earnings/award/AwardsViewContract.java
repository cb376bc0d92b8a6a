/*
 * Defines what a presenter calls on an awards view: the title and see-all label, the award list,
 * switching between content and no-data states, and the see-all click handler.
 */
package com.bradetro.android.module.volumesgroup.earnings.award;

import android.view.View;

import com.bradetro.android.module.volumesgroup.data.AwardData;

import java.util.ArrayList;

public interface AwardsViewContract {

    void setTitle(String title);

    void initLabels(String labelSeeAll);

    void setAwardsData(ArrayList<AwardData.Award> items);

    void showContent();

    void showNoDataMessage();

    void setNoDataMessage(CharSequence noDataMessage);

    void setOnSeeAllClickListener(View.OnClickListener listener);

    /**
     * Passes the clicked View back to whoever handles an award tap.
     */
    interface OnAwardClickListener {

        void onAwardClick(View button);
    }
}
