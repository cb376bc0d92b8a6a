/*
 * Loads recognition details for a channel from a RecognitionDataSource and maps each callback
 * outcome onto the view. loadRecognitionDetail turns on the loading view before it requests.
 * refreshRecognitionDetail requests without it, since its progress is shown by the refresh
 * indicator. Both share the same success, empty and error handling, and each callback first checks
 * mView.isActive() so that results arriving after the view has gone are dropped.
 */
package com.bradetro.android.module.volumesgroup.recognition;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.RecognitionDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.model.Recognition;

/**
 * Implementation of contract presenter
 */
public class RecognitionPresenter implements RecognitionContract.Presenter {

    public final RecognitionDataSource mRepository;
    public final RecognitionContract.View mView;

    /**
     * Registering with the view here means the view holds this presenter as soon as the presenter
     * is built.
     */
    public RecognitionPresenter(RecognitionDataSource repository, RecognitionContract.View view) {
        mRepository = repository;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void loadRecognitionDetail(String channelType) {
        // The loading view is switched on before the request, and the success, empty and error
        // paths each switch it off again once the view is active.
        mView.toggleLoadingView(true);

        mRepository.getRecognitions(channelType, new VolumesCallback<Recognition>() {

            @Override
            public void onEmptyData() {
                showEmptyResult();
            }

            @Override
            public void onItemLoaded(Recognition recognition) {

                // Skips every UI update if the view is no longer active, for example when it was
                // closed before the asynchronous result arrived.
                if (!mView.isActive()) {
                    return;
                }

                // On success the data is shown and the loading view, the empty state and the
                // refresh indicator are all cleared, whichever of the two methods started the
                // request.
                mView.showRecognitionData(recognition);
                mView.toggleLoadingView(false);
                mView.showNoDataFound(false);
                mView.hideRefreshIndicator();
            }

            @Override
            public void onError(ErrorType type) {
                if (!mView.isActive()) {
                    return;
                }

                // Both progress indicators are cleared before the message is shown, so the screen
                // is not left spinning behind the error.
                mView.hideRefreshIndicator();
                mView.toggleLoadingView(false);
                // FORBIDDEN gets its own message and UNAUTHORIZED is handed to the view.
                // NO_INTERNET shows the snack bar with the network-error key, while NETWORK_ERROR
                // and any other type show the snack bar with the service-failure key.
                switch(type) {
                    case FORBIDDEN:
                        mView.showForbiddenMessage();
                        break;
                    case NO_INTERNET:
                        mView.showErrorSnackBar("description_networkError");
                        break;
                    case UNAUTHORIZED:
                        mView.handleUnauthorized();
                        break;
                    case NETWORK_ERROR:
                        mView.showErrorSnackBar("description_serviceFailError");
                        break;
                    default:
                        mView.showErrorSnackBar("description_serviceFailError");
                        break;
                }
            }
        });
    }

    @Override
    public void refreshRecognitionDetail(String channelType) {
        // Issues the same request as loadRecognitionDetail but without showing the loading view
        // first, so the only progress shown is the refresh indicator that each outcome hides.
        mRepository.getRecognitions(channelType, new VolumesCallback<Recognition>() {

            @Override
            public void onEmptyData() {
                showEmptyResult();
            }

            @Override
            public void onItemLoaded(Recognition recognition) {

                if (!mView.isActive()) {
                    return;
                }

                mView.showRecognitionData(recognition);
                mView.toggleLoadingView(false);
                mView.showNoDataFound(false);
                mView.hideRefreshIndicator();
            }

            @Override
            public void onError(ErrorType type) {
                if (!mView.isActive()) {
                    return;
                }

                mView.hideRefreshIndicator();
                mView.toggleLoadingView(false);
                switch(type) {
                    case FORBIDDEN:
                        mView.showForbiddenMessage();
                        break;
                    case NO_INTERNET:
                        mView.showErrorSnackBar("description_networkError");
                        break;
                    case UNAUTHORIZED:
                        mView.handleUnauthorized();
                        break;
                    case NETWORK_ERROR:
                        mView.showErrorSnackBar("description_serviceFailError");
                        break;
                    default:
                        mView.showErrorSnackBar("description_serviceFailError");
                        break;
                }
            }
        });
    }

    /**
     * An empty result clears the loading view and the refresh indicator and shows the empty state.
     */
    private void showEmptyResult() {
        // Shared by the empty callbacks of both requests, so it makes the same active-view check
        // as the other callbacks.
        if (!mView.isActive()) {
            return;
        }

        mView.toggleLoadingView(false);
        mView.showNoDataFound(true);
        mView.hideRefreshIndicator();
    }
}
