/*
 * Fetches qualifying detail for the stored id and shows its rows in the view. syncDetailsData
 * turns on loading and then calls refreshDetailsData. The response goes through a ResponseCallback
 * that has only success and error paths, so an empty result shows up as null or as found being
 * false.
 */
package com.bradetro.android.module.volumesgroup.qualifying.detail;

import com.bradetro.android.module.volumesgroup.data.QualifyingDetailData;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.QualifyingDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

public class QualifyingDetailPresenter implements QualifyingDetailContract.Presenter {
    public final QualifyingDataSource mRepository;
    public final QualifyingDetailContract.View mView;

    public String mEid;

    public QualifyingDetailData mDetail;

    public QualifyingDetailPresenter(QualifyingDataSource mRepository,
                              QualifyingDetailContract.View mView,
                              String eid) {
        this.mRepository = mRepository;
        // Every callback dereferences the view, so construction fails at once on null.
        if (mView == null) {
            throw new NullPointerException();
        }
        this.mView = mView;
        this.mEid = eid;

        this.mView.setPresenter(this);
    }

    @Override
    public void refreshDetailsData() {
        mRepository.getDetails(mEid, new ResponseCallback<QualifyingDetailData>() {
            @Override
            public void onSuccess(QualifyingDetailData detail) {
                // A late response for an inactive view is dropped without hiding any indicator.
                if (!mView.isActive()) return;
                mView.hideRefreshView();
                mView.toggleLoadingView(false);

                // A null detail or found set to false shows the no-data state instead of the rows.
                if (detail == null || !detail.found) {
                    mView.showNoDataFound(true);
                    mView.showMainView(false);
                    return;
                }

                mView.showNoDataFound(false);
                mView.showMainView(true);
                // Unlike the block presenter, mDetail is set only after validation, so it keeps
                // the last valid detail.
                mDetail = detail;
                mView.fillDetailsRows(mDetail.rows);
            }

            @Override
            public void onError(ErrorType errorType) {
                mView.hideRefreshView();
                BaseViewUtils.handleRequestError(mView, errorType, true);
            }
        });
    }

    @Override
    public void syncDetailsData() {
        // Loading is turned on only here; a direct refresh relies on the refresh view instead.
        mView.toggleLoadingView(true);
        refreshDetailsData();
    }
}
