/*
 * Handles the Retrofit reply for available periods by saving the list to the volumes preferences
 * file. It then finds the first period marked default and records its date and list index. The
 * user's selected period is reset to that default when none is selected or the default date
 * changed. Failures are only logged.
 */
package com.bradetro.ebusiness.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.model.AvailablePeriod;
import com.bradetro.ebusiness.model.MarketList;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.util.ActivityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PeriodsRequestListener implements Callback<AvailablePeriod.AvailablePeriods> {
    public SharedPreferences volumesPref;
    public final Context mContext;

    public PeriodsRequestListener(Context context) {
        mContext = context;
        // This is the same file HomeFragmentManager reads. The defaultAvailablePeriod written
        // below feeds its earnings title.
        volumesPref = mContext.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void onResponse(Call<AvailablePeriod.AvailablePeriods> call,
                           Response<AvailablePeriod.AvailablePeriods> response) {
        // Unsuccessful responses and empty bodies change nothing in the preferences.
        if (response.isSuccessful()) {
            AvailablePeriod.AvailablePeriods availablePeriods = response.body();
            boolean emptyResponse = availablePeriods == null || availablePeriods.getPeriod() == null;
            if (!emptyResponse) {
                VolumesSharedPreferences.setAvailablePeriods(volumesPref, availablePeriods.toString());
                // i is the period's position in the list. It is stored both as the picker index
                // and as defaultPeriod.
                int i = 0;
                for (AvailablePeriod availablePeriod : availablePeriods.getPeriod()) {
                    if (availablePeriod.isDefault()) {
                        // This comparison must happen before the new date is written below, or it
                        // would always find no change.
                        boolean dateIsChanged = !volumesPref.getString("defaultAvailablePeriod", "")
                                .equals(availablePeriod.mDate);

                        String selectedAvailablePeriod = VolumesSharedPreferences.getSelectedPeriod(volumesPref);
                        // Store the default available period
                        volumesPref.edit().putString("defaultAvailablePeriod",
                                availablePeriod.mDate).apply();
                        // For example, if the stored default was A and the server's default is now
                        // B, the selection resets to B at index i, even if the user picked another
                        // period. If the default is still A, the user's pick is kept unless it is
                        // empty.
                        if (selectedAvailablePeriod.isEmpty() || dateIsChanged) {
                            VolumesSharedPreferences.setSelectedPeriod(volumesPref, availablePeriod.mDate);
                            VolumesSharedPreferences.setSelectedPickerPeriod(volumesPref, i);

                            MarketList.Language selectedLanguage = EbizPreferences.readLanguageSelected(mContext);
                            ActivityUtils.setUpPeriodText(mContext, selectedLanguage.languageCode);
                        }
                        volumesPref.edit().putInt("defaultPeriod", i).apply();
                        // Only the first period marked default is used. If none is marked, only
                        // the list is stored.
                        break;
                    }
                    i++;
                }
            }
        }
    }

    @Override
    public void onFailure(Call<AvailablePeriod.AvailablePeriods> call, Throwable t) {
        // Network or parsing failures are only logged. The stored periods stay as they were.
        FileManager.logFailure(t);
    }
}
