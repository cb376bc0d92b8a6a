/*
 * Saves leaderboard preferences in two chained requests. The opt-out list with the anonymous and
 * hidden flags goes first, and opted-in ids are sent only when it succeeds. The progress dialog is
 * opened once at the start and dismissed on every terminal path: overall success, failure of the
 * first request or failure of the second. The constructor does not call setPresenter on the view.
 */
package com.bradetro.android.module.volumesgroup.leaderboard;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.LeaderboardDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

/**
 * Listens to user actions from the UI ({@link LeaderboardPreferencesDialogFragment}), retrieves the data and updates the
 * UI as required.
 */
public class LeaderboardPreferencesPresenter implements LeaderboardPreferencesContract.Presenter {

    public final LeaderboardDataSource mLeaderboardRepository;

    public final LeaderboardPreferencesContract.View mView;

    public LeaderboardPreferencesPresenter(LeaderboardDataSource leaderboardRepository, LeaderboardPreferencesContract.View settingsView) {
        if (leaderboardRepository == null) {
            throw new NullPointerException();
        }
        mLeaderboardRepository = leaderboardRepository;

        if (settingsView == null) {
            throw new NullPointerException();
        }
        mView = settingsView;
    }

    @Override
    public void saveChanges(Integer[] optedInLeaderboards, Integer[] optedOutLeaderboards, boolean anonymous, boolean hiddenLeaderboards) {
        mView.showSaveProgressDialog();

        // Built before the opt-out request so the wrapper below can forward both outcomes into it;
        // it runs the second stage only after the first succeeds.
        final ResponseCallback callback = new ResponseCallback<Void>() {
            @Override
            public void onSuccess(Void data) {

                // An empty opt-in array skips the second request and reports success at once; the
                // array must be non-null, since its length is read.
                if (optedInLeaderboards.length > 0) {
                    // save opt-in if we need to
                    mLeaderboardRepository.saveOptIn(optedInLeaderboards, new ResponseCallback<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            mView.dismissProgressDialog();
                            mView.onSaveSuccess();
                        }

                        @Override
                        public void onError(ErrorType errorType) {
                            mView.dismissProgressDialog();
                            // Errors from the opt-in stage pass true to the shared handler, while
                            // an opt-out failure passes false.
                            BaseViewUtils.handleRequestError(mView, errorType, true);
                        }
                    });
                } else {
                    mView.dismissProgressDialog();
                    mView.onSaveSuccess();
                }
            }

            @Override
            public void onError(ErrorType errorType) {
                mView.dismissProgressDialog();
                BaseViewUtils.handleRequestError(mView, errorType, false);
            }
        };

        // save opt-out/anonymous/hidden
        mLeaderboardRepository.saveOptOut(optedOutLeaderboards, anonymous, hiddenLeaderboards, new ResponseCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(ErrorType errorType) {
                callback.onError(errorType);
            }
        });
    }
}
