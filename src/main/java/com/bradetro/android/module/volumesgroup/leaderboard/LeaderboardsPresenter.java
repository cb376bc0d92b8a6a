/*
 * Drives the leaderboards screen. refreshLeaderboards fetches the list of opt-in types, stores it
 * and passes it to loadTypes. loadTypes shows the type names and then the selected type's detail.
 * For position 0 that detail comes from the leaderboard inside the types response. For any other
 * position it is fetched through LeaderboardTypeDetailCallback, which calls back into
 * loadTypeDetail. Selecting a type reruns loadTypes on the stored list. The board last shown and
 * the root info set by LeaderboardsRootInfoCallback feed the edit-user action.
 */
package com.bradetro.android.module.volumesgroup.leaderboard;

import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoard;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardEditableUser;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardUser;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderboardOptIn;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderboardTypes;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.LeaderboardDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardsPresenter implements LeaderboardsContract.Presenter {

    /**
     * Fields are public because the callback classes read and write them directly.
     */
    public LeaderboardDataSource mLeaderboardRepository;
    public LeaderboardsContract.View mView;

    /**
     * Index into the opt-in list. It is kept across refreshes, so a reload reopens the same type.
     */
    public int mSelectedTypePosition;
    public LeaderboardTypes mLeaderboardTypes;
    public RootInfoDetail mRootInfoDetail;
    public LeaderBoard mLeaderboard;
    public EditLeaderboardContract.LeaderboardListener mLeaderboardListener;

    /**
     * A null board hides the detail section and shows the no-data state. Otherwise every user in
     * the top list is flagged as top before the board reaches the view.
     */
    public final void loadTypeDetail(LeaderBoard leaderboard) {

        // Kept for onEditLeaderboardClicked, which edits the user on the board shown.
        mLeaderboard = leaderboard;

        final boolean hasLeaderboard = (leaderboard != null);
        mView.showTypeDetailSection(hasLeaderboard);

        if(hasLeaderboard) {

            // Rebuilds the top list with each user flagged, keeping the order. An empty top list
            // stays empty.
            List<LeaderBoardUser> top3 = new ArrayList<>();
            for(LeaderBoardUser user : leaderboard.getTopList()) {
                user.setTop(true);
                top3.add(user);
            }
            leaderboard.setTopList(top3);

            mView.loadTypeDetail(leaderboard);
        } else {
            mView.showTypeDetailNoData();
        }
    }

    /**
     * Shows the types and then the selected detail. An empty opt-in list is handled like a null
     * response.
     */
    public final void loadTypes(LeaderboardTypes leaderboardTypes) {

        // The null check comes first, so getOptInList is only called on a non-null response.
        final boolean hasOptInList = (leaderboardTypes != null && !leaderboardTypes.getOptInList().isEmpty());
        mView.toggleLoadingView(false);

        if(hasOptInList) {

            List<String> typesNameList = new ArrayList<>();

            for(LeaderboardOptIn optIn : leaderboardTypes.getOptInList()) {

                // Names are trimmed, but a null name is still added so the names keep matching
                // opt-in positions.
                String name = optIn.getName();
                if(name != null) {
                    name = name.trim();
                }
                typesNameList.add(name);
            }

            mView.loadTypes(typesNameList, mSelectedTypePosition);

            // Position 0 needs no extra request, because the types response already carries that
            // leaderboard.
            if(mSelectedTypePosition == 0) {

                loadTypeDetail(leaderboardTypes.getLeaderboard());
            } else {

                // Reads the stored mLeaderboardTypes rather than the parameter. Both callers pass
                // that same field, so the position indexes the list just shown.
                int refType = mLeaderboardTypes.getOptInList()
                        .get(mSelectedTypePosition)
                        .getType();

                mLeaderboardRepository.fetchLeaderboardTypeDetail(refType, new LeaderboardTypeDetailCallback(this));
            }
        } else {
            mView.showTypesNoData();

            if(leaderboardTypes != null) {
                leaderboardTypes.getLeaderboard();
            }
            // With no types to show, getHasLeaderboards chooses between the try section and the
            // empty screen.
            boolean hasLeaderboard = (leaderboardTypes != null && leaderboardTypes.getHasLeaderboards());

            if(hasLeaderboard) {
                mView.showLeaderboardTrySection(true);
            } else {
                mView.showEmptyLeaderboard();
            }
        }
    }

    /**
     * The View is not shown toggling the loading state on here. loadTypes and onError only turn it
     * off.
     */
    public void refreshLeaderboards() {

        mLeaderboardRepository.fetchLeaderboardTypes(new ResponseCallback<LeaderboardTypes>() {
            @Override
            public void onSuccess(LeaderboardTypes leaderboardTypes) {

                // View is not active, shut down.
                if (!mView.isActive()) {
                    return;
                }

                // Stored before loadTypes, which reads this field when the selected position is
                // not 0.
                mLeaderboardTypes = leaderboardTypes;
                loadTypes(leaderboardTypes);
            }

            @Override
            public void onError(ErrorType error) {

                // A failed types fetch shows the no-data screen and reports the error with the
                // true flag.
                mView.toggleLoadingView(false);
                mView.showNoDataFound(true);
                BaseViewUtils.handleRequestError(mView, error, true);
            }
        });
    }

    /**
     * Next, previous and direct selection all go through changeSelectedType with the position the
     * view supplies.
     */
    @Override
    public void onNextTypeClicked(int position) {
        changeSelectedType(position);
    }

    @Override
    public void onPreviousTypeClicked(int position) {
        changeSelectedType(position);
    }

    @Override
    public void onTypeSelected(int position) {
        changeSelectedType(position);
    }

    /**
     * Reloads the types already fetched with the new position, which shows that type's detail.
     */
    public void changeSelectedType(int position) {
        // If the types were never fetched, mLeaderboardTypes is null and loadTypes shows the
        // no-types state.
        mSelectedTypePosition = position;
        loadTypes(mLeaderboardTypes);
    }

    @Override
    public void onEditLeaderboardClicked() {
        // mLeaderboard is the board last passed to loadTypeDetail. A null board from that call
        // leaves the edit action inert.
        LeaderBoard leaderBoard = mLeaderboard;
        // The click is ignored until a listener, a shown board and the root info are all present.
        if (mLeaderboardListener != null && leaderBoard != null && mRootInfoDetail != null) {
            mLeaderboardListener.onEditUser(new LeaderBoardEditableUser(
                    mRootInfoDetail.avatar.displayName,
                    mRootInfoDetail.avatar.id,
                    mRootInfoDetail.avatar.anonymous,
                    mRootInfoDetail.avatar.hideMarket,
                    leaderBoard.getOptedIn(),
                    leaderBoard.getTerms(),
                    leaderBoard.getLeaderboardTC(),
                    leaderBoard.getLeaderboardMoreInfo(),
                    leaderBoard.getMoreinfo(),
                    leaderBoard.getLeaderboardTitle(),
                    leaderBoard.getPeriod()));
        }
    }
}
