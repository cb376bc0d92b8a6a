/*
 * Forces period-dependent data to reload. Each of the six cache keys is passed to
 * SafeParcelWriter.setCacheAsExpired, then the period tables are cleared through the database
 * helper.
 */
package com.bradetro.android.module.volumesgroup.utility;

import android.content.SharedPreferences;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.provider.VolumesDBHelper;

public final class VolumesDbUtils {

    public static void reloadPeriodVgData(SharedPreferences sharedPreferences, VolumesDBHelper dbHelper) {
        SafeParcelWriter.setCacheAsExpired(sharedPreferences, "gpsreport");
        SafeParcelWriter.setCacheAsExpired(sharedPreferences, "volumessummary");
        SafeParcelWriter.setCacheAsExpired(sharedPreferences, "goals");
        SafeParcelWriter.setCacheAsExpired(sharedPreferences, "circlegroup");
        SafeParcelWriter.setCacheAsExpired(sharedPreferences, "executiveba");
        SafeParcelWriter.setCacheAsExpired(sharedPreferences, "expandedteam");
        dbHelper.clearPeriodTables();
    }
}
