/*
 * Callback fired by the try button and, in block mode, by the active leaderboard row.
 */
package com.bradetro.ebusiness.earnings.leaderboard;

public interface LeaderboardListener {
    void onEditUser();
}
