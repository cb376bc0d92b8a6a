/*
 * Declares the two sides of the leadership teams screen. The presenter reloads earnings and reacts
 * to period selection. The view exposes the earnings container, refresh control, period picker and
 * G1 summary pieces that the presenter and G1SummaryCallback drive.
 */
package com.bradetro.android.module.volumesgroup.leadership_teams;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.earnings.badgetitle.BadgeTitleRank;

import java.util.List;

public interface LeadershipTeamsContract {

    interface Presenter extends BasePresenter {

        void refreshEarnings();
        /**
         * The index selects an entry in the period list last passed to loadPeriodsData.
         */
        void onDateSelected(int index);
    }

    interface View extends BaseView<Presenter> {

        void showEarningsView(boolean show);
        void enableRefreshView(boolean enable);
        void stopRefreshingView();

        /**
         * selectedPosition is the presenter's stored period index, so the picker keeps its choice
         * across refreshes.
         */
        void loadPeriodsData(List<String> periodsStringData, int selectedPosition);

        void showLTG1Section(boolean show);

        void showG1SummarySubSection(boolean subSection);
        /**
         * The first argument receives the summary title, not a period value.
         */
        void loadG1SummaryData(String currentPeriodValue, List<EarningsData.EarningPerson> summaryData, int leadershipTeamsCount);
        void loadG1BadgeTitleRanks(List<BadgeTitleRank> ranks);
        void showG1SummaryContent();
        void showG1SummaryNoData();
    }
}
