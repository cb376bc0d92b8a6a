package com.bradetro.android.module.volumesgroup.fragments;

import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;

/**
 * Shared view-state handling for request results; every method does nothing once the view is
 * inactive.
 */
public final class BaseViewUtils {

    /**
     * @param view the view to show error
     * @param type the type of the error
     * @param showNoDataFound flag to show no data found
     * @param <T>  the type of the presenter
     */
    public static <T> void handleRequestError(BaseView<T> view, ErrorType type, boolean showNoDataFound) {
        // Returning early leaves an inactive view completely untouched, including its loading
        // state.
        if (!view.isActive()) {
            return;
        }
        view.toggleLoadingView(false);
        view.showNoDataFound(showNoDataFound);

        switch (type) {
            case NO_INTERNET:
                view.showErrorSnackBar("description_networkError");
                break;

            case UNAUTHORIZED:
                view.handleUnauthorized();

                break;

            // Any other type falls back to the generic service-failure message.
            default:
                view.showErrorSnackBar("description_serviceFailError");
                break;
        }
    }

    /**
     * This method is used to show empty data and no data found error
     *
     * @param view the view to show empty data
     * @param <T>  the type of the presenter
     */
    public static <T> void onEmptyData(BaseView<T> view) {
        if (!view.isActive()) {
            return;
        }
        view.toggleLoadingView(false);
        view.showNoDataFound(true);
    }

    /**
     * This method is used to show error
     *
     * @param view      the view to show error
     * @param errorType the type of the error
     * @param <T>       the type of the presenter
     */
    public static <T> void onError(BaseView<T> view, com.bradetro.android.module.images.data.source.ErrorType errorType) {
        // This method takes the images module's ErrorType, and unlike handleRequestError it always
        // shows the no-data placeholder.
        if (!view.isActive()) {
            return;
        }
        view.toggleLoadingView(false);
        view.showNoDataFound(true);

        switch (errorType) {
            // NETWORK_ERROR and the default branch give the same message.
            case NETWORK_ERROR:
                view.showErrorSnackBar("description_serviceFailError");
                break;

            case NO_INTERNET:
                view.showErrorSnackBar("description_networkError");
                break;

            case UNAUTHORIZED:
                view.handleUnauthorized();
                break;

            default:
                view.showErrorSnackBar("description_serviceFailError");
                break;
        }
    }
}
