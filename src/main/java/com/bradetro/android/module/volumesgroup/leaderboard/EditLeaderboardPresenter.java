/*
 * Holds one editable leaderboard user supplied at construction, lets the view read its fields, and
 * changes its display name and avatar in place. Name generation and saving go to the leaderboard
 * data source. Each shows a progress dialog first and dismisses it in both the success and error
 * callbacks before reporting the outcome. Saving sends the user's current display name, avatar and
 * anonymous flag, so setters must be called before startSaveProcess for their changes to be sent.
 */
package com.bradetro.android.module.volumesgroup.leaderboard;

import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardEditableUser;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardGeneratedName;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardUserResponse;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.LeaderboardDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to user actions from the UI ({@link EditLeaderboardFragment}), retrieves the data and updates the
 * UI as required.
 */
public class EditLeaderboardPresenter implements EditLeaderboardContract.Presenter {


    public final LeaderboardDataSource mLeaderboardRepository;

    public final EditLeaderboardContract.View mView;

    /**
     * Changed in place by setDisplayName and setAvatar; getPeriod and getTermsAndConditions return
     * null when it is absent, while the other accessors call through to it directly.
     */
    public LeaderBoardEditableUser mEditableUser;

    public EditLeaderboardPresenter(LeaderboardDataSource leaderboardRepository, LeaderBoardEditableUser editableUser, EditLeaderboardContract.View settingsView) {
        this.mEditableUser = editableUser;
        if (leaderboardRepository == null) {
            throw new NullPointerException();
        }
        mLeaderboardRepository = leaderboardRepository;

        if (settingsView == null) {
            throw new NullPointerException();
        }
        mView = settingsView;
        mView.setPresenter(this);

    }

    @Override
    public void start() {


    }

    @Override
    public void generateDisplayName() {
        mView.showGenerateNameProgressDialog();

        mLeaderboardRepository.generateUserName(new ResponseCallback<LeaderBoardGeneratedName>() {
            @Override
            public void onSuccess(LeaderBoardGeneratedName data) {
                mView.dismissProgressDialog();
                mView.showGeneratedName(data.getName());
            }

            @Override
            public void onError(ErrorType errorType) {
                mView.dismissProgressDialog();
                BaseViewUtils.handleRequestError(mView, errorType, false);

            }
        });
    }

    @Override
    public List<Integer> getAvatars(int quantity) {
        List<Integer> options = new ArrayList<>();
        // Produces consecutive ids starting at 1, so quantity 4 gives [1, 2, 3, 4] and zero or a
        // negative quantity gives an empty list.
        for (int i = 1; i <= quantity; i++) {
            options.add(i);
        }
        return options;
    }

    @Override
    public String getDisplayName() {
        // A null name comes back as an empty string; the two more-info getters follow the same
        // rule, while getPeriod and getTermsAndConditions pass nulls through.
        return mEditableUser.getDisplayName() != null ? mEditableUser.getDisplayName() : "";
    }

    @Override
    public LeaderBoardEditableUser getEditableUser() {
        return mEditableUser;
    }

    @Override
    public String getLeaderboardMoreInfo() {
        return mEditableUser.getLeaderboardMoreInfo() != null ? mEditableUser.getLeaderboardMoreInfo() : "";
    }

    @Override
    public int getSelectedAvatar() {
        return mEditableUser.getAvatar();
    }

    @Override
    public String getMoreInfo() {
        return mEditableUser.getMoreInfo() != null ? mEditableUser.getMoreInfo() : "";
    }

    @Override
    public boolean hasAcceptedTerms() {
        return mEditableUser.getAcceptedTerms();
    }

    @Override
    public String getPeriod() {
        return mEditableUser != null ? mEditableUser.getPeriod() : null;


    }

    @Override
    public String getTermsAndConditions() {

        return mEditableUser != null ? mEditableUser.getTermsAndConditions() : null;

    }

    @Override
    public void setDisplayName(String displayName) {
        mEditableUser.setDisplayName(displayName);
    }

    @Override
    public void setAvatar(int id) {
        mEditableUser.setAvatar(id);

    }

    @Override
    public void startSaveProcess() {
        mView.showSaveProgressDialog();

        // The fields are read at call time, so the request carries whatever setDisplayName and
        // setAvatar stored before this point.
        mLeaderboardRepository.updateUser(mEditableUser.getDisplayName(), mEditableUser.getAvatar(), mEditableUser.getAnonymous(), new ResponseCallback<LeaderBoardUserResponse>() {
            @Override
            public void onSuccess(LeaderBoardUserResponse data) {
                mView.dismissProgressDialog();

                // A response that arrives but reports failure is shown as a network error and,
                // unlike the error callback, does not call onSaveError.
                if (data.getSuccess()) {
                    mView.onSaveSuccess();
                } else {
                    BaseViewUtils.handleRequestError(mView, ErrorType.NETWORK_ERROR, false);
                }

            }

            @Override
            public void onError(ErrorType errorType) {
                mView.dismissProgressDialog();

                BaseViewUtils.handleRequestError(mView, errorType, false);
                // onSaveError runs after the shared error handling, so the view is notified once
                // the error has already been reported.
                mView.onSaveError();
            }
        });

    }


}
