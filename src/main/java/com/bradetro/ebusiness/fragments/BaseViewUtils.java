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
        switch (errorType.ordinal()) {
            // Dispatches on ordinal, so reordering the ErrorType constants changes the branch.
            // Ordinal 0 and values above 3 fall to default, which shows the same message as 1.
            case 1:
                baseView.showErrorSnackBar("description_serviceFailError");
                break;

            case 2:
                baseView.handleUnauthorized();
                break;
            case 3:
                baseView.showErrorSnackBar("description_networkError");
                break;

            default:
                baseView.showErrorSnackBar("description_serviceFailError");
                break;
        }
    }


}
