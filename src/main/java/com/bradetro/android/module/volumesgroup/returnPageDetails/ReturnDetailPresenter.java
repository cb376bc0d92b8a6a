/*
 * Loads one return by its id and passes it to the detail view. start asks the repository for the
 * item with this presenter as the callback, and onItemLoaded hands the loaded Return straight to
 * the view.
 */
package com.bradetro.android.module.volumesgroup.returnPageDetails;

import com.bradetro.android.module.volumesgroup.data.Return;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ReturnDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

public class ReturnDetailPresenter implements ReturnDetailContract.Presenter, VolumesCallback<Return> {

    public final ReturnDataSource mReturnRepository;

    public final ReturnDetailContract.View mAdrReturnDetailView;

    /**
     * Id passed to getReturnItem on every start; the constructor does not check it for null.
     */
    public String mReturnId;


    // ===========================================================
    // Constructors
    // ===========================================================

    public ReturnDetailPresenter(String adrReturnId, ReturnDataSource adrReturnRepository, ReturnDetailContract.View adrReturnDetailView) {

        if (adrReturnRepository == null) {
            throw new NullPointerException();
        }

        mReturnRepository = adrReturnRepository;

        if (adrReturnDetailView == null) {
            throw new NullPointerException();
        }

        mAdrReturnDetailView = adrReturnDetailView;
        mReturnId = adrReturnId;
    }

    @Override
    public void start() {
        // Each call to start makes a new request, so restarting the screen reloads the item.
        mReturnRepository.getReturnItem(this, mReturnId);
    }

    @Override
    public void onItemLoaded(Return data) {
        // The loaded item is passed on as received, with no check on whether the view is still
        // active.
        mAdrReturnDetailView.showReturnDetails(data);
    }

    @Override
    public void onEmptyData() {

    }

    @Override
    public void onError(ErrorType error) {

    }
}
