/*
 * Empty marker interface that LeaderboardView implements; it declares no methods.
 */
package com.bradetro.ebusiness.earnings.leaderboard;

public interface LeaderboardViewContract {
}
