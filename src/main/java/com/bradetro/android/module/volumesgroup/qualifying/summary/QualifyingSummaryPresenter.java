/*
 * Fetches the qualifying summary for the stored id and shows its caption and item list.
 * syncSummaryData turns on the loading view before calling refreshSummaryData. refreshSummaryData
 * passes a VolumesCallback to the data source, which answers through one of three paths: loaded,
 * empty or error. The constructor registers this presenter with the view before any request is
 * made.
 */
package com.bradetro.android.module.volumesgroup.qualifying.summary;

import com.bradetro.android.module.volumesgroup.data.QualifyingSummaryData;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.QualifyingDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

public class QualifyingSummaryPresenter implements QualifyingSummaryContract.Presenter {
    public final QualifyingDataSource mRepository;
    public final QualifyingSummaryContract.View mView;

    public QualifyingSummaryData mSummary;
    public String mDistId;

    public QualifyingSummaryPresenter(QualifyingDataSource mRepository,
                               QualifyingSummaryContract.View mView,
                               String distId) {
        this.mRepository = mRepository;
        // A null view would fail inside every callback, so it is rejected up front.
        if (mView == null) {
            throw new NullPointerException();
        }
        this.mView = mView;
        this.mDistId = distId;

        this.mView.setPresenter(this);
    }

    @Override
    public void refreshSummaryData() {
        mRepository.getSummary(mDistId, new VolumesCallback<QualifyingSummaryData> () {
            @Override
            public void onItemLoaded(QualifyingSummaryData summary) {
                // A response for an inactive view is ignored, and the refresh and loading
                // indicators are not touched.
                if (!mView.isActive()) return;
                mView.hideRefreshView();
                mView.toggleLoadingView(false);

                // A null summary or found set to false leads to the no-data state, and mSummary
                // keeps its earlier value.
                if (summary == null || !summary.found) {
                    mView.showNoDataFound(true);
                    mView.showMainView(false);
                    return;
                }

                // mSummary is stored only after validation, so it holds the last summary that was
                // actually shown.
                mSummary = summary;
                mView.showNoDataFound(false);
                mView.showMainView(true);
                // The header is filled before the list, and both come from the same stored
                // summary.
                mView.fillMainViewHeader(mSummary.caption);
                mView.fillSummaryList(mSummary.items);
            }

            @Override
            public void onEmptyData() {
                // Unlike onItemLoaded, this path runs even if the view is inactive; the shared
                // utility then decides how to show emptiness.
                mView.hideRefreshView();
                BaseViewUtils.onEmptyData(mView);
            }

            @Override
            public void onError(ErrorType errorType) {
                // The refresh view is hidden first; the shared handler then shows the error for
                // this errorType, with the final flag set to true.
                mView.hideRefreshView();
                BaseViewUtils.handleRequestError(mView, errorType, true);
            }
        });
    }

    @Override
    public void syncSummaryData() {
        // Turns on loading and then reuses the refresh path, so both entry points share one
        // request and one set of result handling.
        mView.toggleLoadingView(true);
        refreshSummaryData();
    }
}
