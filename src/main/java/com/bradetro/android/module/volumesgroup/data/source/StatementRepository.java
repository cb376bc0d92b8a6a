/*
 * Serves commission statements from a local store and a remote source, using a cache check on the
 * store_cache preferences plus a force flag to pick between them. getCommissionStatements goes
 * remote when the check reports expiry or after refreshCommissionStatements, and otherwise reads
 * local. A remote item is passed on, saved locally and clears the flag. Summary and URL requests
 * always go remote, and reloadVgData goes local.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.preferences.CachePreferences;
import com.bradetro.android.module.volumesgroup.data.Commissions;

public class StatementRepository implements StatementDataSource{

    public static StatementRepository INSTANCE = null;

    /**
     * Set by refreshCommissionStatements and cleared only when the remote source delivers an item,
     * so after empty data or an error the next fetch goes remote again.
     */
    public boolean mForceUpdate;

    public final StatementDataSource mRemoteDataSource;

    public final StatementDataSource mLocalDataSource;

    public SharedPreferences cachePref;

    public StatementRepository(StatementDataSource statementRemoteDataSource,
                               StatementDataSource statementLocalDataSource,
                               Context context) {
        mForceUpdate = false;

        if (context == null){
            throw new NullPointerException();
        }

        if (statementRemoteDataSource == null) {
            throw new NullPointerException();
        }
        mRemoteDataSource = statementRemoteDataSource;
        if (statementLocalDataSource == null) {
            throw new NullPointerException();
        }
        mLocalDataSource = statementLocalDataSource;

        // Uses the same store_cache file name as VolumesSummaryRepository; each repository checks
        // its own key in it.
        cachePref = context.getSharedPreferences("store_cache", Context.MODE_PRIVATE);
    }

    /**
     * Example: with a fresh cache and the flag false, the call reads local only; after
     * refreshCommissionStatements it goes remote even if the cache is fresh.
     */
    @Override
    public void getCommissionStatements(final VolumesCallback<Commissions> callback) {
        // Cached statements stay valid for 24 hours unless a refresh was requested
        if (SafeParcelWriter.isCacheExpired(cachePref, "commissionsstatement", CachePreferences.CacheTime.HOUR, 24) || mForceUpdate) {
            // Remote has priority
            mRemoteDataSource.getCommissionStatements(new VolumesCallback<Commissions>() {
                @Override
                public void onEmptyData() {
                    // Empty remote data is passed on without falling back to local and leaves the
                    // force flag set.
                    callback.onEmptyData();
                }

                @Override
                public void onError(ErrorType errorType) {
                    callback.onError(errorType);
                    // If remote fails, get from local
                    mLocalDataSource.getCommissionStatements(callback);
                }

                @Override
                public void onItemLoaded(Commissions data) {
                    callback.onItemLoaded(data);
                    saveCommissionStatements(data);
                    mForceUpdate = false;
                }
            });

        } else {
            mLocalDataSource.getCommissionStatements(callback);
        }
    }

    @Override
    public void getCommissionSummary(VolumesCallback<Commissions.Summary> callback, String statementDate) {
        // Always ask the remote source
        mRemoteDataSource.getCommissionSummary(callback, statementDate);
    }

    @Override
    public void refreshCommissionStatements() {
        mForceUpdate = true;
    }

    @Override
    public void saveCommissionStatements(Commissions commissionsData) {
        mLocalDataSource.saveCommissionStatements(commissionsData);
    }

    @Override
    public void setStatementUrl(String url) {
        mRemoteDataSource.setStatementUrl(url);
    }

    @Override
    public String getStatementWebPageUrl(String statementDate, String countryCode) {
        return mRemoteDataSource.getStatementWebPageUrl(statementDate, countryCode);
    }

    @Override
    public void reloadVgData() {
        mLocalDataSource.reloadVgData();
    }
}
