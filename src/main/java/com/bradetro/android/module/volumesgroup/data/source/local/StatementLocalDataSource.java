/*
 * Caches commission statements as one entry in the private "store_cache" preferences file and
 * reports them to a VolumesCallback as loaded or empty. reloadVgData wipes that file and the
 * tables reached through VolumesDBHelper. The remote-only operations throw
 * UnsupportedOperationException.
 */
package com.bradetro.android.module.volumesgroup.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.Commissions;
import com.bradetro.android.module.volumesgroup.data.source.StatementDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.provider.VolumesDBHelper;

public class StatementLocalDataSource implements StatementDataSource {


    public SharedPreferences cachePreferences;
    public VolumesDBHelper mDbHelper;
    public static StatementLocalDataSource INSTANCE;

    public StatementLocalDataSource(Context context) {
        if (context == null) throw new NullPointerException();
        cachePreferences = context.getSharedPreferences("store_cache", Context.MODE_PRIVATE);
        mDbHelper = VolumesDBHelper.getHelper(context);
    }

    @Override
    public void setStatementUrl(String statementUrl) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public String getStatementWebPageUrl(String type, String statementId) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void getCommissionStatements(VolumesCallback<Commissions> callback) {
        // The read and the save use the same key and class, "commissionsstatement" and
        // Commissions.class, so a saved entry comes back as the same type.
        Commissions statements = SafeParcelWriter.fromCache(cachePreferences, "commissionsstatement", Commissions.class);
        // A missing cache entry and a cached object with no statements are both reported as
        // onEmptyData.
        if (statements == null || SafeParcelWriter.isEmpty(statements.statements)) {
            callback.onEmptyData();
        } else {
            callback.onItemLoaded(statements);
        }
    }

    @Override
    public void getCommissionSummary(VolumesCallback<Commissions.Summary> callback, String accessToken) {

    }

    @Override
    public void refreshCommissionStatements() {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void saveCommissionStatements(Commissions commissions) {
        // Overwrites any earlier cached statements under the same key.
        SafeParcelWriter.saveToCache(cachePreferences, "commissionsstatement", commissions, Commissions.class);
    }

    @Override
    public void reloadVgData() {
        // Clears the whole store_cache file, which VolumesSummaryLocalDataSource also uses, and
        // then the database tables.
        SafeParcelWriter.deleteAll(cachePreferences);
        mDbHelper.clearTables();
    }
}
