/*
 * Turns a Retrofit response carrying activity-stream summaries into EbusinessCallback calls, using
 * the same status and failure mapping as the remote data source. The callback field has to be
 * assigned before Retrofit delivers a result.
 */
package com.bradetro.ebusiness.data.source.remote;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.ebusiness.data.source.EbusinessCallback;
import com.bradetro.ebusiness.data.source.ErrorType;
import com.bradetro.ebusiness.model.AsSummary;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityStreamSummaryCallback implements Callback<AsSummary.Response> {

    /**
     * Raw type, so onDataLoaded receives the summary list without generic type checking.
     */
    public EbusinessCallback callback;

    @Override
    public void onFailure(Call<AsSummary.Response> call, Throwable t) {
        if (t instanceof IOException) {
            callback.onError(ErrorType.NO_INTERNET);
        } else {
            FileManager.logFailure(t);
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void onResponse(Call<AsSummary.Response> call,
            Response<AsSummary.Response> response) {
        if (response.isSuccessful()) {
            AsSummary.Response events = response.body();
            if (events != null) {
                // The events are copied into a new list. An empty copy is reported through
                // onEmptyData, just as a null body is.
                List<? extends AsSummary> summaries = new ArrayList<>(
                        events.events);
                if (!summaries.isEmpty()) {
                    callback.onDataLoaded(summaries);
                } else {
                    callback.onEmptyData();
                }
            } else {
                callback.onEmptyData();
            }
        } else {
            // A 401 becomes UNAUTHORIZED and any other unsuccessful status becomes NETWORK_ERROR.
            if (response.code() == 401) {
                callback.onError(ErrorType.UNAUTHORIZED);
            } else {
                callback.onError(ErrorType.NETWORK_ERROR);
            }
        }
    }
}
