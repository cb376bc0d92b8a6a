/*
 * Defines the contract between the qualifying-block presenter and its view. The presenter loads
 * block data and pushes it into the view section by section, using fill calls for content and show
 * calls for visibility. Detail taps go to the presenter through onDetailsClicked, and the
 * presenter passes them on to a DetailClickListener.
 */
package com.bradetro.android.module.volumesgroup.qualifying.block;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;

import java.util.List;

public interface QualifyingBlockContract {

    interface View extends BaseView<Presenter> {
        /**
         * The presenter passes the month's completed count as monthlySales, its configured
         * blocks-per-period as blockTotal and its configured points as pointsTotal.
         */
        void fillLargeBlockData(QualifyingBlockData.LargeBlock largeBlock, int monthlySales, int blockTotal, float pointsTotal);
        void fillCompletedBlocksData(List<QualifyingBlockData.CompletedBlock>completedBlocks, int currentBlockId, float pointsTotal);
        /**
         * Whatever the parameter name, the presenter passes a rounded percentage here, not a month
         * count.
         */
        void fillSharingBlockData(QualifyingBlockData.SharingBlocks sharingBlocks, int monthsWithSales);
        void fillActiveCustomersData(int numberCurrent, int numberGoal);
        void fillQualificationTrack1Data(List<QualifyingBlockData.ParentRequirement> parentRequirement);
        void fillQualificationTrack2Data(List<QualifyingBlockData.ParentRequirement> parentRequirement);

        /**
         * The presenter fills the two flags from the large block's completed and failedToQualify
         * fields.
         */
        void fillMainViewHeader(String completeBy, boolean completen, boolean failedTrack);
        void showMainView(boolean display);
        void showLargeBlockSection(boolean display);
        void showCompletedBlocksSection(boolean display);
        void showSharingBlockSection(boolean display);
        void showActiveCustomersSection(boolean display);
        void showQualificationTrackSection(boolean display);

        /**
         * These no-data toggles are used inside a section that has already been made visible.
         */
        void showLargeBlockNoData(boolean display);
        void showCompletedBlocksNoData(boolean display);
        void showSharingBlocksNoData(boolean display);
        void hideRefreshView();
    }

    interface Presenter extends BasePresenter {
        void onDetailsClicked();
        void refreshBlocksData();
        void syncBlocksData();
    }

    /**
     * Invoked by the presenter on a detail tap; the presenter skips the call when no listener was
     * supplied.
     */
    interface DetailClickListener {
        void onClick();
    }
}
