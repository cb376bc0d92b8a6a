/*
 * Loads qualifying block data for the stored id and shows it section by section in the block view.
 * The constructor registers itself with the view, so the view has its presenter before any load
 * starts. syncBlocksData turns on the loading indicator and then calls refreshBlocksData.
 * refreshBlocksData hands an anonymous callback to the data source. When data arrives, that
 * callback stores it in mBlocks and then either shows the no-data state or fills each section in
 * turn.
 */
package com.bradetro.android.module.volumesgroup.qualifying.block;

import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.QualifyingDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

public class QualifyingBlockPresenter implements QualifyingBlockContract.Presenter {
    public final QualifyingDataSource mRepository;
    public final QualifyingBlockContract.View mView;
    public QualifyingBlockContract.DetailClickListener mDetailClickListener;

    public String mDistId;
    public int mBlockPerPeriod;
    public float mBlockPoints;

    public QualifyingBlockData mBlocks;

    public QualifyingBlockPresenter(QualifyingDataSource mRepository,
                             QualifyingBlockContract.View mView,
                             String distId, int blockPerPeriod,
                             float blockPoints,
                             QualifyingBlockContract.DetailClickListener listener) {
        this.mRepository = mRepository;
        // The view is dereferenced in every callback, so a null view is rejected here; the
        // repository is not checked.
        if (mView == null) {
            throw new NullPointerException();
        }
        this.mView = mView;
        this.mDistId = distId;
        this.mBlockPerPeriod = blockPerPeriod;
        this.mBlockPoints = blockPoints;
        this.mDetailClickListener = listener;

        this.mView.setPresenter(this);
    }

    @Override
    public void onDetailsClicked() {
        if (mDetailClickListener != null)
            mDetailClickListener.onClick();
    }

    @Override
    public void refreshBlocksData() {
        mRepository.getBlocks(mDistId, new VolumesCallback<QualifyingBlockData> () {
            @Override
            public void onItemLoaded(QualifyingBlockData blocks) {
                // A response that arrives after the view has gone inactive is dropped, and the
                // refresh and loading indicators are left untouched.
                if (!mView.isActive()) return;

                mView.hideRefreshView();
                mView.toggleLoadingView(false);
                // mBlocks is assigned before validation, so it may hold null or a not-for-display
                // result after this response.
                mBlocks = blocks;

                // Any one of a null result, display false or data false sends the whole screen to
                // the no-data state.
                if (mBlocks == null || !mBlocks.display || !mBlocks.data) {
                    mView.showMainView(false);
                    mView.showNoDataFound(true);
                    return;
                }

                mView.showNoDataFound(false);
                mView.showMainView(true);

                // The section is shown even without a large block; its inner no-data toggle covers
                // that case.
                mView.showLargeBlockSection(true);

                if (mBlocks.largeBlock != null) {
                    // The header is filled only when a large block exists, so without one it keeps
                    // its earlier contents.
                    mView.fillMainViewHeader(mBlocks.largeBlock.completeByLabel,
                            mBlocks.largeBlock.completed, mBlocks.largeBlock.failedToQualify);
                    mView.showLargeBlockNoData(false);
                    mView.fillLargeBlockData(mBlocks.largeBlock,
                            mBlocks.completedThisMonth, mBlockPerPeriod, mBlockPoints);
                } else {
                    mView.showLargeBlockNoData(true);
                }

                mView.showCompletedBlocksSection(true);

                if (mBlocks.completedBlocks != null) {
                    mView.showCompletedBlocksNoData(false);
                    int currentBlockId = mBlocks.currentBlockId;
                    mView.fillCompletedBlocksData(mBlocks.completedBlocks, currentBlockId, mBlockPoints);
                } else {
                    mView.showCompletedBlocksNoData(true);
                }

                mView.showSharingBlockSection(true);

                if (mBlocks.sharingBlocks != null) {
                    mView.showSharingBlocksNoData(false);

                    int totalSections = mBlocks.sharingBlocks.periodLabels.size();
                    // Example: value 3 over 6 period labels gives 3 * 100 / 6 = 50. With no
                    // labels, the float division gives infinity or NaN, which Math.round turns
                    // into Integer.MAX_VALUE or 0.
                    int percent = Math.round(mBlocks.sharingBlocks.value * 100.0f / totalSections);
                    mView.fillSharingBlockData(mBlocks.sharingBlocks, percent);
                } else {
                    mView.showSharingBlocksNoData(true);
                }

                // An activeCustomers value of -1 hides the section. The fill call still runs, with
                // 0 and a fixed goal of 10.
                boolean display = mBlocks.activeCustomers != -1;
                mView.showActiveCustomersSection(display);
                mView.fillActiveCustomersData(display ? mBlocks.activeCustomers : 0, 10);

                // If requirementsSections is null, the track section's visibility is not changed
                // at all.
                if (mBlocks.requirementsSections != null) {
                    display = mBlocks.requirementsSections.size() > 0;
                    mView.showQualificationTrackSection(display);

                    if (display) {
                        mView.fillQualificationTrack1Data(mBlocks.requirementsSections.get(0).parentRequirements);
                        // Track 2 is filled only when there are exactly two sections; any further
                        // sections are ignored.
                        if (mBlocks.requirementsSections.size() == 2)
                            mView.fillQualificationTrack2Data(mBlocks.requirementsSections.get(1).parentRequirements);
                    }
                }
            }

            @Override
            public void onEmptyData() {
                // Unlike onItemLoaded, this path does not check whether the view is still active.
                mView.hideRefreshView();
                BaseViewUtils.onEmptyData(mView);
            }

            @Override
            public void onError(ErrorType errorType) {
                mView.hideRefreshView();
                BaseViewUtils.handleRequestError(mView, errorType, true);
            }
        });
    }

    @Override
    public void syncBlocksData() {
        // Calling refreshBlocksData alone skips the loading indicator, so it suits a
        // pull-to-refresh where the refresh view is already showing.
        mView.toggleLoadingView(true);
        refreshBlocksData();
    }
}
