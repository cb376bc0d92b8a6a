/*
 * Leaderboard calls, all answering through a ResponseCallback. They list the types, fetch the
 * board overall or for one int type, generate a user name, update the user, and opt in to or out
 * of a set of board types.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoard;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardGeneratedName;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardUserResponse;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderboardTypes;

public interface LeaderboardDataSource {
    void fetchLeaderboardTypes(ResponseCallback<LeaderboardTypes> callback);

    void fetchLeaderboard(ResponseCallback<LeaderBoard> callback);

    void fetchLeaderboardTypeDetail(int type, ResponseCallback<LeaderBoard> callback);

    void generateUserName(ResponseCallback<LeaderBoardGeneratedName> callback);

    /**
     * optedIn is an int rather than a boolean and is passed on as given.
     */
    void updateUser(@NonNull String userName, int optedIn, boolean change_name_offensive, ResponseCallback<LeaderBoardUserResponse> callback);

    void saveOptIn(Integer[] leaderBoardType, ResponseCallback<Void> callback);

    /**
     * Opt-out carries two extra flags beyond the list of board types: remove_photo and
     * change_username.
     */
    void saveOptOut(Integer[] leaderBoardType, boolean remove_photo, boolean change_username, ResponseCallback<Void> callback);

}
