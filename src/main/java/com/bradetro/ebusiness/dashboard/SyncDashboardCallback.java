/*
 * Handles the dashboard sync response. Failures are only logged, and non-successful HTTP responses
 * are ignored without logging. A successful non-null body is saved through the activity's database
 * helper before account-type preferences are derived from it. The activity's account type filter
 * is reinitialized last, after those preferences have been written.
 */
package com.bradetro.ebusiness.dashboard;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.ebusiness.model.Dashboard;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.ui.HomeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncDashboardCallback implements Callback<Dashboard> {

    public final HomeActivity homeActivity;

    public SyncDashboardCallback(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onFailure(@NonNull Call<Dashboard> call, @NonNull Throwable t) {
        FileManager.logFailure(t);
    }

    @Override
    public void onResponse(@NonNull Call<Dashboard> call, Response<Dashboard> response) {
        if (response.isSuccessful()) {
            Dashboard dashboard = response.body();
            // Nothing is saved or updated when the body is null or no activity was supplied.
            if (dashboard != null && homeActivity != null) {
                SafeParcelWriter.setCacheKey(homeActivity, "dashboard");
                homeActivity.getOfficeDbHelper().saveDashboard(dashboard);

                SharedPreferences sharedPreferences = VolumesSharedPreferences.getVolumesPreferences(homeActivity);
                String businessBuilderType = "";
                // Parent accounts get type "parent" and have their photo URL stored; others are
                // "businessBuilder" when isBB is set, else "businessBuilderTE".
                if (dashboard.isParent) {
                    businessBuilderType = "parent";
                    new EbizPreferences(homeActivity.getApplicationContext()).setUserParentPhoto(dashboard.photoURL);
                } else {
                    businessBuilderType = dashboard.isBB ?  "businessBuilder" : "businessBuilderTE";
                }

                // hasBB and hasTEBB are stored with the type whichever branch chose it.
                VolumesSharedPreferences.setBusinessBuilderParams(sharedPreferences,
                        businessBuilderType,
                        dashboard.hasBB,
                        dashboard.hasTEBB);

                homeActivity.initAccountTypeFilter();
            }
        }
    }
}
