package com.bradetro.android.module.volumesgroup.leads;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.LeadsDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

/**
 * Sends the company leads opt-in or opt-out chosen on the view. The progress view covers the
 * request, and the new state is stored only once the server accepts it; on an error the view shows
 * the stored choice again.
 */
public class CompanyLeadsPresenter implements CompanyLeadsContract.Presenter {

    public final LeadsDataSource mLeadsRepository;

    public final CompanyLeadsContract.View mView;

    /** True while the view shows the stored choice again, so that its switch change sends nothing. */
    public boolean mShowingStoredChoice;

    public CompanyLeadsPresenter(LeadsDataSource leadsRepository, CompanyLeadsContract.View view) {
        if (leadsRepository == null) {
            throw new NullPointerException();
        }
        mLeadsRepository = leadsRepository;

        if (view == null) {
            throw new NullPointerException();
        }
        // Like LeaderboardPreferencesPresenter, this one does not register itself on the view.
        mView = view;
    }

    @Override
    public void onOptIn() {
        if (mShowingStoredChoice) return;
        mView.showSaveProgressDialog();
        mLeadsRepository.leadOptIn(new SaveCallback(true));
    }

    @Override
    public void onOptOut() {
        if (mShowingStoredChoice) return;
        mView.showSaveProgressDialog();
        mLeadsRepository.leadOptOut(new SaveCallback(false));
    }

    /**
     * Ends the progress view and, on success, stores optedIn. A view that is gone by then is left
     * alone.
     */
    public final class SaveCallback implements ResponseCallback<Void> {

        public final boolean optedIn;

        public SaveCallback(boolean optedIn) {
            this.optedIn = optedIn;
        }

        @Override
        public void onSuccess(Void data) {
            if (!mView.isActive()) {
                return;
            }
            mView.dismissProgressDialog();
            mView.updateLeadsOptedIn(optedIn);
        }

        @Override
        public void onError(ErrorType errorType) {
            if (!mView.isActive()) {
                return;
            }
            mView.dismissProgressDialog();
            // The switch was turned from the stored choice, which stays !optedIn.
            mShowingStoredChoice = true;
            mView.showLeadsOptedIn(!optedIn);
            mShowingStoredChoice = false;
            BaseViewUtils.handleRequestError(mView, errorType, false);
        }
    }
}
