/*
 * Drives the ADR contract list. syncAdrList may first ask the repository to refresh, then requests
 * either the whole list or the list for one distId, passing itself as the callback. The repository
 * answers through onItemLoaded, onEmptyData or onError, and each of these first hides the refresh
 * indicator. A loaded result shows the contracts of the first AdrData entry, sorted with the
 * descending comparator, or shows the no-data state when there are none. Opening an item only
 * forwards it to the item listener.
 */
package com.bradetro.android.module.volumesgroup.adr;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.Adr;
import com.bradetro.android.module.volumesgroup.data.AdrContractModel;
import com.bradetro.android.module.volumesgroup.data.AdrData;
import com.bradetro.android.module.volumesgroup.data.source.AdrDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

import java.util.ArrayList;
import java.util.Collections;

public class AdrPresenter implements AdrContract.Presenter, VolumesCallback<Adr> {

    public final AdrContract.View mAdrView;

    public final AdrItemListener mAdrItemListener;

    public final AdrDataSource mAdrRepository;

    /**
     * True until the first sync, which always refreshes the repository and shows the full loading
     * view.
     */
    public boolean mFirstLoad = true;

    public AdrPresenter(@NonNull AdrDataSource mAdrRepository, @NonNull AdrContract.View adrView,
                        @NonNull AdrItemListener mAdrItemListener) {

        if (mAdrRepository == null) {throw new NullPointerException();}
        this.mAdrRepository = mAdrRepository;

        if (adrView == null) {throw new NullPointerException();}
        this.mAdrView = adrView;

        if (mAdrItemListener == null) {throw new NullPointerException();}
        this.mAdrItemListener = mAdrItemListener;
    }

    @Override
    public void openAdrDetails(AdrContractModel item) {
        if (item != null) {
            mAdrItemListener.onAdrItemClick(item);
        }
    }

    @Override
    public void syncAdrList(boolean forceUpdate, final String distId) {

        // Clears any earlier no-data state before a new request, and the callbacks set it again
        // when nothing comes back.
        mAdrView.showNoDataFound(false);

        // refresh the data on forced update or first load
        if (forceUpdate || mFirstLoad) {
            // Only the first load shows the full loading view, and later forced refreshes leave it
            // hidden.
            if(mFirstLoad){
                mAdrView.toggleLoadingView(true);
            }
            mAdrRepository.refreshAdr();
        }

        // logic for dist
        if (distId.isEmpty()) {
            // distId must not be null, since isEmpty is called on it before either request is
            // made.
            mAdrRepository.getAdrList(this);
        } else {
            mAdrRepository.getDistAdrList(distId, this);
        }

        // Cleared once the request has started, so only the first call counts as a first load,
        // even when that request fails.
        mFirstLoad = false;
    }

    @Override
    public void onEmptyData() {
        mAdrView.hideRefreshIndicator();
        BaseViewUtils.onEmptyData(mAdrView);
    }

    @Override
    public void onError(ErrorType errorType) {
        mAdrView.hideRefreshIndicator();
        BaseViewUtils.handleRequestError(mAdrView, errorType, true);
    }

    @Override
    public void onItemLoaded(Adr data) {

        mAdrView.hideRefreshIndicator();

        // The refresh indicator is hidden even here, and all other updates are skipped once the
        // view is no longer active.
        if (!mAdrView.isActive()) {
            return;
        }
        mAdrView.toggleLoadingView(false);

        // Only the first AdrData in data.data is used, and a null or empty collection counts as no
        // data.
        if (data.data != null && data.data.iterator().hasNext()) {

            final AdrData adrData = data.data.iterator().next();

            if (adrData.contracts.isEmpty()) {

                mAdrView.showNoDataFound(true);
                mAdrView.showAdrHeader(false);

            } else {

                // sort the list
                ArrayList<AdrContractModel> sortedItems = new ArrayList<>(adrData.contracts);
                // The sort works on a copy, so the order of the model's own contracts collection
                // is left unchanged.
                Collections.sort(sortedItems, AdrContractModel.DESCENDING_COMPARATOR);
                mAdrView.showAdrListItems(sortedItems);
                mAdrView.showAdrHeader(true);
            }

        } else {
            mAdrView.showNoDataFound(true);
            mAdrView.showAdrHeader(false);
        }

    }
}
