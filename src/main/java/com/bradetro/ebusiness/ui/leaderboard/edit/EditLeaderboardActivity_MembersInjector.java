package com.bradetro.ebusiness.ui.leaderboard.edit;

import dagger.MembersInjector;

/**
 * Holds no fields or methods; it only ties this type to MembersInjector for
 * EditLeaderboardActivity.
 */
@SuppressWarnings({
        "generate",
        "unchecked",
        "rawtypes"
})
public final class EditLeaderboardActivity_MembersInjector implements MembersInjector<EditLeaderboardActivity> {
}
