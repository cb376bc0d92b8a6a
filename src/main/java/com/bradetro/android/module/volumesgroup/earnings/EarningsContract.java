/*
 * Declares the view, presenter and listener interfaces plus one enum for earnings views, with no
 * behavior of its own. Most View methods come in groups per section: a show...Section(boolean)
 * switch, state methods, and a load... or fill... method taking that section's types from
 * EarningsData, QualifyingBlockData, SharingGoalData, AwardData or LeaderBoard. Presenter methods
 * are user actions and refresh requests, several taking a selected year, a filter id or a goal
 * value. Three small listeners carry single actions, and PendingOperation is the argument type of
 * View.setNextExecution.
 */
package com.bradetro.android.module.volumesgroup.earnings;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.android.module.volumesgroup.data.SharingGoalData;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoard;
import com.bradetro.android.module.volumesgroup.earnings.badgetitle.BadgeTitleRank;

import java.util.ArrayList;
import java.util.List;

public interface EarningsContract {
    /**
     * Velocity account, current month, earnings calendar, large block, small blocks and
     * leaderboard each have separate loading, no-data and content methods. Paid has no no-data
     * method, recent awards and G1 summary have no loading one, and sharing goals has only a
     * content one. Each state is its own call rather than one method taking a state value.
     */
    interface View extends BaseView<EarningsContract.Presenter> {
        void showEarningsView(boolean hasQualStatus);
        void showG1SummarySubSection(boolean visible);
        void loadLargeBuildingBlockData(boolean visible, String sectionTitle,EarningsData.Block blockA, String blockATitle, float maxBlockA);
        void loadSmallQualifyingBlocksData(List<QualifyingBlockData.CompletedBlock> completedBlockList, int downlineQuals, float smallestPercentage);
        void loadSmallBuildingBlocksData(EarningsData.BuildingBlocks blocks, int pcw, int qualLeaders, float recruitCommission);
        void loadFlexBlocksView(String title, String details1, String details2, int qualifyingLeadership);
        void loadPeriodsData(List<String> periodsList, int position);
        void loadVelocityAccountData();
        void loadCurrentMonthData(List<EarningsData.SummaryItem> earningList);
        void loadPaidData(String amount, String paidDate);

        void loadEarningsCalendarData(List<EarningsData.Earning> earningList, List<EarningsData.EarningType> earningTypeList);
        void loadCalendarFiltersData(List<EarningsData.EarningType> earningTypeList);
        void loadEarningDetailsData(int position, EarningsData.DetailsAndHold details_hold);
        void goToEarningDetail(String title, String date);
        void setLoadingCalendarChildItem(boolean isLoading);

        void loadLargeBlockHeader(String title, boolean qualifiedLblock, boolean withQualifyingIndicator);
        void loadLargeSharingBlockData(EarningsData.SharingBlock blockA);
        void loadLargeQualifyingBlockData(QualifyingBlockData.LargeBlock blockA, int lgTier, int downlineQuals, float largetPercentage);

        void loadRecentAwardsData(List<AwardData.Award> awards);
        void loadSharingGoalsData(boolean lt10, String periodStart, List<SharingGoalData.SharingGoal> sharingGoals, boolean isEdited);
        /**
         * Receives one of the three PendingOperation values, NONE among them.
         */
        void setNextExecution(PendingOperation pendingOperation);

        void showBlockTitles(String blocks);

        /**
         * orderType and orderDirection are plain ints, so the meaning of their values is settled
         * between caller and implementation, not by this signature.
         */
        void loadG1SummaryData(String pcw, List<EarningsData.EarningPerson> earningPersonList, int orderType, int orderDirection);

        void showEditedBlockGoal(int blockGoal);
        void resetEditedBlockGoal();
        void trackPastMonthSelector(boolean isCurrentMonth);
        void showLTG1Section(boolean visible);
        void showSharingBlockSection(boolean visible);
        void showSharingGoalsSection(boolean visible);
        void showSmallBlocksSection(boolean visible);
        void showLargeBlockSection(boolean visible);
        void showLargeBlockHeader(boolean visible);
        void showQualificationTrackSection(boolean visible);
        void fillActiveCustomersData(int total, int required);
        void showActiveCustomersSection(boolean visible);
        void showEarningsCalendarSection(boolean visible);
        void showG1SummaryNoData();
        void showG1SummaryContent();
        void showVelocityAccountNoData();
        void showVelocityAccountLoadingIndicator();
        void showVelocityAccountContent();
        void showVelocityAccountSection(boolean visible);
        void enableRefreshView(boolean visible);
        void showCurrentMonthLoadingIndicator();
        void showCurrentMonthNoData();
        void showCurrentMonthContent();
        void showCurrentMonthSection(boolean visible);
        void showPaidLoadingIndicator();
        void showPaidContent();
        void showPaidSection(boolean visible);
        void showEarningsCalendarLoadingIndicator();
        void showEarningsCalendarNoData();
        void showEarningsCalendarContent();
        void showLargeBlockLoadingIndicator();
        void showLargeBlockNoData();
        void showLargeBlockContent();
        void showSmallBlocksLoadingIndicator();
        void showSmallBlocksNoData();
        void showSmallBlocksContent();
        void showRecentAwardsSection(boolean visible);
        void showRecentAwardsNoData();
        void showRecentAwardsContent();
        void showSharingGoalsContent();
        void showLeaderboardSection(boolean visible);
        void showLeaderboardLoadingIndicator();
        void showLeaderboardNoData();
        void showLeaderboardContent();
        void showLeaderboardTitle(String date);
        void showLeaderboardTrySection(boolean visible);
        void stopRefreshingView();
        void setNavigationControlLoadingMode(boolean value);
        void fillQualificationTrack1Data(List<QualifyingBlockData.ParentRequirement> filteredTrack1Requirements);
        void fillQualificationTrack2Data(List<QualifyingBlockData.ParentRequirement> filteredTrack2Requirements);
        void fillSharingBlockData(QualifyingBlockData.SharingBlocks sharingBlocks, int seedlingRelationships);
        void loadG1BadgeTitleRanks(List<BadgeTitleRank> data);
        void loadLeaderboardData(LeaderBoard data);
    }

    /**
     * The three period methods each take the selected year as an int. onEditGoalClicked passes the
     * edited block goal and saveBlockGoal takes a goal int, alongside View.showEditedBlockGoal and
     * resetEditedBlockGoal on the view side.
     */
    interface Presenter extends BasePresenter {
        void refreshRootInfoDetail();
        void refreshEarnings();

        void syncEarnings();
        void refreshRecentAwards();
        void refreshSharingGoals();
        void onPeriodSelected(int selectedYear);
        void onNextPeriodClicked(int selectedYear);
        void onPreviousPeriodClicked(int selectedYear);
        /**
         * A filter change reports one id and its new selected state, so each toggle is a single
         * call.
         */
        void onFilterChanged(int id, boolean selected);
        void onMoreDetailClicked(EarningsData.Earning earning);
        void onEarningClicked(int position, EarningsData.Earning earning);
        void onEditGoalClicked(int editedBlockGoal);
        void onCreateGoalClicked();
        void saveBlockGoal(int goal);
        void onAwardClicked(AwardData.Award award);
        void onSeeAllAwardsClicked();
        void onQualifyingDetailsClicked();
        void onEditLeaderboardClicked();
        void onLeaderboardTermsAccepted();
        void onPayMeNowClicked();
    }

    /**
     * Its one callback, onPayMeNowClick, pairs by name with Presenter.onPayMeNowClicked.
     */
    interface VelocityAccountListener{
        void onPayMeNowClick();
    }

    interface QualifyingListener{
        void onDetailsClicked(String blockA);
    }

    /**
     * onAwardClick and onSeeAllClick match Presenter.onAwardClicked and onSeeAllAwardsClicked by
     * name, while onAwardAnnouncement takes an ArrayList of awards and has no Presenter
     * counterpart.
     */
    interface AwardsListener{
        void onAwardClick(AwardData.Award award);
        void onSeeAllClick();
        void onAwardAnnouncement(ArrayList<AwardData.Award> awards);
    }

    /**
     * SYNC_EARNINGS and REFRESH_RECENT_AWARDS share names with Presenter.syncEarnings and
     * refreshRecentAwards; NONE is the only value with no matching Presenter method.
     */
    enum PendingOperation{
        SYNC_EARNINGS,
        REFRESH_RECENT_AWARDS,
        NONE
    }
}
