package com.bradetro.ebusiness.ui.earnings;

import dagger.MembersInjector;

/**
 * Holds no fields or methods; it only ties this type to MembersInjector for
 * MonthHistoryGraphActivity.
 */
@SuppressWarnings({
        "generate",
        "unchecked",
        "rawtypes"
})
public final class MonthHistoryGraphActivity_MembersInjector implements MembersInjector<MonthHistoryGraphActivity> {
}
