/*
 * Fetches the returns list from the repository and drives the list view from the result.
 * syncReturnList starts the request and passes this presenter as the callback, so onItemLoaded,
 * onEmptyData or onError later updates the same view. A tap on a list item goes through
 * openReturnDetails to the ReturnListener given at construction. All three collaborators are final
 * and checked for null once, so later calls use them without further checks.
 */
package com.bradetro.android.module.volumesgroup.returnPage;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.Return;
import com.bradetro.android.module.volumesgroup.data.ReturnResponse;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ReturnDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ReturnPresenter implements ReturnContract.Presenter, VolumesCallback<ReturnResponse[]> {

    /**
     * Source of the returns list; getReturnList reports back to this presenter through the
     * VolumesCallback methods.
     */
    public final ReturnDataSource mReturnRepository;

    public final ReturnContract.View mAdrReturnView;

    /**
     * Receives the return chosen in openReturnDetails; the presenter itself does not navigate.
     */
    public final ReturnListener mAdrReturnListener;

    // ===========================================================
    // Constructors
    // ===========================================================

    public ReturnPresenter(ReturnDataSource returnRepository, ReturnContract.View adrReturnView, ReturnListener returnListener) {

        // Each argument is checked in turn, so construction fails on the first null and a built
        // presenter always holds all three collaborators.
        if (returnRepository == null) {
            throw new NullPointerException();
        }

        mReturnRepository = returnRepository;

        if (adrReturnView == null) {
            throw new NullPointerException();
        }

        mAdrReturnView = adrReturnView;

        if (returnListener == null) {
            throw new NullPointerException();
        }

        mAdrReturnListener = returnListener;
    }

    // ===========================================================
    // Interface Methods
    // ===========================================================

    @Override
    public void onEmptyData() {
        // The refresh indicator is stopped before the shared empty-data handling, so a
        // pull-to-refresh spinner does not keep running when nothing comes back.
        mAdrReturnView.hideRefreshIndicator();
        BaseViewUtils.onEmptyData(mAdrReturnView);
    }

    @Override
    public void onError(ErrorType error) {
        mAdrReturnView.hideRefreshIndicator();
        // The shared handler receives the view, the error type and the flag true.
        BaseViewUtils.handleRequestError(mAdrReturnView, error, true);
    }

    @Override
    public void openReturnDetails(Return adrReturn) {

        // A null return is ignored, so the listener only ever receives a real item.
        if (adrReturn != null) {

            mAdrReturnListener.onReturnClick(adrReturn);
        }
    }

    @Override
    public void syncReturnList(boolean forceDroplet) {

        // On a full sync the loading view is shown and any earlier no-data message is cleared.
        // When forceDroplet is true, only the request is made and the refresh indicator stays as
        // it is until a callback hides it.
        if (!forceDroplet) {

            mAdrReturnView.toggleLoadingView(true);
            mAdrReturnView.showNoDataFound(false);
        }
        mReturnRepository.getReturnList(this);
    }

    @Override
    public void onItemLoaded(ReturnResponse[] data) {

        // Results that arrive after the view has stopped being active are dropped, so no UI call
        // reaches a view that is gone.
        if (mAdrReturnView.isActive()) {
            mAdrReturnView.toggleLoadingView(false);
            mAdrReturnView.hideRefreshIndicator();

            // Only the first response in the array is used.
            ReturnResponse returnResponse = data[0];

            // When the first response holds no returns, the no-data message replaces the list and
            // the header is hidden.
            if (SafeParcelWriter.isEmpty(returnResponse.returns)) {
                mAdrReturnView.showNoDataFound(true);
                mAdrReturnView.showReturnHeader(false);

            } else {
                // Make a copy of the return list from the server response
                ArrayList<Return> returnList = new ArrayList<>(returnResponse.returns);
                // The sort runs on the copy in the order that Return.DESCENDING_COMPARATOR
                // defines, so the response's own list keeps its server order.
                Collections.sort(returnList, Return.DESCENDING_COMPARATOR);

                mAdrReturnView.showReturnList(returnList);
                mAdrReturnView.showReturnHeader(true);
            }
        }
    }
}
