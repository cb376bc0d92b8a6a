package com.bradetro.ebusiness.util;

import android.content.Context;

import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;

/**
 * Helper methods to distinguish whether a distributor is considered an executive (rank >= 8100)
 * or a distributor (rank < 8100).
 *
 * All methods in this class query the distributor's information which must be set in the
 * shared preferences by login in before using this class in the application.
 */
public class DistributorUtils {

    /**
     * Verifies whether a distributor is an executive.
     *
     * @param context the application's context
     * @return boolean indicating if the logged in distributor is an executive
     */
    public static boolean isExecutive(Context context) {
        return (PersistentSharedPreferences.getUserSubRank(context) >= 8100);
    }

}
