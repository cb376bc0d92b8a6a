/*
 * Retrofit callback for an ExecutiveBreakaway request that reports the result through the public
 * VolumesCallback field. A successful, non-null body with a non-empty getDist() reaches
 * onItemLoaded. A null body or an empty getDist() reaches onEmptyData, and error statuses and
 * failures reach onError.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownLineExecutiveBreakawayCallback implements Callback<ExecutiveBreakaway> {
    /**
     * Has to be set before Retrofit delivers a result, since neither handler checks it for null.
     */
    public VolumesCallback callback;

    @Override
    public void onFailure(Call<ExecutiveBreakaway> call, Throwable t) {
        // An IOException means NO_INTERNET. Other throwables go through FileManager.logFailure and are
        // reported as UNKNOWN_ERROR.
        if (t instanceof IOException) {
            callback.onError(ErrorType.NO_INTERNET);
        } else {
            FileManager.logFailure( t);
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void onResponse(Call<ExecutiveBreakaway> call, Response<ExecutiveBreakaway> response) {
        if (response.isSuccessful()) {
            ExecutiveBreakaway executiveBreakaway = response.body();
            // Emptiness is judged only on getDist(); other fields of the body are not inspected
            // before it is passed on.
            if (executiveBreakaway != null && !SafeParcelWriter.isEmpty(executiveBreakaway.getDist())) {
                callback.onItemLoaded(executiveBreakaway);
            } else {
                callback.onEmptyData();
            }
        } else {
            // Only status 401 becomes UNAUTHORIZED; every other unsuccessful status becomes
            // NETWORK_ERROR.
            if (response.code() == 401) {
                callback.onError(ErrorType.UNAUTHORIZED);
            } else {
                callback.onError(ErrorType.NETWORK_ERROR);
            }
        }
    }
}
