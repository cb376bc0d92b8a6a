/*
 * Empty final class with no members to call.
 */
package com.bradetro.ebusiness.ui.leaderboard;

public final class NavigationUtils {
}
