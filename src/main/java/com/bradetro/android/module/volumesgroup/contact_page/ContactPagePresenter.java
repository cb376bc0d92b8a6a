/*
 * Loads a contact page's detail info from the data source by URL and fills the view; this
 * presenter is the callback, so the result of loadContactInfo arrives in onItemLoaded, onEmptyData
 * or onError. Success shows the toolbar and, when links exist, the tabs; a null item or empty data
 * shows the no-data state.
 */
package com.bradetro.android.module.volumesgroup.contact_page;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.VgDetailInfo;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VgContactDetailDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

import java.util.ArrayList;

public class ContactPagePresenter implements ContactPageContract.Presenter, VolumesCallback<VgDetailInfo> {

    public final ContactPageContract.View mView;
    public final VgContactDetailDataSource mRepository;

    public ContactPagePresenter(VgContactDetailDataSource repository, ContactPageContract.View view) {
        mRepository = repository;
        mView = view;
        mView.setPresenter(this);
    }

    public void loadContactInfo(String url) {
        mView.toggleLoadingView(true);
        mRepository.getVgDetailsInfo(url, this);
    }

    @Override
    public void onItemLoaded(VgDetailInfo detailInfo) {
        // With an inactive view nothing changes, not even the loading view turned on in
        // loadContactInfo.
        if (!mView.isActive()) {
            return;
        }
        if (detailInfo == null) {
            mView.toggleLoadingView(false);
            mView.showNoDataFound(true);
        } else {
            mView.toggleLoadingView(false);
            mView.showNoDataFound(false);
            // The subtitle fills the view's cellPhone parameter.
            mView.showToolbar(detailInfo.photoURL, detailInfo.name, detailInfo.title, detailInfo.subtitle);
            if (!SafeParcelWriter.isEmpty(detailInfo.links)) {
                // Tabs get a fresh ArrayList copy of the links and are skipped entirely when the
                // links are empty.
                mView.showTabs(new ArrayList<>(detailInfo.links));
            }
        }
    }

    @Override
    public void onEmptyData() {
        if (!mView.isActive()) {
            return;
        }
        mView.toggleLoadingView(false);
        mView.showNoDataFound(true);
    }

    @Override
    public void onError(ErrorType errorType) {
        BaseViewUtils.handleRequestError(mView, errorType, false);
    }

}
