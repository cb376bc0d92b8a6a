/*
 * Loads a summary for an id from the repository and sends each outcome to the view, acting as its
 * own callback. syncCGSummary shows the loading view before the request; refreshCGSummary does
 * not. Both clear any no-data message first. Every outcome hides the refresh view.
 */
package com.bradetro.android.module.volumesgroup.cgsummary;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.CGSummary;
import com.bradetro.android.module.volumesgroup.data.source.CGSummaryDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

public class CGSummaryPresenter implements CGSummaryContract.Presenter, VolumesCallback<CGSummary> {
    public final CGSummaryDataSource mRepository;
    public final CGSummaryContract.View mView;

    public CGSummaryPresenter(CGSummaryDataSource repository,
                              CGSummaryContract.View cgSummaryView) {
        if (repository == null){
            throw new NullPointerException();
        }
        this.mRepository = repository;

        if (cgSummaryView == null){
            throw new NullPointerException();
        }
        this.mView = cgSummaryView;
    }

    @Override
    public void syncCGSummary(String distId) {
        mView.toggleLoadingView(true);
        mView.showNoDataFound(false);
        mRepository.getDistCGSummary(distId, this);
    }

    @Override
    public void refreshCGSummary(String distId) {
        // The loading view is not switched on here, but onItemLoaded still switches it off and
        // every callback hides the refresh view.
        mView.showNoDataFound(false);
        mRepository.getDistCGSummary(distId, this);
    }

    @Override
    public void onEmptyData() {
        // Empty and error outcomes skip the isActive check that onItemLoaded makes.
        mView.hideRefreshView();
        BaseViewUtils.onEmptyData(mView);
    }

    @Override
    public void onError(ErrorType errorType) {
        mView.hideRefreshView();
        BaseViewUtils.handleRequestError(mView, errorType, true);
    }

    @Override
    public void onItemLoaded(CGSummary item) {
        // A result that arrives after the view is gone is dropped before any view call.
        if (!mView.isActive()){
            return;
        }

        mView.hideRefreshView();
        mView.toggleLoadingView(false);
        // A null result and an empty item list both end in the no-data message rather than an
        // empty list.
        if (item == null || SafeParcelWriter.isEmpty(item.items)){
            mView.showNoDataFound(true);
        }
        else{
            mView.showCGSummaryList(item.items);
        }
    }
}
