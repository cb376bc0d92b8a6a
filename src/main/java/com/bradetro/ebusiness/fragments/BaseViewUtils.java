package com.bradetro.ebusiness.fragments;

import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;

public final class BaseViewUtils {

    /**
     * Does nothing once the view is inactive. The loading view is hidden before any message is
     * shown.
     */
    public static <T> void handleRequestError(BaseView<T> baseView, ErrorType errorType, boolean isEmpty) {
        if ( !baseView.isActive() ) return;
        baseView.toggleLoadingView(false);

        // Show the no data message if corresponds
        baseView.showNoDataFound(isEmpty);

        // Make a special request error handling
        switch (errorType) {
            // UNKNOWN_ERROR and the other types fall to default, which shows the same message as
            // NETWORK_ERROR.
            case NETWORK_ERROR:
                baseView.showErrorSnackBar("description_serviceFailError");
                break;

            case UNAUTHORIZED:
                baseView.handleUnauthorized();
                break;
            case NO_INTERNET:
                baseView.showErrorSnackBar("description_networkError");
                break;

            default:
                baseView.showErrorSnackBar("description_serviceFailError");
                break;
        }
    }


}
