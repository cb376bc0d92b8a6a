/*
 * Fetches the GPS report through GpsService, adding a period parameter to the configured URL with
 * PeriodsUtils and the "volumes_preferences" SharedPreferences. Results go to VolumesCallback: a
 * body with a non-empty score to onItemLoaded, a null body or empty score to onEmptyData, 401 to
 * UNAUTHORIZED and other error statuses to NETWORK_ERROR. The URL is null until setGpsReportUrl is
 * called.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.GpsDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.model.GPSReport;
import com.bradetro.android.module.volumesgroup.utility.PeriodsUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GpsRemoteDataSource implements GpsDataSource {

    public static GpsRemoteDataSource INSTANCE;

    /**
     * Null until setGpsReportUrl; the fetch reports UNKNOWN_ERROR when the composed URL is null or
     * empty.
     */
    public String mUrl;

    public GpsService mService;
    /**
     * Opened under the same file name and mode as in GoalsRemoteDataSource, so both read the same
     * stored values.
     */
    public SharedPreferences volumesPreferences;

    public GpsRemoteDataSource(Context context, Retrofit apiService) {
        mService = apiService.create(GpsService.class);
        volumesPreferences = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void getGpsReport(final VolumesCallback<GPSReport> callback) {
        String composedUrl = PeriodsUtils.addPeriodParam(mUrl, volumesPreferences);
        // A missing URL fails synchronously, before any request is queued.
        if (composedUrl != null && !composedUrl.isEmpty()) {
            mService.getGpsReport(composedUrl).enqueue(new Callback<GPSReport>() {
                @Override
                public void onResponse(Call<GPSReport> call, Response<GPSReport> response) {
                    if (response.isSuccessful()) {
                        GPSReport gpsReport = response.body();
                        // Only the score is checked; a report with a non-empty score is delivered
                        // even if its other fields are empty.
                        if (gpsReport != null && !SafeParcelWriter.isEmpty(gpsReport.getScore())) {
                            callback.onItemLoaded(gpsReport);
                        } else {
                            callback.onEmptyData();
                        }
                    } else {
                        // Only 401 is split out; 403, 404 or 500 all become NETWORK_ERROR.
                        if (response.code() == 401) {
                            callback.onError(ErrorType.UNAUTHORIZED);
                        } else {
                            callback.onError(ErrorType.NETWORK_ERROR);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GPSReport> call, Throwable t) {
                    // An IOException becomes NO_INTERNET. Other throwables go to FileManager.logFailure and
                    // become UNKNOWN_ERROR.
                    if (t instanceof IOException) {
                        callback.onError(ErrorType.NO_INTERNET);
                    } else {
                        FileManager.logFailure( t);
                        callback.onError(ErrorType.UNKNOWN_ERROR);
                    }
                }
            });
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }

    }

    @Override
    public void saveGpsReport(GPSReport report) {

    }

    @Override
    public void reloadVgData() {

    }

    @Override
    public void reloadPeriodVgData() {

    }

    @Override
    public void refreshReport() {

    }

    public void setGpsReportUrl(String url) {
        mUrl = url;
    }
}
