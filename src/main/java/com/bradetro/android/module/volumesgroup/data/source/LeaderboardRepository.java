/*
 * Forwards each leaderboard call, with its arguments and callback unchanged, to the single data
 * source given to the constructor. It keeps no cache and no state of its own, so every call
 * reaches that source.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoard;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardGeneratedName;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardUserResponse;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderboardTypes;

public class LeaderboardRepository implements LeaderboardDataSource {
    /**
     * Starts null, and this class never assigns it. Any shared instance has to be stored here by
     * other code.
     */
    public static LeaderboardRepository INSTANCE = null;

    /**
     * This is the only delegate; a null is rejected at construction, so the methods below never
     * check it.
     */
    @NonNull
    public LeaderboardDataSource mLeaderboardRemoteRepository;

    public LeaderboardRepository(@NonNull LeaderboardDataSource leaderboardRemoteRepository) {
        if (leaderboardRemoteRepository == null) throw new NullPointerException();
        this.mLeaderboardRemoteRepository = leaderboardRemoteRepository;
    }

    @Override
    public void fetchLeaderboardTypes(ResponseCallback<LeaderboardTypes> callback) {
        mLeaderboardRemoteRepository.fetchLeaderboardTypes(callback);
    }

    @Override
    public void fetchLeaderboard(ResponseCallback<LeaderBoard> callback) {
        mLeaderboardRemoteRepository.fetchLeaderboard(callback);
    }

    @Override
    public void fetchLeaderboardTypeDetail(int type, ResponseCallback<LeaderBoard> callback) {
        // The type id is not validated here and reaches the remote source as given.
        mLeaderboardRemoteRepository.fetchLeaderboardTypeDetail(type, callback);
    }

    @Override
    public void generateUserName(ResponseCallback<LeaderBoardGeneratedName> callback) {
        mLeaderboardRemoteRepository.generateUserName(callback);
    }

    @Override
    public void updateUser(@NonNull String userName, int optedIn, boolean change_name_offensive, ResponseCallback<LeaderBoardUserResponse> callback) {
        // userName is annotated non-null but not checked here, so a null would be passed straight
        // through.
        mLeaderboardRemoteRepository.updateUser(userName, optedIn, change_name_offensive, callback);
    }

    @Override
    public void saveOptIn(Integer[] leaderBoardType, ResponseCallback<Void> callback) {
        // The Integer array reference itself is handed over, not a copy made here.
        mLeaderboardRemoteRepository.saveOptIn(leaderBoardType, callback);
    }

    @Override
    public void saveOptOut(Integer[] leaderBoardType, boolean remove_photo, boolean change_username, ResponseCallback<Void> callback) {
        mLeaderboardRemoteRepository.saveOptOut(leaderBoardType, remove_photo, change_username, callback);
    }
}
