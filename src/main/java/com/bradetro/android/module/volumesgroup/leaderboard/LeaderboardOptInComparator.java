/*
 * Orders leaderboard opt-ins by ascending numeric type, subtracting the two types.
 */
package com.bradetro.android.module.volumesgroup.leaderboard;

import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderboardOptIn;

import java.util.Comparator;

public class LeaderboardOptInComparator implements Comparator<LeaderboardOptIn> {

    @Override
    public int compare(LeaderboardOptIn thisOne, LeaderboardOptIn otherOne) {
        // A negative result puts thisOne first, so type 1 sorts before type 3, since 1 - 3 = -2.
        return thisOne.getType() - otherOne.getType();
    }
}
