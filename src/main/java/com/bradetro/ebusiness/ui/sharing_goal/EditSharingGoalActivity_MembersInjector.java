package com.bradetro.ebusiness.ui.sharing_goal;

import dagger.MembersInjector;

/**
 * Dagger's member injector type for EditSharingGoalActivity, with no members.
 */
public final class EditSharingGoalActivity_MembersInjector
    implements MembersInjector<EditSharingGoalActivity> {
}
