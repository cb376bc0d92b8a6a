/*
 * Implements Dagger member injection for the preferences activity; injectMembers leaves the
 * instance unchanged.
 */
package com.bradetro.ebusiness.ui.leaderboard.optout;

import dagger.MembersInjector;

public final class LeaderboardPreferencesActivity_MembersInjector implements MembersInjector<LeaderboardPreferencesActivity> {
  @Override
  public void injectMembers(LeaderboardPreferencesActivity instance) {
  }
}
